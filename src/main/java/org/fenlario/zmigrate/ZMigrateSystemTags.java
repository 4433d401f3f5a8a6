/*
 * Declares the system tag patterns of ZMigrate. The two VM tags carry no token and only mark a VM
 * as management or gateway; findZMigrateVmUuids searches for them. Each software-package tag holds
 * one token, named in braces, and getImages reads its value as an image uuid, so those brace names
 * must equal the token names getImages is given. The licence key tag has the same single-token
 * form.
 */
package org.fenlario.zmigrate;

import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.PatternedSystemTag;

public class ZMigrateSystemTags {
    public static PatternedSystemTag ZMIGRATE_MANAGEMENT = new PatternedSystemTag("zmigrate::management", VmInstanceInventory.class);
    public static PatternedSystemTag ZMIGRATE_GATEWAY = new PatternedSystemTag("zmigrate::gateway", VmInstanceInventory.class);

    public static PatternedSystemTag ZMIGRATE_GATEWAY_IMAGE = new PatternedSystemTag("zmigrate::gatewayImage::{ZMigrateGatewayImage}", SoftwarePackageVO.class);
    public static PatternedSystemTag ZMIGRATE_LINUX_BOOT_IMAGE = new PatternedSystemTag("zmigrate::linuxBootImage::{ZMigrateLinuxBootImage}", SoftwarePackageVO.class);
    public static PatternedSystemTag ZMIGRATE_WINDOWS_BOOT_IMAGE = new PatternedSystemTag("zmigrate::windowsBootImage::{ZMigrateWindowsBootImage}", SoftwarePackageVO.class);

    public static PatternedSystemTag ZMIGRATE_GATEWAY_UPGRADE_IMAGE = new PatternedSystemTag("zmigrate::gatewayUpgradeImage::{ZMigrateGatewayUpgradeImage}", SoftwarePackageVO.class);
    public static PatternedSystemTag ZMIGRATE_LINUX_BOOT_UPGRADE_IMAGE = new PatternedSystemTag("zmigrate::linuxBootUpgradeImage::{ZMigrateLinuxBootUpgradeImage}", SoftwarePackageVO.class);
    public static PatternedSystemTag ZMIGRATE_WINDOWS_BOOT_UPGRADE_IMAGE = new PatternedSystemTag("zmigrate::windowsBootUpgradeImage::{ZMigrateWindowsBootUpgradeImage}", SoftwarePackageVO.class);

    public static PatternedSystemTag ZMIGRATE_LICENSE_KEY = new PatternedSystemTag("zmigrate::licenseKey::{ZMigrateLicenseKey}", SoftwarePackageVO.class);
}
