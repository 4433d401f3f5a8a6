/*
 * Handles the bus reply to a request to delete upgrade package files on a backup storage host,
 * then advances or fails the flow trigger. run first runs SetThreadContextAspect's before advice.
 * It then runs AsyncBackupAspect's around advice, whose closure calls run_aroundBody0 with this
 * callback and the reply. The constructor applies HasThreadContextAspect's after advice once all
 * fields are set.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class DeleteUpgradePackageCallback extends CloudBusCallBack {
    final DeleteUpgradePackageFlow flow;
    private final String installPath;
    private final String backupStorageUuid;
    private final FlowTrigger trigger;

    DeleteUpgradePackageCallback(
        DeleteUpgradePackageFlow flow,
        AsyncBackup backup,
        AsyncBackup[] backups,
        String installPath,
        String backupStorageUuid,
        FlowTrigger trigger
    ) {
        super(backup, backups);
        this.flow = flow;
        this.installPath = installPath;
        this.backupStorageUuid = backupStorageUuid;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] state = new Object[]{this, reply};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new DeleteUpgradePackageCallbackClosure(state));
    }

    static final void run_aroundBody0(DeleteUpgradePackageCallback callback, MessageReply reply) {
        // A failed reply is logged with the install path and the stored backup storage UUID, and
        // its error then fails the trigger.
        if (!reply.isSuccess()) {
            ZMigrateManager.logger.warn(String.format(
                "failed to delete upgrade package %s on backup storage host %s",
                callback.installPath,
                callback.backupStorageUuid
            ));
            callback.trigger.fail(reply.getError());
            // Returning here keeps next from also being called after fail.
            return;
        }
        // This is the last step that CleanUpgradeShareFlow registers, so success here lets the
        // share flow reach its done handler.
        callback.trigger.next();
    }
}
