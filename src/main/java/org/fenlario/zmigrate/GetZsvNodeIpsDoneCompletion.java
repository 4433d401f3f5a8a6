/*
 * Final callback of a While loop over a workflow step. If any errors were collected, it fails the
 * trigger with them merged by Platform.multiErr; otherwise it advances the trigger. Unlike the bus
 * callbacks here, it makes no thread-context aspect calls.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class GetZsvNodeIpsDoneCompletion extends WhileDoneCompletion {
    final GetZsvNodeIpsFlow flow;
    private final FlowTrigger trigger;

    GetZsvNodeIpsDoneCompletion(GetZsvNodeIpsFlow flow, AsyncBackup one, AsyncBackup[] others, FlowTrigger trigger) {
        super(one, others);
        this.flow = flow;
        this.trigger = trigger;
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        // A single recorded error is enough to fail the whole step.
        if (errorCodeList.hasError()) {
            this.trigger.fail(Platform.multiErr(errorCodeList));
            return;
        }
        this.trigger.next();
    }
}
