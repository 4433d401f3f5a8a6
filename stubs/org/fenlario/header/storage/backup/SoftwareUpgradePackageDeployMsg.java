// Stand-in for the platform's message that has a backup storage host deploy an upgrade package to a VM and run its script: a plain data holder.
package org.fenlario.header.storage.backup;

import org.fenlario.header.message.Message;

public class SoftwareUpgradePackageDeployMsg extends Message {
    private String backupStorageUuid;
    private String backupStorageHostUuid;
    private String upgradePackagePath;
    private String upgradePackageTargetPath;
    private Integer targetHostSshPort;
    private String targetHostSshUsername;
    private String targetHostSshPassword;
    private String targetHostIp;
    private String upgradeScriptPath;
    private String softwareType;

    public String getBackupStorageUuid() {
        return backupStorageUuid;
    }

    public void setBackupStorageUuid(String backupStorageUuid) {
        this.backupStorageUuid = backupStorageUuid;
    }

    public String getBackupStorageHostUuid() {
        return backupStorageHostUuid;
    }

    public void setBackupStorageHostUuid(String backupStorageHostUuid) {
        this.backupStorageHostUuid = backupStorageHostUuid;
    }

    public String getUpgradePackagePath() {
        return upgradePackagePath;
    }

    public void setUpgradePackagePath(String upgradePackagePath) {
        this.upgradePackagePath = upgradePackagePath;
    }

    public String getUpgradePackageTargetPath() {
        return upgradePackageTargetPath;
    }

    public void setUpgradePackageTargetPath(String upgradePackageTargetPath) {
        this.upgradePackageTargetPath = upgradePackageTargetPath;
    }

    public Integer getTargetHostSshPort() {
        return targetHostSshPort;
    }

    public void setTargetHostSshPort(Integer targetHostSshPort) {
        this.targetHostSshPort = targetHostSshPort;
    }

    public void setTargetHostSshUsername(String targetHostSshUsername) {
        this.targetHostSshUsername = targetHostSshUsername;
    }

    public void setTargetHostSshPassword(String targetHostSshPassword) {
        this.targetHostSshPassword = targetHostSshPassword;
    }

    public String getTargetHostIp() {
        return targetHostIp;
    }

    public void setTargetHostIp(String targetHostIp) {
        this.targetHostIp = targetHostIp;
    }

    public String getUpgradeScriptPath() {
        return upgradeScriptPath;
    }

    public void setUpgradeScriptPath(String upgradeScriptPath) {
        this.upgradeScriptPath = upgradeScriptPath;
    }

    public void setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
    }
}
