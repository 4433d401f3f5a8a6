/*
 * Ends the owning step once every item of its While loop has reported. Any recorded error fails
 * the flow with the errors merged into one; otherwise the flow moves to the next step. done runs
 * done_aroundBody0 through the AsyncBackup aspect.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class ZMigrateManager$2$2$2 extends WhileDoneCompletion {
    final ZMigrateManager$2$2 outer;
    private final FlowTrigger trigger;

    ZMigrateManager$2$2$2(ZMigrateManager$2$2 o, AsyncBackup backup, AsyncBackup[] asyncBackups, FlowTrigger trigger) {
        super(backup, asyncBackups);
        this.outer = o;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void done(ErrorCodeList errorCodeList) {
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, errorCodeList};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new ZMigrateManager$2$2$2$AjcClosure1(args));
    }

    static final void done_aroundBody0(ZMigrateManager$2$2$2 completion, ErrorCodeList errorCodeList) {
        // A single failed item among many is enough to fail the whole step, since hasError only
        // checks whether the list holds any error.
        if (errorCodeList.hasError()) {
            completion.trigger.fail(Platform.multiErr(errorCodeList));
        } else {
            completion.trigger.next();
        }

    }
}
