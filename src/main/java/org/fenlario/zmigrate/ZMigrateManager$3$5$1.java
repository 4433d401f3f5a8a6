/*
 * Reply callback for the upgrade-package file deletion; it advances the flow whatever the reply. A
 * failed deletion is only logged as a warning with both paths and the host uuid, so leftover files
 * never stop the chain.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;

class ZMigrateManager$3$5$1 extends CloudBusCallBack {
    final ZMigrateManager$3$5 owner;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final FlowTrigger trigger;

    ZMigrateManager$3$5$1(ZMigrateManager$3$5 outer,AsyncBackup backup, AsyncBackup[] backups,UploadSoftwarePackageToBackupStorageLongJobData uploadSoftwarePackageToBackupStorageLongJobData, FlowTrigger flowTrigger) {
        this.owner = outer;
        this.msgData = uploadSoftwarePackageToBackupStorageLongJobData;
        this.trigger = flowTrigger;
        super(backup, backups);
    }

    public void run(MessageReply reply) {
        if (!reply.isSuccess()) {
            ZMigrateManager.logger.warn(String.format("failed to delete files [%s, %s] on backup storage host %s", new Object[]{this.msgData.getInstallPath(), this.msgData.getUnzipInstallPath(), this.msgData.getBackupStorageHostUuid()}));
        }
        // Reached on both success and failure, so this step never fails the flow.
        this.trigger.next();
    }
}
