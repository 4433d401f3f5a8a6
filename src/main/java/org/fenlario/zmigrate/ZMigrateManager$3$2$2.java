/*
 * Completion for a while-done loop that turns the collected errors into one flow outcome. If any
 * iteration reported an error, the trigger fails with all errors merged by Platform.multiErr, and
 * an error-free list advances the flow.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class ZMigrateManager$3$2$2 extends WhileDoneCompletion {
    final ZMigrateManager$3$2 owner;
    private final FlowTrigger trigger;

    ZMigrateManager$3$2$2(ZMigrateManager$3$2 outer,AsyncBackup backup, AsyncBackup[] backups,FlowTrigger flowTrigger) {
        this.owner = outer;
        this.trigger = flowTrigger;
        super(backup, backups);
    }

    public void done(ErrorCodeList errorCodeList) {
        if (errorCodeList.hasError()) {
            this.trigger.fail(Platform.multiErr(errorCodeList));
        } else {
            this.trigger.next();
        }
    }
}
