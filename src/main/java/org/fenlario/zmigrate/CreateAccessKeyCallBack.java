/*
 * Bus callback built with a ZMigrateManager$1$8 step. run restores the thread context and hands
 * handleReply to AsyncBackupAspect through CreateAccessKeyCallBackClosure1, which passes this
 * callback and the reply back in.
 */
package org.fenlario.zmigrate;

import org.fenlario.accessKey.CreateAccessKeyReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

/**
 * Stores the new access key ID and secret on flow.outer, then advances the flow.
 */
class CreateAccessKeyCallBack extends CloudBusCallBack {
    final ZMigrateManager$1$8 flow;
    private final FlowTrigger trigger;

    CreateAccessKeyCallBack(ZMigrateManager$1$8 flow, AsyncBackup one, AsyncBackup[] others, FlowTrigger trigger) {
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
                new CreateAccessKeyCallBackClosure1(state));
    }

    static final void handleReply(CreateAccessKeyCallBack callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            // On failure the reply error becomes the cause and nothing is written to outer, so
            // accessKeyID and accessKeySecret keep whatever they held before.
            callback.trigger.fail(Platform.operr("create access key failed").withCause(reply.getError()));
            return;
        }
        CreateAccessKeyReply r = reply.castReply();
        // Both values come from the same inventory and are stored before trigger.next, so later
        // steps that read outer see the new key.
        callback.flow.outer.accessKeyID = r.getInventory().getAccessKeyID();
        callback.flow.outer.accessKeySecret = r.getInventory().getAccessKeySecret();
        callback.trigger.next();
    }
}
