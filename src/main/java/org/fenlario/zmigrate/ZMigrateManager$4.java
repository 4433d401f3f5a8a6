/*
 * Builds a two-step flow chain. setup registers ZMigrateManager$4$1 and then ZMigrateManager$4$2
 * as steps, in that order. It also attaches a done handler that reports success and an error
 * handler that fails with the error code, both on the completion given to the constructor.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

    class ZMigrateManager$4 extends ShareFlow {

        final ZMigrateManager manager;
        /**
         * The constructor does not set these, so they start as null.
         */
        String gatewayImageUuid;
        String linuxBootImageUuid;
        String windowsBootImageUuid;
        private final Completion completion;
        private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
        private final SoftwarePackageVO softwarePackage;
        ZMigrateManager$4(ZMigrateManager manager, Completion completion, UploadSoftwarePackageToBackupStorageLongJobData msgData,
                          SoftwarePackageVO softwarePackage) {
            this.manager = manager;
            this.completion = completion;
            this.msgData = msgData;
            this.softwarePackage = softwarePackage;
        }

        public void setup() {
            flow(new ZMigrateManager$4$1(this, msgData, completion, softwarePackage));
            flow(new ZMigrateManager$4$2(this, msgData, completion));
            // The completion doubles as the handler's backup, and the empty array means no further
            // backups.
            done(new ZMigrateManager$4$3(this, completion, new AsyncBackup[0], completion));
            error(new ZMigrateManager$4$4(this, completion, new AsyncBackup[0], completion));
        }
    }
