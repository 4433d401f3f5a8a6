/*
 * Error handler for the flow chain: when a step fails, it passes that error code unchanged to the
 * completion's fail, so the caller sees the original cause; the data map is ignored.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class ZMigrateManager$5$16 extends FlowErrorHandler {
    final ZMigrateManager$5 outer;
    private final Completion completion;

    ZMigrateManager$5$16(ZMigrateManager$5 outer, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, Completion completion) {
        super(asyncBackup, asyncBackups);
        this.outer = outer;
        this.completion = completion;
    }

    public void handle(ErrorCode errCode, Map data) {
        this.completion.fail(errCode);
    }
}
