/*
 * Flow step that points a software package's ZMigrate image system tags at newly uploaded upgrade
 * images. When all three upgrade image UUIDs on the enclosing object are set, it deletes the old
 * tags through ZMigrateManager$5$3$1, creates one tag per image and advances the trigger.
 * Otherwise it fails the flow.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class ZMigrateManager$5$3 extends NoRollbackFlow {
    String __name__ = "update-image-system-tag";

    final ZMigrateManager$5 this$1;
    private final SoftwarePackageVO softwarePackage;

    ZMigrateManager$5$3(ZMigrateManager$5 outer, SoftwarePackageVO softwarePackage) {
        super();
        this.this$1 = outer;
        this.softwarePackage = softwarePackage;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        if (this$1.gatewayUpgradeImageUuid != null
                && this$1.linuxBootUpgradeImageUuid != null
                && this$1.windowsBootUpgradeImageUuid != null) {
            // All three upgrade image UUIDs are needed; when one is missing, the existing tags stay.
            // delete existing image system tags
            new ZMigrateManager$5$3$1(this, softwarePackage).execute();

            // create new image system tag
            createImageSystemTag(ZMigrateSystemTags.ZMIGRATE_GATEWAY_IMAGE,
                    "ZMigrateGatewayImage", this$1.gatewayUpgradeImageUuid);
            createImageSystemTag(ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_IMAGE,
                    "ZMigrateLinuxBootImage", this$1.linuxBootUpgradeImageUuid);
            createImageSystemTag(ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_IMAGE,
                    "ZMigrateWindowsBootImage", this$1.windowsBootUpgradeImageUuid);
            // Reached only after the delete batch and all three tag creations have returned
            // without throwing.
            trigger.next();
        } else {
            trigger.fail(Platform.operr("upgrade images are incomplete, cannot update ZMigrate image system tags"));
        }
    }

    /**
     * Creates one tag on the package whose single token maps tokenName to tokenValue, e.g.
     * ZMigrateGatewayImage mapped to the gateway upgrade image UUID.
     */
    private void createImageSystemTag(PatternedSystemTag systemTag, String tokenName, String tokenValue) {
        SystemTagCreator creator = systemTag.newSystemTagCreator(softwarePackage.getUuid());
        creator.inherent = false;
        creator.recreate = true;
        creator.setTagByTokens(CollectionDSL.map(
                CollectionDSL.e(tokenName, tokenValue)
        ));
        creator.create();
    }
}
