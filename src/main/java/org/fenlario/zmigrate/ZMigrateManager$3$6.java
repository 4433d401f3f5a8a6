/*
 * Done handler that reports success on the stored Completion when its chain finishes and ignores
 * the flow data. Unlike ZMigrateManager$3$3, it calls the completion directly, without
 * thread-context or aspect wrapping.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class ZMigrateManager$3$6 extends FlowDoneHandler {
    final ZMigrateManager$3 owner;
    private final Completion completion;

    ZMigrateManager$3$6(ZMigrateManager$3 outer,AsyncBackup backup, AsyncBackup[] backups,Completion completion) {
        this.owner = outer;
        this.completion = completion;
        super(backup, backups);
    }

    public void handle(Map map) {
        this.completion.success();
    }
}
