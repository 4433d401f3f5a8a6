/*
 * Handles the reply to the create VM message that ZMigrateCreateVmFlow sends, and moves that
 * flow's trigger on or fails it. The constructor and run pass the handler to the thread context
 * and async backup aspects. run then hands the reply to run_aroundBody0 through a
 * CreateVmReplyHandlerAjcClosure1. On success the new VM's uuid is stored on the shared outer
 * object, where the flow's rollback later reads it to decide whether there is a VM to destroy.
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
import org.fenlario.header.vm.CreateVmInstanceReply;

class CreateVmReplyHandler extends CloudBusCallBack {
    final ZMigrateCreateVmFlow flow;
    private final FlowTrigger trigger;

    CreateVmReplyHandler(ZMigrateCreateVmFlow flow, FlowTrigger trigger, AsyncBackup backup, AsyncBackup[] backups) {
        super(backup, backups);
        this.flow = flow;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        // thread context and async backup advice wrap the actual handling in run_aroundBody0
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new CreateVmReplyHandlerAjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(CreateVmReplyHandler handler, MessageReply reply) {
        // A failed reply returns before vmUuid is assigned, so the trigger fails with the reply's
        // error as cause and no VM uuid is recorded here.
        if (!reply.isSuccess()) {
            handler.trigger.fail(Platform.operr("create zmigrate management vm failed").withCause(reply.getError()));
            return;
        }

        CreateVmInstanceReply createVmInstanceReply = reply.castReply();
        handler.flow.outer.vmUuid = createVmInstanceReply.getInventory().getUuid();
        handler.trigger.next();
    }
}
