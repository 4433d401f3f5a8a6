/*
 * Error handler that passes the chain's error code unchanged to the stored Completion and ignores
 * the flow data map. Unlike ZMigrateManager$3$4, it makes the call directly rather than through
 * AsyncBackupAspect.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class ZMigrateManager$3$7 extends FlowErrorHandler {
    final ZMigrateManager$3 owner;
    private final Completion completion;

    ZMigrateManager$3$7(ZMigrateManager$3 outer,AsyncBackup backup, AsyncBackup[] backups,Completion completion) {
        this.owner = outer;
        this.completion = completion;
        super(backup, backups);
    }

    public void handle(ErrorCode errCode, Map map) {
        this.completion.fail(errCode);
    }
}
