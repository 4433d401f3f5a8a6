/*
 * Bus reply callback for one image deletion in the ZMigrateManager$3$1 batch. run sets the thread
 * context and goes through the AsyncBackupAspect advice to runBody, which records a failed reply's
 * error on the WhileCompletion and then marks that item done.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class ZMigrateManager$3$1$1 extends CloudBusCallBack {
    final ZMigrateManager$3$1 this$2;
    private final WhileCompletion whileCompletion;

    ZMigrateManager$3$1$1(ZMigrateManager$3$1 outer, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, WhileCompletion whileCompletion) {
        super(asyncBackup, asyncBackupArr);
        this.this$2 = outer;
        this.whileCompletion = whileCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override // org.fenlario.core.cloudbus.CloudBusCallBack
    public void run(MessageReply messageReply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = messageReply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new ZMigrateManager$3$1$1$AjcClosure1(args));
    }

    static final void runBody(ZMigrateManager$3$1$1 callBack, MessageReply messageReply) {
        if (!messageReply.isSuccess()) {
            // A failed deletion does not stop the batch; its error is only collected, and the
            // other deletions go on.
            callBack.whileCompletion.addError(messageReply.getError());
        }
        // done is called on both paths, so the While batch always counts this image as finished.
        callBack.whileCompletion.done();
    }
}
