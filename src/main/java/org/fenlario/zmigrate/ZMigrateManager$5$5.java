/*
 * Flow step that asks the backup storage holding an uploaded package to delete the package file
 * and its unzipped copy from the given backup storage host. The reply goes to
 * ZMigrateManager$5$5$1, which is given the trigger so that it can move the flow on.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;

/**
 * Flow step that deletes the uploaded package files from the backup storage host. It has no
 * rollback of its own.
 */
class ZMigrateManager$5$5 extends NoRollbackFlow {
    final ZMigrateManager$5 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    String __name__ = "delete-upgrade-package-on-backup-storage-host";

    public void run(FlowTrigger trigger, Map data) {
        DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
        dmsg.setBackupStorageUuid(msgData.getBackupStorageUuid());
        dmsg.setBackupStorageHostUuid(msgData.getBackupStorageHostUuid());
        // Only the paths that are set get added. If both paths are null, the message is sent with
        // no paths added here.
        if (msgData.getInstallPath() != null) {
            dmsg.getFilePaths().add(msgData.getInstallPath());
        }
        if (msgData.getUnzipInstallPath() != null) {
            dmsg.getFilePaths().add(msgData.getUnzipInstallPath());
        }
        // Routes the message to the backup-storage service instance for this storage uuid, so the
        // uuid must already be filled in, as ZMigrateManager$5.setup does.
        outer.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", msgData.getBackupStorageUuid());
        // The same trigger is handed to the callback in two constructor positions.
        outer.manager.bus.send(dmsg, new ZMigrateManager$5$5$1(this, trigger, new AsyncBackup[0], msgData, trigger));
    }

    ZMigrateManager$5$5(ZMigrateManager$5 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        this.outer = outer;
        this.msgData = msgData;
    }
}
