/*
 * Turns the result of a While loop into a flow outcome: the trigger fails with the merged errors
 * when any item reported one, and calls next otherwise. Unlike the sibling handlers, done runs its
 * body directly, without going through an aspect.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

class ZMigrateManager$2$1$3 extends WhileDoneCompletion {
    final ZMigrateManager$2$1 outer;
    private final FlowTrigger trigger;

    ZMigrateManager$2$1$3(ZMigrateManager$2$1 o, AsyncBackup backup, AsyncBackup[] asyncBackups, FlowTrigger trigger) {
        super(backup, asyncBackups);
        this.outer = o;
        this.trigger = trigger;
    }

    public void done(ErrorCodeList errorCodeList) {
        if (errorCodeList.hasError()) {
            trigger.fail(Platform.multiErr(errorCodeList));
        } else {
            trigger.next();
        }
    }
}
