/*
 * Done handler for the flow chain built in ZMigrateManager$5.setup. When the chain finishes
 * without error, handle applies the thread-context advice and lets the async-backup aspect run
 * handle_aroundBody0, which reports success on the caller's Completion.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class ZMigrateManager$5$6 extends FlowDoneHandler {
    final ZMigrateManager$5 outer;
    /**
     * The caller's completion; this handler only reports success, and ZMigrateManager$5$7 reports
     * failure to the same completion.
     */
    private final Completion completion;

    ZMigrateManager$5$6(ZMigrateManager$5 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.outer = outer;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(final Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        // the body runs inside the async-backup aspect
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                new ZMigrateManager$5$6$AjcClosure1(new Object[]{this, data}));
    }

    static final void handle_aroundBody0(ZMigrateManager$5$6 handler, Map data) {
        // The flow data map is not read, so the success carries no value.
        handler.completion.success();
    }
}
