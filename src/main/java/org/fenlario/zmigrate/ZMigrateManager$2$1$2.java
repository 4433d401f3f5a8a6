/*
 * Ends the delete-zmigrate-vms step once every VM destroy has reported. If any destroy added an
 * error, the flow fails with all errors merged into one; otherwise it moves to the next step. done
 * runs done_aroundBody0 through the AsyncBackup aspect by way of its closure.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class ZMigrateManager$2$1$2 extends WhileDoneCompletion {
    final ZMigrateManager$2$1 outer;
    private final FlowTrigger trigger;

    ZMigrateManager$2$1$2(ZMigrateManager$2$1 o, AsyncBackup backup, AsyncBackup[] asyncBackups, FlowTrigger trigger) {
        super(backup, asyncBackups);
        this.outer = o;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void done(ErrorCodeList errorCodeList) {
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, errorCodeList};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new ZMigrateManager$2$1$2$AjcClosure1(args));
    }

    static final void done_aroundBody0(ZMigrateManager$2$1$2 completion, ErrorCodeList errorCodeList) {
        // With three VMs and one failed destroy, the list holds one error, so hasError is true and
        // the whole step fails even though two VMs were removed.
        if (errorCodeList.hasError()) {
            completion.trigger.fail(Platform.multiErr(errorCodeList));
        } else {
            completion.trigger.next();
        }

    }
}
