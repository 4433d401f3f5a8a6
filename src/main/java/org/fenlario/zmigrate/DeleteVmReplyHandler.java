/*
 * Handles the reply to the destroy VM message that ZMigrateCreateVmFlow's rollback sends, then
 * continues the rollback chain. As with the create handler, run goes through the thread context
 * and async backup aspects before it reaches run_aroundBody0 via a
 * DeleteVmReplyHandlerAjcClosure1.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.message.MessageReply;

class DeleteVmReplyHandler extends CloudBusCallBack {
    final ZMigrateCreateVmFlow flow;
    private final FlowRollback trigger;

    DeleteVmReplyHandler(ZMigrateCreateVmFlow flow, FlowRollback trigger, AsyncBackup backup, AsyncBackup[] backups) {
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
                new DeleteVmReplyHandlerAjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(DeleteVmReplyHandler handler, MessageReply reply) {
        // A failed destroy is only logged as a warning. The management system tag for that uuid is
        // still deleted and rollback still proceeds, so a delete error never halts the remaining
        // rollbacks.
        if (!reply.isSuccess()) {
            ZMigrateManager.logger.warn(String.format("failed to delete the vmInstance[uuid:%s], error: %s", handler.flow.outer.vmUuid, reply.getError().getDetails()));
        }
        ZMigrateSystemTags.ZMIGRATE_MANAGEMENT.delete(handler.flow.outer.vmUuid);
        handler.trigger.rollback();
    }
}
