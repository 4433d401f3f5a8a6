/*
 * Completion of the image-deletion batch in ZMigrateManager$3$1: once every deletion has finished
 * it moves the flow on, or fails it if any deletion reported an error. done goes through the
 * AsyncBackupAspect around advice, whose closure calls doneBody.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class ZMigrateManager$3$1$2 extends WhileDoneCompletion {
    final ZMigrateManager$3$1 this$2;
    private final FlowTrigger trigger;

    ZMigrateManager$3$1$2(ZMigrateManager$3$1 outer, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, FlowTrigger flowTrigger) {
        super(asyncBackup, asyncBackupArr);
        this.this$2 = outer;
        this.trigger = flowTrigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override // org.fenlario.header.core.WhileDoneCompletion
    public void done(ErrorCodeList errorCodeList) {
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCodeList;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this, new ZMigrateManager$3$1$2$AjcClosure1(args));
    }

    static final void doneBody(ZMigrateManager$3$1$2 doneCompletion, ErrorCodeList errorCodeList) {
        if (errorCodeList.hasError()) {
            // All collected errors are merged by Platform.multiErr into one failure; e.g. two
            // failed deletions out of three give a single fail call, not two.
            doneCompletion.trigger.fail(Platform.multiErr(errorCodeList));
        } else {
            doneCompletion.trigger.next();
        }
    }
}
