/*
 * Error handler of the ZMigrateManager$2 share flow that passes the failing flow's ErrorCode on to
 * the caller's Completion. handle first sets the thread context, then goes through the
 * AsyncBackupAspect around advice, whose closure calls handleBody with the error and the map.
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

class ZMigrateManager$2$4 extends FlowErrorHandler {
    final ZMigrateManager$2 this$1;
    private final Completion completion;

    ZMigrateManager$2$4(ZMigrateManager$2 outer, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, Completion completion) {
        // The caller's Completion serves both as the async backup and as the target of fail.
        super(asyncBackup, asyncBackupArr);
        this.this$1 = outer;
        this.completion = completion;
        // HasThreadContextAspect runs its after advice on the new handler once its fields are set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override // org.fenlario.header.core.workflow.FlowErrorHandler
    public void handle(ErrorCode errorCode, Map map) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = errorCode;
        args[2] = map;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new ZMigrateManager$2$4$AjcClosure1(args));
    }

    static final void handleBody(ZMigrateManager$2$4 handler, ErrorCode errorCode, Map map) {
        // The error is passed on unchanged and the flow map is not read.
        handler.completion.fail(errorCode);
    }
}
