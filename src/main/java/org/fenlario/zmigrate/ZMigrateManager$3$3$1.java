/*
 * Reply callback for a SoftwareUpgradePackageDeployMsg: a successful reply advances the flow. A
 * failure sets upgradeFailed on the object reached through owner.this$1, then fails the trigger
 * with an operation error naming the target host ip, SSH port and upgrade script, with the reply's
 * error attached as the "error" opaque.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.SoftwareUpgradePackageDeployMsg;

class ZMigrateManager$3$3$1 extends CloudBusCallBack {
    final ZMigrateManager$5$2 owner;
    private final FlowTrigger trigger;
    private final SoftwareUpgradePackageDeployMsg dmsg;

    ZMigrateManager$3$3$1(ZMigrateManager$5$2 outer,AsyncBackup backup, AsyncBackup[] backups,FlowTrigger flowTrigger, SoftwareUpgradePackageDeployMsg softwareUpgradePackageDeployMsg) {
        this.owner = outer;
        this.trigger = flowTrigger;
        this.dmsg = softwareUpgradePackageDeployMsg;
        super(backup, backups);
    }

    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            this.trigger.next();
            return;
        }
        // The flag is set before fail, so any code reached synchronously from fail already sees
        // the upgrade marked as failed.
        this.owner.this$1.upgradeFailed = true;
        this.trigger.fail(Platform.operr("failed to deploy and execute ZMigrate upgrade package on management node vm [ip:%s, sshPort:%d, script:%s]", new Object[]{this.dmsg.getTargetHostIp(), this.dmsg.getTargetHostSshPort(), this.dmsg.getUpgradeScriptPath()}).withOpaque("error", reply.getError()));
    }
}
