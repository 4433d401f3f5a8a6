/*
 * Flow step that builds a request to deploy an uploaded upgrade package from backup storage onto
 * the gateway VM and run its upgrade script there, then sends that request over the message bus.
 * It takes the source locations from the shared upload job data, takes the SSH port, user and
 * password from constants and global config, and looks up the gateway's management IP at run time.
 * When an input is missing, it fails the trigger before anything is sent. Otherwise the reply goes
 * to ZMigrateManager$5$2$1 together with the trigger and the message.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.header.storage.backup.SoftwareUpgradePackageDeployMsg;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;
import org.fenlario.utils.path.PathUtil;
import org.fenlario.zmigrate.client.ZMigrateGatewayHelper;

class ZMigrateManager$5$2 extends NoRollbackFlow {
    String __name__ = "deploy-and-execute-upgrade-package-on-gateway-vm";

    final ZMigrateManager$5 this$1;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;

    ZMigrateManager$5$2(ZMigrateManager$5 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData) {
        super();
        this.this$1 = outer;
        this.msgData = msgData;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        SoftwareUpgradePackageDeployMsg dmsg = new SoftwareUpgradePackageDeployMsg();
        dmsg.setBackupStorageUuid(msgData.getBackupStorageUuid());
        dmsg.setBackupStorageHostUuid(msgData.getBackupStorageHostUuid());
        dmsg.setUpgradePackagePath(msgData.getUpgradePackagePath());
        // installPath is preferred over upgradePackagePath, but only for naming the target; the
        // source path set above is always upgradePackagePath.
        String pathForFileName = msgData.getInstallPath() != null
                ? msgData.getInstallPath()
                : msgData.getUpgradePackagePath();
        if (pathForFileName == null) {
            trigger.fail(Platform.operr("both installPath and upgradePackagePath are null, cannot determine upgrade package file name"));
            return;
        }
        String fileName = PathUtil.fileName(pathForFileName);
        // The millisecond suffix gives each run its own target, e.g. file name pkg.bin at 12345 ms
        // gives /tmp/pkg.bin_12345; two runs in the same millisecond would get the same path.
        String upgradePackageTargetPath = String.format("%s/%s_%d", "/tmp", fileName, System.currentTimeMillis());
        dmsg.setUpgradePackageTargetPath(upgradePackageTargetPath);
        dmsg.setTargetHostSshPort(ZMigrateConstant.GATEWAY_SSH_PORT);
        dmsg.setTargetHostSshUsername("zmuser");
        dmsg.setTargetHostSshPassword(ZMigrateGlobalConfig.GATEWAY_SSH_PASSWORD.value());

        // 获取网关 VM 的管理 IP
        ErrorableValue<String> gatewayManagementIp = ZMigrateGatewayHelper.getGatewayManagementIp();
        if (!gatewayManagementIp.isSuccess()) {
            trigger.fail(Platform.operr("failed to get gateway management IP")
                    .withOpaque("error", gatewayManagementIp.error));
            return;
        }
        dmsg.setTargetHostIp(gatewayManagementIp.result);

        // The script is expected inside the target path, so the example above yields
        // /tmp/pkg.bin_12345/package/upgrade.sh.
        dmsg.setUpgradeScriptPath(String.format("%s%s", dmsg.getUpgradePackageTargetPath(), "/package/upgrade.sh"));
        dmsg.setSoftwareType("ZMigrate");

        // Sets the target service for this backup storage UUID under storage.backup; it has to be
        // done before send so the message is routed.
        this$1.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "storage.backup", msgData.getBackupStorageUuid());
        this$1.manager.bus.send(dmsg, new ZMigrateManager$5$2$1(this, trigger, new AsyncBackup[0], trigger, dmsg));
    }
}
