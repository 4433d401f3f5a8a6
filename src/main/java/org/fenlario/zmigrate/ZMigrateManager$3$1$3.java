/*
 * Batch completion that never reads the collected errors and always calls next on the flow
 * trigger, so failed items in its batch never stop the flow.
 */
package org.fenlario.zmigrate;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class ZMigrateManager$3$1$3 extends WhileDoneCompletion {
    final ZMigrateManager$3$1 this$2;
    private final FlowTrigger trigger;

    ZMigrateManager$3$1$3(ZMigrateManager$3$1 outer, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, FlowTrigger flowTrigger) {
        super(asyncBackup, asyncBackupArr);
        this.this$2 = outer;
        this.trigger = flowTrigger;
    }

    @Override // org.fenlario.header.core.WhileDoneCompletion
    public void done(ErrorCodeList errorCodeList) {
        trigger.next();
    }
}
