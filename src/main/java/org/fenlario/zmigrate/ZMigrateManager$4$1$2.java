/*
 * Final completion for the While loop over image paths started in ZMigrateManager$4$1.run. When
 * the loop calls done, the body turns the ErrorCodeList into the flow step's outcome. If the list
 * holds any error, the trigger fails; otherwise the flow advances to its next step.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class ZMigrateManager$4$1$2 extends WhileDoneCompletion {

    final ZMigrateManager$4$1 this$2;
    private final FlowTrigger trigger;

    /**
     * The AsyncBackup passed in is the enclosing flow's Completion. The trigger is the FlowTrigger
     * of the add-images step, and it must be either failed or advanced.
     */
    ZMigrateManager$4$1$2(ZMigrateManager$4$1 this$2, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, FlowTrigger trigger) {
        super(asyncBackup, asyncBackupArr);
        this.this$2 = this$2;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        // the completion body runs inside the AsyncBackupAspect around advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new ZMigrateManager$4$1$2$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    static final void done_aroundBody0(ZMigrateManager$4$1$2 ajc$this, ErrorCodeList errorCodeList) {
        if (errorCodeList.hasError()) {
            // Platform.multiErr turns the whole list into the single error that fail takes, so all
            // recorded failures are reported together.
            ajc$this.trigger.fail(Platform.multiErr(errorCodeList));
        } else {
            ajc$this.trigger.next();
        }
    }
}
