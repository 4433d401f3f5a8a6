/*
 * Handles the reply to the chrony server query that ConfigureTimesyncdFlow sends, then configures
 * systemd-timesyncd over SSH with the hosts it finds. run restores the thread context and wraps
 * handleReply in AsyncBackupAspect through ConfigureTimesyncdCallBackClosure1. Every path through
 * handleReply ends with exactly one call to trigger.next or trigger.fail, followed by a return.
 */
package org.fenlario.zmigrate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.header.message.MessageReply;
import org.fenlario.zops.ChronyServerInfoPair;
import org.fenlario.zops.GetChronyServersReply;

class ConfigureTimesyncdCallBack extends CloudBusCallBack {
    final ConfigureTimesyncdFlow flow;
    private final FlowTrigger trigger;

    ConfigureTimesyncdCallBack(ConfigureTimesyncdFlow flow, AsyncBackup one, AsyncBackup[] others, FlowTrigger trigger) {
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
                new ConfigureTimesyncdCallBackClosure1(state));
    }

    static final void handleReply(ConfigureTimesyncdCallBack callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            // A failed query fails the step with the reply's own error, which is not wrapped in an
            // operr.
            callback.trigger.fail(reply.getError());
            return;
        }
        GetChronyServersReply r = reply.castReply();
        List<ChronyServerInfoPair> pairs = r.getServers();
        ArrayList<String> ntpServers = new ArrayList<String>();
        // A null server list is handled like an empty one and leads to the skip below.
        if (pairs != null) {
            for (ChronyServerInfoPair p : pairs) {
                if (p == null) continue;
                // Within each pair the internal hostname wins. Example: an internal entry with no
                // hostname and an external hostname ntp1 adds ntp1; a pair with neither hostname
                // adds nothing.
                if (p.getInternal() != null && StringUtils.isNotEmpty(p.getInternal().getHostname())) {
                    ntpServers.add(p.getInternal().getHostname());
                    continue;
                }
                // !isNotEmpty covers both a null and an empty external hostname.
                if (p.getExternal() == null || !StringUtils.isNotEmpty(p.getExternal().getHostname())) continue;
                ntpServers.add(p.getExternal().getHostname());
            }
        }
        // Having no usable server is not treated as an error: the step logs a warning and advances
        // without calling the SSH client.
        if (ntpServers.isEmpty()) {
            ZMigrateManager.logger.warn("no chrony servers available, skip timesyncd configuration");
            callback.trigger.next();
            return;
        }
        // The SSH configuration call runs synchronously inside the bus callback.
        ErrorableValue result = callback.flow.outer.manager.createSshClient().configureTimesyncd(ntpServers);
        if (!result.isSuccess()) {
            callback.trigger.fail(Platform.operr("configure systemd-timesyncd failed").withCause(result.error));
            return;
        }
        callback.trigger.next();
    }
}
