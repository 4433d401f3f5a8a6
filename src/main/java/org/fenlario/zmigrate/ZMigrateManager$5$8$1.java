/*
 * Handles the reply to the CreateAccessKeyMsg sent by the create-ak-if-needed step. On success it
 * stores the new key id and secret on the shared ZMigrateManager$5 object so later steps can read
 * them, then advances the flow.
 */
package org.fenlario.zmigrate;

import org.fenlario.accessKey.CreateAccessKeyReply;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class ZMigrateManager$5$8$1 extends CloudBusCallBack {
    final ZMigrateManager$5$8 outer;
    private final FlowTrigger trigger;

    public void run(MessageReply reply) {
        if (!reply.isSuccess()) {
            // On failure the flow stops with an operation error that keeps the bus error as its
            // cause, and the key fields stay unset.
            trigger.fail(Platform.operr("create access key failed").withCause(reply.getError()));
            return;
        }

        CreateAccessKeyReply r = reply.castReply();
        outer.outer.accessKeyID = r.getInventory().getAccessKeyID();
        outer.outer.accessKeySecret = r.getInventory().getAccessKeySecret();

        trigger.next();
    }

    ZMigrateManager$5$8$1(ZMigrateManager$5$8 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        super(backup, backups);
        this.outer = outer;
        this.trigger = trigger;
    }
}
