/*
 * Reply callback for the file deletion sent by ZMigrateManager$4$2. A failed delete is logged as a
 * warning that names the install path, unzip path and backup storage host. The flow moves on with
 * next() whatever the result, so leftover files never stop the flow.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;

class ZMigrateManager$4$2$1 extends CloudBusCallBack {

    final ZMigrateManager$4$2 this$2;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final FlowTrigger trigger;

    /**
     * The job data supplies the paths and host UUID for the warning. trigger is the delete step's
     * FlowTrigger.
     */
    ZMigrateManager$4$2$1(ZMigrateManager$4$2 this$2, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, UploadSoftwarePackageToBackupStorageLongJobData upload, FlowTrigger trigger) {
        super(asyncBackup, asyncBackupArr);
        this.this$2 = this$2;
        this.msgData = upload;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // the callback body runs inside the AsyncBackupAspect around advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new ZMigrateManager$4$2$1$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(ZMigrateManager$4$2$1 ajc$this, MessageReply reply) {
        if (!reply.isSuccess()) {
            ZMigrateManager.logger.warn(String.format("failed to delete files [%s, %s] on backup storage host %s", new Object[]{ajc$this.msgData.getInstallPath(), ajc$this.msgData.getUnzipInstallPath(), ajc$this.msgData.getBackupStorageHostUuid()}));
        }
        // next() runs after success and failure alike. The step is a NoRollbackFlow, so a failed
        // cleanup leaves nothing to undo here.
        ajc$this.trigger.next();
    }
}
