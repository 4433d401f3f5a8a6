/*
 * No-rollback step that deletes an uploaded upgrade package's install and unzip paths from the
 * backup storage host. The storage uuid, host uuid and paths come from the long-job data rather
 * than from system tags. Only non-null paths are added, so the request carries zero, one or two
 * paths. The reply goes to ZMigrateManager$3$5$1, which continues even when the deletion fails.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;

class ZMigrateManager$3$5 extends NoRollbackFlow {
    /**
     * Step name that identifies this flow within the chain.
     */
    String __name__ = "delete-upgrade-package-on-backup-storage-host";
    final ZMigrateManager$3 owner;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    ZMigrateManager$3$5(ZMigrateManager$3 outer,UploadSoftwarePackageToBackupStorageLongJobData uploadSoftwarePackageToBackupStorageLongJobData) {
        this.owner = outer;
        this.msgData = uploadSoftwarePackageToBackupStorageLongJobData;
    }

    public void run(FlowTrigger trigger, Map map) {
        DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
        dmsg.setBackupStorageUuid(this.msgData.getBackupStorageUuid());
        dmsg.setBackupStorageHostUuid(this.msgData.getBackupStorageHostUuid());
        if (this.msgData.getInstallPath() != null) {
            dmsg.getFilePaths().add(this.msgData.getInstallPath());
        }
        if (this.msgData.getUnzipInstallPath() != null) {
            dmsg.getFilePaths().add(this.msgData.getUnzipInstallPath());
        }
        this.owner.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", this.msgData.getBackupStorageUuid());
        // The trigger fills both the AsyncBackup slot and the trigger the callback finishes. The
        // flow advances only after the reply is handled.
        this.owner.manager.bus.send(dmsg, new ZMigrateManager$3$5$1(this, trigger, new AsyncBackup[0], this.msgData, trigger));
    }
}
