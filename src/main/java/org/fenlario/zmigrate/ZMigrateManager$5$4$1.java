/*
 * Bus callback for a single image deletion sent by ZMigrateManager$5$4. Its reply handling runs
 * after the thread-context advice and inside the AsyncBackup around advice. Whatever the result,
 * it reports the image as done to the While loop, so a failed deletion only produces a warning.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;

class ZMigrateManager$5$4$1 extends CloudBusCallBack {
    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The order is fixed: the closure casts element 0 to this callback and element 1 to the
        // reply.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new ZMigrateManager$5$4$1$AjcClosure1(args));
    }

    static final void run_aroundBody0(ZMigrateManager$5$4$1 self, MessageReply reply) {
        if (!reply.isSuccess()) {
            ZMigrateManager.logger.warn(String.format("failed to delete image %s on backup storage host %s", self.imageUuid, self.msgData.getBackupStorageHostUuid()));
        }
        // Called on both outcomes, so every image the While loop started gets reported back.
        self.whileCompletion.done();
    }

    final ZMigrateManager$5$4 flow;
    private final String imageUuid;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final WhileCompletion whileCompletion;

    ZMigrateManager$5$4$1(ZMigrateManager$5$4 flow, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, String imageUuid, UploadSoftwarePackageToBackupStorageLongJobData msgData, WhileCompletion whileCompletion) {
        // The WhileCompletion that ZMigrateManager$5$4 passes in is also handed to the superclass
        // as the async backup.
        super(asyncBackup, asyncBackups);
        this.flow = flow;
        this.imageUuid = imageUuid;
        this.msgData = msgData;
        this.whileCompletion = whileCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
}
