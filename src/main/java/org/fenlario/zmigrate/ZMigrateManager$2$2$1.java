/*
 * Takes the reply to one message sent for an item of this step's While loop and reports it to that
 * item's completion. A failed reply adds its error, and done is called in either case. run goes
 * through the thread-context aspect and then the AsyncBackup aspect before that body executes.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class ZMigrateManager$2$2$1 extends CloudBusCallBack {
    final ZMigrateManager$2$2 outer;
    private final WhileCompletion whileCompletion;

    ZMigrateManager$2$2$1(ZMigrateManager$2$2 o, AsyncBackup backup, AsyncBackup[] asyncBackups, WhileCompletion completion) {
        super(backup, asyncBackups);
        this.outer = o;
        this.whileCompletion = completion;
        // Registers this callback with the thread-context aspect when it is built, which pairs
        // with the SetThreadContextAspect call at the start of run.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, reply};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new ZMigrateManager$2$2$1$AjcClosure1(args));
    }

    static final void run_aroundBody0(ZMigrateManager$2$2$1 callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            callback.whileCompletion.addError(reply.getError());
        }

        // Always reached, so a failed item still counts as finished and the loop can end.
        callback.whileCompletion.done();
    }
}
