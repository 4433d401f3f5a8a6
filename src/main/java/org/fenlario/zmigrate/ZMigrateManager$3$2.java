/*
 * No-rollback flow step that deletes a software package's installed files from the backup storage
 * host recorded on the owning ZMigrateManager$3. skip decides whether the step runs at all. run
 * builds one DeleteFilesOnBackupStorageHostMsg holding the non-null package paths and routes it to
 * the backup storage service for the storage uuid. Calling next or fail is left to the
 * ZMigrateManager$3$2$1 reply callback.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class ZMigrateManager$3$2 extends NoRollbackFlow {
    /**
     * Step name that identifies this flow within the chain.
     */
    String __name__ = "delete-package-on-backup-storage-host";
    final ZMigrateManager$3 owner;
    private final SoftwarePackageVO softwarePackage;

    ZMigrateManager$3$2(ZMigrateManager$3 outer,SoftwarePackageVO softwarePackageVO) {
        this.owner = outer;
        this.softwarePackage = softwarePackageVO;
    }

    /**
     * The step is skipped when either uuid on the owner is null, or when both package paths are
     * null, which also logs a warning. For example, with both uuids set, installPath "/a" and
     * unzipInstallPath null, it returns false and run sends a request with one path.
     */
    public boolean skip(Map map) {
        boolean shouldSkip = true;
        if (!(this.owner.backupStorageUuid == null || this.owner.backupStorageHostUuid == null)) {
            if (this.softwarePackage.getInstallPath() == null && this.softwarePackage.getUnzipInstallPath() == null) {
                ZMigrateManager.logger.warn(String.format("skip delete-package-on-backup-storage-host: both installPath and unzipInstallPath are null for software package [uuid:%s]", new Object[]{this.softwarePackage.getUuid()}));
            } else {
                shouldSkip = false;
            }
        }
        return shouldSkip;
    }

    public void run(FlowTrigger trigger, Map map) {
        DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
        dmsg.setBackupStorageUuid(this.owner.backupStorageUuid);
        dmsg.setBackupStorageHostUuid(this.owner.backupStorageHostUuid);
        if (this.softwarePackage.getInstallPath() != null) {
            dmsg.getFilePaths().add(this.softwarePackage.getInstallPath());
        }
        if (this.softwarePackage.getUnzipInstallPath() != null) {
            dmsg.getFilePaths().add(this.softwarePackage.getUnzipInstallPath());
        }
        // Routing by the backup storage uuid directs the message to the service instance
        // responsible for that storage.
        this.owner.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", dmsg.getBackupStorageUuid());
        // The trigger fills both the callback's AsyncBackup slot and the trigger it later
        // finishes. run returns at once, and the flow moves on only when the reply arrives.
        this.owner.manager.bus.send(dmsg, new ZMigrateManager$3$2$1(this, trigger, new AsyncBackup[0], dmsg, trigger));
    }
}
