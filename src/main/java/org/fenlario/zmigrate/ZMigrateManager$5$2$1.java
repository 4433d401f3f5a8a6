/*
 * Handles the reply to the message that deploys and runs the upgrade package on the management
 * node VM. The constructor and run hand off to the thread-context and async-backup aspects. The
 * reply handling itself sits in run_aroundBody0, which is wrapped in
 * ZMigrateManager$5$2$1$AjcClosure1, whose run calls it with this callback and the reply.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.SoftwareUpgradePackageDeployMsg;

class ZMigrateManager$5$2$1 extends CloudBusCallBack {
    final ZMigrateManager$5$2 outer;
    private final FlowTrigger trigger;
    private final SoftwareUpgradePackageDeployMsg dmsg;

    ZMigrateManager$5$2$1(ZMigrateManager$5$2 outer, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, FlowTrigger trigger, SoftwareUpgradePackageDeployMsg dmsg) {
        super(asyncBackup, asyncBackups);
        this.outer = outer;
        this.trigger = trigger;
        this.dmsg = dmsg;

        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The order matters: the closure reads the reply from index 1.
        Object[] closureState = new Object[]{this, reply};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new ZMigrateManager$5$2$1$AjcClosure1(closureState));
    }

    static final void run_aroundBody0(ZMigrateManager$5$2$1 callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            // A failed reply sets upgradeFailed on the enclosing object before the trigger fails;
            // the add-upgrade-images rollback checks a flag of that name and skips deleting images
            // when it is set. The error names the host IP, SSH port and script path, and keeps the
            // reply error under the opaque key error.
            callback.outer.this$1.upgradeFailed = true;
            callback.trigger.fail(Platform.operr("failed to deploy and execute ZMigrate upgrade package on management node vm [ip:%s, sshPort:%d, script:%s]", callback.dmsg.getTargetHostIp(), callback.dmsg.getTargetHostSshPort(), callback.dmsg.getUpgradeScriptPath()).withOpaque("error", reply.getError()));
        } else {
            callback.trigger.next();
        }
    }
}
