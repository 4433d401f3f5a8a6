/*
 * Deletes the upgrade package files at the install path and the unzip install path on a backup
 * storage host, as a step with no rollback. run builds one DeleteFilesOnBackupStorageHostMsg
 * listing whichever paths are set and routes it by backup storage UUID.
 * DeleteUpgradePackageCallback then advances or fails the trigger from the reply.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;

class DeleteUpgradePackageFlow extends NoRollbackFlow {
    String __name__ = "delete-upgrade-package-on-backup-storage-host";

    final CleanUpgradeShareFlow cleanFlow;
    private final String backupStorageUuid;
    private final String backupStorageHostUuid;
    private final String installPath;
    private final String unzipInstallPath;

    DeleteUpgradePackageFlow(
        CleanUpgradeShareFlow cleanFlow,
        String backupStorageUuid,
        String backupStorageHostUuid,
        String installPath,
        String unzipInstallPath
    ) {
        this.cleanFlow = cleanFlow;
        this.backupStorageUuid = backupStorageUuid;
        this.backupStorageHostUuid = backupStorageHostUuid;
        this.installPath = installPath;
        this.unzipInstallPath = unzipInstallPath;
    }

    @Override
    public boolean skip(Map data) {
        // Both UUIDs are needed to address the host, so the step is passed over if either is null.
        if (backupStorageUuid == null || backupStorageHostUuid == null) {
            return true;
        }
        return false;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
        dmsg.setBackupStorageUuid(backupStorageUuid);
        dmsg.setBackupStorageHostUuid(backupStorageHostUuid);
        // Null paths are left out. If both are null, the message is still sent, with an empty path
        // list.
        if (installPath != null) {
            dmsg.getFilePaths().add(installPath);
        }
        if (unzipInstallPath != null) {
            dmsg.getFilePaths().add(unzipInstallPath);
        }
        // Sets the target from the "storage.backup" service id and the backup storage UUID.
        cleanFlow.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", backupStorageUuid);
        // The trigger serves both as the callback's AsyncBackup and as the trigger it resumes.
        // installPath and the storage UUID are kept only for the failure log.
        cleanFlow.manager.bus.send(dmsg, new DeleteUpgradePackageCallback(this, trigger, new AsyncBackup[0], installPath, backupStorageUuid, trigger));
    }
}
