/*
 * Bus callback for the HA status query sent by GetZsvNodeIpsFlow. It fills outer.mnIps with the
 * node addresses and outer.mnIpToAddZMigrate with the single address to use, and later steps read
 * both fields. run restores the thread context and wraps handleReply in AsyncBackupAspect through
 * GetZsvNodeIpsCallBackClosure1.
 */
package org.fenlario.zmigrate;

import java.util.stream.Collectors;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.managements.entity.common.ManagementNodeStatusView;
import org.fenlario.managements.header.h2.GetZSha2StatusReply;

class GetZsvNodeIpsCallBack extends CloudBusCallBack {
    final GetZsvNodeIpsFlow flow;
    private final FlowTrigger trigger;

    GetZsvNodeIpsCallBack(GetZsvNodeIpsFlow flow, AsyncBackup one, AsyncBackup[] others, FlowTrigger trigger) {
        super(one, others);
        this.flow = flow;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        // restore the thread context, then run handleReply under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new GetZsvNodeIpsCallBackClosure1(state));
    }

    static final void handleReply(GetZsvNodeIpsCallBack callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            // Unlike the other steps, this one attaches the error details as an opaque field named
            // error rather than as the cause.
            callback.trigger.fail(Platform.operr("get zsv management node ips failed").withOpaque("error", reply.getError().getDetails()));
            return;
        }
        GetZSha2StatusReply r = reply.castReply();
        // Every node IP is joined with commas, and mnIpToAddZMigrate starts as the first node's
        // IP, so get(0) needs at least one node in the list.
        callback.flow.outer.mnIps = r.getInventory().getNodes().stream().map(ManagementNodeStatusView::getIp).collect(Collectors.joining(","));
        callback.flow.outer.mnIpToAddZMigrate = r.getInventory().getNodes().get(0).getIp();
        // When a VIP is present it is appended to the list and replaces the first node as the
        // chosen address. Example: nodes A and B with VIP V give mnIps A,B,V and mnIpToAddZMigrate
        // V.
        if (r.getInventory().getVip() != null) {
            callback.flow.outer.mnIps = callback.flow.outer.mnIps + "," + r.getInventory().getVip();
            callback.flow.outer.mnIpToAddZMigrate = r.getInventory().getVip();
        }
        callback.trigger.next();
    }
}
