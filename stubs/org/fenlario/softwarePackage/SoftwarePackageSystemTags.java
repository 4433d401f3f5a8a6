// Stand-in for the host platform's system tags that record where an uploaded software package lies.
package org.fenlario.softwarePackage;

import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.PatternedSystemTag;

public class SoftwarePackageSystemTags {
    public static final PatternedSystemTag SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID = new PatternedSystemTag("softwarePackage::backupStorageUuid::{backupStorageUuid}", SoftwarePackageVO.class);
    public static final PatternedSystemTag SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID = new PatternedSystemTag("softwarePackage::backupStorageHostUuid::{backupStorageHostUuid}", SoftwarePackageVO.class);
}
