/*
 * Ends the loop that deletes upgrade images. When the iterations have reported, done passes
 * through the async-backup aspect to done_aroundBody0. That method either fails the surrounding
 * flow with the collected errors or lets the flow go on to its next step.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class DeleteUpgradeImagesDone extends WhileDoneCompletion {
    final DeleteUpgradeImagesFlow outer;
    private final FlowTrigger trigger;

    DeleteUpgradeImagesDone(DeleteUpgradeImagesFlow outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
        super(backup, backups);
        this.outer = outer;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void done(final ErrorCodeList errorCodeList) {
        // the body runs inside the async-backup aspect
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new DeleteUpgradeImagesDone$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    static final void done_aroundBody0(DeleteUpgradeImagesDone completion, ErrorCodeList errorCodeList) {
        // Any error among the iterations fails the whole step. For example, if two of three
        // deletions failed, the whole list goes to Platform.multiErr to build the single failure.
        if (errorCodeList.hasError()) {
            completion.trigger.fail(Platform.multiErr(errorCodeList));
            // Returning here keeps next from being called after fail on the same trigger.
            return;
        }

        completion.trigger.next();
    }
}
