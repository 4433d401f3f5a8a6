/*
 * Handles the reply to the file-deletion request sent by the delete-package-on-backup-storage-host
 * step. A successful reply advances the flow, and a failed one fails it with the reply's error.
 * The constructor stores the request and trigger, then calls the thread-context aspect. run sets
 * thread context and hands control to AsyncBackupAspect's around advice, which reaches
 * run_aroundBody0 through a ZMigrateManager$3$2$1$AjcClosure1.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;

class ZMigrateManager$3$2$1 extends CloudBusCallBack {
    final ZMigrateManager$3$2 owner;
    /**
     * Kept only so a failure can be logged with the file paths and backup storage host the request
     * targeted.
     */
    private final DeleteFilesOnBackupStorageHostMsg dmsg;
    private final FlowTrigger trigger;

    ZMigrateManager$3$2$1(ZMigrateManager$3$2 owner,AsyncBackup backup, AsyncBackup[] backups,DeleteFilesOnBackupStorageHostMsg msg, FlowTrigger flowTrigger) {
        this.owner = owner;
        this.dmsg = msg;
        this.trigger = flowTrigger;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 holds this callback and slot 1 the reply, and the closure reads them back by
        // position, so this order must match its reads.
        Object[] closureArgs = new Object[2];
        closureArgs[0] = this;
        closureArgs[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new ZMigrateManager$3$2$1$AjcClosure1(closureArgs));
    }

    static final void run_aroundBody0(ZMigrateManager$3$2$1 self, MessageReply reply) {
        if (reply.isSuccess()) {
            self.trigger.next();
            return;
        }
        // On failure the paths, host uuid and error details are logged first, then the same error
        // code goes to fail, so the enclosing chain moves to its error handler instead of the next
        // step.
        ZMigrateManager.logger.warn(String.format("delete files %s on backup storage host %s failed, error: %s", new Object[]{self.dmsg.getFilePaths(), self.dmsg.getBackupStorageHostUuid(), reply.getError().getDetails()}));
        self.trigger.fail(reply.getError());
    }
}
