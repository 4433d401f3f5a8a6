/*
 * Completion for the While loop that deletes old images. Once every deletion has reported, it
 * advances the flow trigger through the AsyncBackup around advice. It drops the errors collected
 * in the list, so failed deletions never fail the flow.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class ZMigrateManager$5$4$2 extends WhileDoneCompletion {
    @Override
    public void done(ErrorCodeList errorCodeList) {
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The closure reads this object from index 0 and the error list from index 1, so the order
        // is fixed.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCodeList;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new ZMigrateManager$5$4$2$AjcClosure1(args));
    }

    static final void done_aroundBody0(ZMigrateManager$5$4$2 self, ErrorCodeList errorCodeList) {
        // skip errorCodeList
        self.trigger.next();
    }

    final ZMigrateManager$5$4 flow;
    private final FlowTrigger trigger;

    ZMigrateManager$5$4$2(ZMigrateManager$5$4 flow, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, FlowTrigger trigger) {
        super(asyncBackup, asyncBackups);
        this.flow = flow;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
}
