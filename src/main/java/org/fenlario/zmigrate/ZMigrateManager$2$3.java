/*
 * Done handler of the ZMigrateManager$2 share flow, run after both of its flows finish, that
 * reports success to the caller's Completion. handle first sets the thread context, then goes
 * through the AsyncBackupAspect around advice, whose closure calls handleBody.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class ZMigrateManager$2$3 extends FlowDoneHandler {
    final ZMigrateManager$2 this$1;
    private final Completion completion;

    ZMigrateManager$2$3(ZMigrateManager$2 outer, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, Completion completion) {
        // The caller's Completion serves both as the async backup and as the target of success.
        super(asyncBackup, asyncBackupArr);
        this.this$1 = outer;
        this.completion = completion;
        // HasThreadContextAspect runs its after advice on the new handler once its fields are set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override // org.fenlario.header.core.workflow.FlowDoneHandler
    public void handle(Map map) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = map;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new ZMigrateManager$2$3$AjcClosure1(args));
    }

    static final void handleBody(ZMigrateManager$2$3 handler, Map map) {
        // The flow map is not read; success carries no result back to the caller.
        handler.completion.success();
    }
}
