/*
 * Bridges a while-done loop to a flow trigger. When the loop reports its collected errors, any
 * error fails the trigger with all of them merged by Platform.multiErr. Otherwise the trigger
 * moves on to the next flow.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class ZMigrateWhileDoneCompletion extends WhileDoneCompletion {
    final ZMigrateCreateVmFlow flow;
    private final FlowTrigger trigger;

    ZMigrateWhileDoneCompletion(ZMigrateCreateVmFlow flow, FlowTrigger trigger, AsyncBackup backup, AsyncBackup[] backups) {
        super(backup, backups);
        this.flow = flow;
        this.trigger = trigger;
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        if (errorCodeList.hasError()) {
            trigger.fail(Platform.multiErr(errorCodeList));
            return;
        }
        trigger.next();
    }
}
