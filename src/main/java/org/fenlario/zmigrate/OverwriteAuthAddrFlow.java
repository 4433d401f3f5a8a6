/*
 * Synchronous workflow step that rewrites the zmigrate management auth address over SSH. It
 * advances only if the SSH call succeeds; otherwise it fails with the SSH error wrapped as the
 * cause.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;

class OverwriteAuthAddrFlow extends NoRollbackFlow {
    String __name__ = "overwrite-zmigrate-management-auth-addr";
    final ZMigrateManager$1 outer;

    OverwriteAuthAddrFlow(ZMigrateManager$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<Boolean> rsp = outer.manager.createSshClient().overwriteZMigrateManagementAuthAddr();
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("overwrite zmigrate management auth_addr failed")
                    .withCause(rsp.error));
            // This return keeps trigger.next from also running after trigger.fail.
            return;
        }

        trigger.next();
    }
}
