/*
 * Shared-state flow chain that handles an uploaded software package. setup fills in missing backup
 * storage and host uuids from the package's system tags, then registers five steps to run in
 * order, the last of which deletes the package files on the backup storage host. Fields such as
 * the access key pair are shared state that nested step classes read and write through their outer
 * reference. The done handler reports success, and the error handler reports failure, to the same
 * Completion.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.softwarePackage.SoftwarePackageSystemTags;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class ZMigrateManager$5 extends ShareFlow {
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final Completion completion;
    private final SoftwarePackageVO sp;
    /**
     * Filled from ZMigrateManager.getZMigrateImages when this object is constructed.
     */
    final Map<String, ImageInventory> zMigrateImages = ZMigrateManager.getZMigrateImages();
    String gatewayUpgradeImageUuid;
    String linuxBootUpgradeImageUuid;
    String windowsBootUpgradeImageUuid;
    String accessKeyID;
    String accessKeySecret;
    String mnIpToAddZMigrate;
    boolean upgradeFailed = false;
    final ZMigrateManager manager;

    public void setup() {
        // Both uuids must be set before the steps run, because the last step routes its delete
        // message by the backup storage uuid and targets the host uuid.
        if (msgData.getBackupStorageUuid() == null) {
            msgData.setBackupStorageUuid(SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.getTokenByResourceUuid(msgData.getSoftwarePackageUuid(), "backupStorageUuid"));
        }
        if (msgData.getBackupStorageHostUuid() == null) {
            msgData.setBackupStorageHostUuid(SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID.getTokenByResourceUuid(msgData.getSoftwarePackageUuid(), "backupStorageHostUuid"));
        }
        flow(new ZMigrateManager$5$1(this, msgData, completion, sp));
        flow(new ZMigrateManager$5$2(this, msgData));
        flow(new ZMigrateManager$5$3(this, sp));
        flow(new ZMigrateManager$5$4(this, msgData, completion));
        flow(new ZMigrateManager$5$5(this, msgData));
        done(new ZMigrateManager$5$6(this, completion, new AsyncBackup[0], completion));
        error(new ZMigrateManager$5$7(this, completion, new AsyncBackup[0], completion));
    }

    ZMigrateManager$5(ZMigrateManager manager, UploadSoftwarePackageToBackupStorageLongJobData msgData, Completion completion, SoftwarePackageVO sp) {
        this.manager = manager;
        this.msgData = msgData;
        this.completion = completion;
        this.sp = sp;
    }
}
