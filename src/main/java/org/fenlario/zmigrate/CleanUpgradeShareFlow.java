/*
 * Builds the clean-up workflow for a software package's upgrade artifacts. setup registers two
 * steps in order: one deletes the package's upgrade images, then one deletes the package files on
 * a backup storage host. The outcome goes to the stored Completion through the done and error
 * handlers. Constructor values are handed on to those steps, and the manager field is how the
 * steps reach the message bus.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class CleanUpgradeShareFlow extends ShareFlow {
    final ZMigrateManager manager;
    private final Completion completion;
    private final String backupStorageUuid;
    private final SoftwarePackageVO softwarePackage;
    private final String backupStorageHostUuid;
    private final String installPath;
    private final String unzipInstallPath;

    CleanUpgradeShareFlow(
        ZMigrateManager manager,
        Completion completion,
        String backupStorageUuid,
        SoftwarePackageVO softwarePackage,
        String backupStorageHostUuid,
        String installPath,
        String unzipInstallPath
    ) {
        this.manager = manager;
        this.completion = completion;
        this.backupStorageUuid = backupStorageUuid;
        this.softwarePackage = softwarePackage;
        this.backupStorageHostUuid = backupStorageHostUuid;
        this.installPath = installPath;
        this.unzipInstallPath = unzipInstallPath;
    }

    @Override
    public void setup() {
        flow(new DeleteUpgradeImagesFlow(this, backupStorageUuid, softwarePackage));
        flow(new DeleteUpgradePackageFlow(this, backupStorageUuid, backupStorageHostUuid, installPath, unzipInstallPath));
        // The same Completion serves as each handler's AsyncBackup and as the target it reports
        // to, with an empty array of extra backups.
        done(new CleanUpgradeDoneHandler(this, completion, new AsyncBackup[0], completion));
        error(new CleanUpgradeErrorHandler(this, completion, new AsyncBackup[0], completion));
    }
}
