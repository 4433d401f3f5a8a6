/*
 * Fails the caller's Completion when any flow in the workflow fails. The constructor registers the
 * handler with the thread context aspect. handle sets the thread context, then hands the error
 * code and data to handle_aroundBody0 through a ZMigrateFlowErrorHandlerAjcClosure1 under the
 * async backup around advice.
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

class ZMigrateFlowErrorHandler extends FlowErrorHandler {
    final ZMigrateManager$1 outer;
    private final Completion completion;

    ZMigrateFlowErrorHandler(ZMigrateManager$1 outer, Completion completion, AsyncBackup backup, AsyncBackup[] backups) {
        super(backup, backups);
        this.outer = outer;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(ErrorCode errCode, Map data) {
        // thread context and async backup advice wrap the actual handling in handle_aroundBody0
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this,
                new ZMigrateFlowErrorHandlerAjcClosure1(new Object[]{this, errCode, data}));
    }

    static final void handle_aroundBody0(ZMigrateFlowErrorHandler handler, ErrorCode errCode, Map data) {
        // The error code from the failing flow is passed on unchanged, and the data map is not
        // used.
        handler.completion.fail(errCode);
    }
}
