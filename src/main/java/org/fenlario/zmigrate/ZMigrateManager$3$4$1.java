/*
 * SQL batch that removes the ZMigrate image system tags attached to one software package. scripts
 * always deletes the three upgrade-image tags. It then deletes one more tag for each recognised
 * key in the zMigrateImages map reached through owner.this$1, and other keys add nothing. Each
 * delete matches tags by the SQL pattern built from the tag format, limited to the
 * SoftwarePackageVO resource type and this package's uuid.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.utils.TagUtils;

class ZMigrateManager$3$4$1 extends SQLBatch {
    final ZMigrateManager$5$3 owner;
    private final SoftwarePackageVO softwarePackage;

    ZMigrateManager$3$4$1(ZMigrateManager$5$3 outer,SoftwarePackageVO softwarePackageVO) {
        this.owner = outer;
        this.softwarePackage = softwarePackageVO;
    }

    protected void scripts() {
        doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_GATEWAY_UPGRADE_IMAGE);
        doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_UPGRADE_IMAGE);
        doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_UPGRADE_IMAGE);
        // Only the map keys are used. For example, keys "ZMigrateGatewayImage" and "Other" add one
        // delete for ZMIGRATE_GATEWAY_IMAGE and fall through the default for "Other".
        this.owner.this$1.zMigrateImages.forEach((imageType, image) -> {
            switch (imageType) {
                case "ZMigrateWindowsBootImage":
                    doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_IMAGE);
                    break;
                case "ZMigrateGatewayImage":
                    doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_GATEWAY_IMAGE);
                    break;
                case "ZMigrateLinuxBootImage":
                    doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_IMAGE);
                    break;
                default:
                    break;
            }
        });
    }

    private void doDeleteImageSystemTag(PatternedSystemTag tag) {
        // Turning the tag format into a LIKE pattern lets one delete remove every tag of that
        // format, whatever values its tokens hold.
        sql(SystemTagVO.class).like(SystemTagVO_.tag, TagUtils.tagPatternToSqlPattern(tag.getTagFormat()))
                .eq(SystemTagVO_.resourceType, SoftwarePackageVO.class.getSimpleName())
                .eq(SystemTagVO_.resourceUuid, this.softwarePackage.getUuid()).delete();
    }
}
