/*
 * Workflow step that asks the SSH client whether the zmigrate management VM is ready at the
 * addresses in outer.mnIps. The step finishes asynchronously through CheckZMigrateReadyCompletion,
 * which either advances the trigger or fails it.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class CheckZMigrateReadyFlow extends NoRollbackFlow {
    String __name__ = "check-zmigrate-management-vm-is-ready";
    final ZMigrateManager$1 outer;

    CheckZMigrateReadyFlow(ZMigrateManager$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // outer.mnIps is the comma-joined address string that GetZsvNodeIpsCallBack writes.
        outer.manager.createSshClient()
                .checkZMigrateManagementIsReady(outer.mnIps,
                        new CheckZMigrateReadyCompletion(this, trigger, new AsyncBackup[0], trigger));
    }
}
