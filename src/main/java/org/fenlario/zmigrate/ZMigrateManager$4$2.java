/*
 * Flow step with no rollback that asks the backup storage service to delete the package's install
 * path and unzip path on the backup storage host named in the job data. The reply goes to
 * ZMigrateManager$4$2$1, which advances the trigger whatever the result.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;

class ZMigrateManager$4$2 extends NoRollbackFlow {
    String __name__;
    final ZMigrateManager$4 this$1;
    private final Completion completion;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    ZMigrateManager$4$2(ZMigrateManager$4 this$1, UploadSoftwarePackageToBackupStorageLongJobData upload, Completion completion) {
        super();
        this.this$1 = this$1;
        this.__name__ = "delete files on backup storage host";
        this.msgData = upload;
        this.completion = completion;
    }

    public void run(FlowTrigger trigger, Map data) {
        DeleteFilesOnBackupStorageHostMsg dmsg = new DeleteFilesOnBackupStorageHostMsg();
        dmsg.setBackupStorageUuid(this.msgData.getBackupStorageUuid());
        dmsg.setBackupStorageHostUuid(this.msgData.getBackupStorageHostUuid());
        // Only paths that are not null are added, so a job with just one of the two paths set
        // deletes only that one.
        if (this.msgData.getInstallPath() != null) {
            dmsg.getFilePaths().add(this.msgData.getInstallPath());
        }
        if (this.msgData.getUnzipInstallPath() != null) {
            dmsg.getFilePaths().add(this.msgData.getUnzipInstallPath());
        }
        // Routed to the backup storage service instance for this backup storage UUID. The
        // enclosing Completion is passed on as the callback's AsyncBackup.
        this.this$1.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", this.msgData.getBackupStorageUuid());
        this.this$1.manager.bus.send(dmsg, new ZMigrateManager$4$2$1(this, this.completion, new AsyncBackup[0], this.msgData, trigger));
    }
}
