/*
 * Done handler for the flow chain: once the chain finishes, it reports success to the completion
 * it was built with and ignores the chain's data map.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class ZMigrateManager$5$15 extends FlowDoneHandler {
    final ZMigrateManager$5 outer;
    private final Completion completion;

    ZMigrateManager$5$15(ZMigrateManager$5 outer, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, Completion completion) {
        super(asyncBackup, asyncBackups);
        this.outer = outer;
        this.completion = completion;
    }

    public void handle(Map data) {
        this.completion.success();
    }
}
