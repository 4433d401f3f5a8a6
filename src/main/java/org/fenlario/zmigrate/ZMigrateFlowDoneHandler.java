/*
 * Reports success to the caller's Completion when the workflow finishes. The constructor registers
 * the handler with the thread context aspect. handle sets the thread context and passes the data
 * to handle_aroundBody0 through a ZMigrateFlowDoneHandlerAjcClosure1 under the async backup around
 * advice.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class ZMigrateFlowDoneHandler extends FlowDoneHandler {
    final ZMigrateManager$1 outer;
    private final Completion completion;

    ZMigrateFlowDoneHandler(ZMigrateManager$1 outer, Completion completion, AsyncBackup backup, AsyncBackup[] backups) {
        super(backup, backups);
        this.outer = outer;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(Map data) {
        // thread context and async backup advice wrap the actual handling in handle_aroundBody0
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                new ZMigrateFlowDoneHandlerAjcClosure1(new Object[]{this, data}));
    }

    static final void handle_aroundBody0(ZMigrateFlowDoneHandler handler, Map data) {
        // The flow data map is ignored, and only success is reported.
        handler.completion.success();
    }
}
