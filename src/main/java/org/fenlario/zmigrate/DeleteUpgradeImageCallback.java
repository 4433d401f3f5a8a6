/*
 * Handles the reply to one image-deletion message sent for DeleteUpgradeImagesFlow and reports it
 * to a WhileCompletion, so the loop over images can move on. run applies the thread-context advice
 * first, then hands its body to the async-backup aspect through a closure, which calls
 * run_aroundBody0 with the reply.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class DeleteUpgradeImageCallback extends CloudBusCallBack {
    final DeleteUpgradeImagesFlow outer;
    /**
     * The loop's completion; run_aroundBody0 calls done on it once per reply, whether the reply
     * succeeded or failed.
     */
    private final WhileCompletion whileCompletion;

    DeleteUpgradeImageCallback(DeleteUpgradeImagesFlow outer, AsyncBackup backup, AsyncBackup[] backups, WhileCompletion whileCompletion) {
        super(backup, backups);
        this.outer = outer;
        this.whileCompletion = whileCompletion;
        // Applies the thread-context aspect's after-construction advice to this callback.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(final MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // the body runs inside the async-backup aspect
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new DeleteUpgradeImageCallback$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(DeleteUpgradeImageCallback callback, MessageReply reply) {
        // A failed reply only records its error, and done still runs below, so one failed deletion
        // does not stall the loop.
        if (!reply.isSuccess()) {
            callback.whileCompletion.addError(reply.getError());
        }
        callback.whileCompletion.done();
    }
}
