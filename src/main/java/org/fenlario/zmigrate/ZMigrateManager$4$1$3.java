/*
 * Reply callback for the ImageDeletionMsg that ZMigrateManager$4$1.rollback sends for each
 * uploaded image. The body only logs the image UUID and whether the deletion succeeded. A failed
 * delete is not retried and does not change the rollback's outcome.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class ZMigrateManager$4$1$3 extends CloudBusCallBack {

    final ZMigrateManager$4$1 this$2;
    private final String imageUuid;

    /**
     * imageUuid is kept only for the log line, because the reply is checked for success alone.
     */
    ZMigrateManager$4$1$3(ZMigrateManager$4$1 this$2, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, String imageUuid) {
        super(asyncBackup, asyncBackupArr);
        this.this$2 = this$2;
        this.imageUuid = imageUuid;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // the callback body runs inside the AsyncBackupAspect around advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new ZMigrateManager$4$1$3$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(ZMigrateManager$4$1$3 ajc$this, MessageReply reply) {
        // Logs, for example, "delete image <uuid>: false" on failure. The flow's rollback was
        // already signalled right after the send, so it does not wait on this callback.
        ZMigrateManager.logger.info(String.format("delete image %s: %s", ajc$this.imageUuid, reply.isSuccess()));
    }
}
