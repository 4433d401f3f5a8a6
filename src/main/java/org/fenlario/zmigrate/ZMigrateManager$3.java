/*
 * Shared flow chain that removes a software package from its backup storage. The constructor reads
 * the backup storage and host uuids from the package's system tags. setup runs ZMigrateManager$3$1
 * then ZMigrateManager$3$2, ending in ZMigrateManager$3$3 on success or ZMigrateManager$3$4 on
 * error. The nested steps read backupStorageUuid, backupStorageHostUuid and manager directly from
 * this object.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.SoftwarePackageSystemTags;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class ZMigrateManager$3 extends ShareFlow {
    final String backupStorageHostUuid;
    final String backupStorageUuid;
    final ZMigrateManager manager;
    private final Completion completion;
    private final SoftwarePackageVO softwarePackage;

    ZMigrateManager$3(ZMigrateManager zMigrateManager,SoftwarePackageVO softwarePackageVO, Completion completion) {
        this.manager = zMigrateManager;
        this.softwarePackage = softwarePackageVO;
        this.completion = completion;
        // ZMigrateManager$3$2.skip treats a null in either of these two fields as a reason to skip
        // the deletion step.
        this.backupStorageUuid = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.getTokenByResourceUuid(softwarePackageVO.getUuid(), "backupStorageUuid");
        this.backupStorageHostUuid = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID.getTokenByResourceUuid(softwarePackageVO.getUuid(), "backupStorageHostUuid");
    }

    public void setup() {
        flow(new ZMigrateManager$3$1(this, this.softwarePackage));
        flow(new ZMigrateManager$3$2(this, this.softwarePackage));
        // The caller's completion fills both the AsyncBackup slot and the target the handler
        // notifies; the error handler below is built the same way.
        done(new ZMigrateManager$3$3(this, this.completion, new AsyncBackup[0], this.completion));
        error(new ZMigrateManager$3$4(this, this.completion, new AsyncBackup[0], this.completion));
    }
}
