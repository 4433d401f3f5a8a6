/*
 * Error handler for the flow chain built in ZMigrateManager$5.setup. When a step fails, handle
 * applies the thread-context advice and lets the async-backup aspect run handle_aroundBody0, which
 * fails the caller's Completion with the flow's error code.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class ZMigrateManager$5$7 extends FlowErrorHandler {
    final ZMigrateManager$5 outer;
    private final Completion completion;

    ZMigrateManager$5$7(ZMigrateManager$5 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.outer = outer;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    /**
     * errCode is the failure that stopped the chain; data is the flow's shared map, which is
     * passed along but not read.
     */
    public void handle(final org.fenlario.header.errorcode.ErrorCode errCode, final Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        // the body runs inside the async-backup aspect
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this,
                new ZMigrateManager$5$7$AjcClosure1(new Object[]{this, errCode, data}));
    }

    static final void handle_aroundBody0(ZMigrateManager$5$7 handler, ErrorCode errCode, Map data) {
        // The error is passed on unchanged, so the caller sees the failing step's own error code.
        handler.completion.fail(errCode);
    }
}
