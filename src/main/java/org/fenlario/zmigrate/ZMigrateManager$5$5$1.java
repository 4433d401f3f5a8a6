/*
 * Bus callback whose failure warning names the install path and unzip path as files not deleted
 * from the backup storage host. Its reply handling runs after the thread-context advice and inside
 * the AsyncBackup around advice. A failed reply is only logged, and the flow moves on in either
 * case.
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

class ZMigrateManager$5$5$1 extends CloudBusCallBack {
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
                new ZMigrateManager$5$5$1$AjcClosure1(args));
    }

    static final void run_aroundBody0(ZMigrateManager$5$5$1 self, MessageReply reply) {
        if (!reply.isSuccess()) {
            ZMigrateManager.logger.warn(String.format("failed to delete files [%s, %s] on backup storage host %s",
                    self.msgData.getInstallPath(), self.msgData.getUnzipInstallPath(), self.msgData.getBackupStorageHostUuid()));
        }
        // The trigger advances on failure too, so leftover files never fail the flow.
        self.trigger.next();
    }

    final ZMigrateManager$5$5 flow;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final FlowTrigger trigger;

    ZMigrateManager$5$5$1(ZMigrateManager$5$5 flow, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, UploadSoftwarePackageToBackupStorageLongJobData msgData, FlowTrigger trigger) {
        // The async backup objects go to the superclass; this class keeps only the job data and
        // the trigger that the reply handling needs.
        super(asyncBackup, asyncBackups);
        this.flow = flow;
        this.msgData = msgData;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
}
