/*
 * Share flow for one software package that runs ZMigrateManager$2$1 and then the image-deletion
 * flow ZMigrateManager$2$2, then reports to the caller's Completion through ZMigrateManager$2$3 on
 * success or ZMigrateManager$2$4 on failure.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.SoftwarePackageSystemTags;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class ZMigrateManager$2 extends ShareFlow {
    /**
     * Read by the inner flows, including the skip check of the image-deletion flow.
     */
    final String backupStorageUuid;
    final ZMigrateManager manager;
    private final Completion completion;
    private final SoftwarePackageVO softwarePackageVO;

    ZMigrateManager$2(ZMigrateManager zMigrateManager, SoftwarePackageVO softwarePackageVO, Completion completion) {
        this.manager = zMigrateManager;
        this.softwarePackageVO = softwarePackageVO;
        this.completion = completion;
        // Read once at construction; null when the package has no backup-storage tag, in which
        // case the image-deletion flow skips itself.
        this.backupStorageUuid = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.getTokenByResourceUuid(softwarePackageVO.getUuid(), "backupStorageUuid");
    }

    @Override // org.fenlario.core.workflow.ShareFlow
    public void setup() {
        // Flows are added in run order, so this step runs before image deletion.
        flow(new ZMigrateManager$2$1(this));
        flow(new ZMigrateManager$2$2(this, this.softwarePackageVO));
        done(new ZMigrateManager$2$3(this, this.completion, new AsyncBackup[0], this.completion));
        error(new ZMigrateManager$2$4(this, this.completion, new AsyncBackup[0], this.completion));
    }
}
