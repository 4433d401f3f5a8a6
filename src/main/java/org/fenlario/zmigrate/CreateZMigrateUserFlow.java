/*
 * Synchronous workflow step that creates the zmigrate account through the HTTP client. It advances
 * only when the call succeeds; otherwise it fails with the HTTP error wrapped as the cause.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;

class CreateZMigrateUserFlow extends NoRollbackFlow {
    String __name__ = "create-zmigrate-user";
    final ZMigrateManager$1 outer;

    CreateZMigrateUserFlow(ZMigrateManager$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<Boolean> rsp = outer.manager.createHttpClient().createAccount();
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("create zmigrate user failed").withCause(rsp.error));
            // This return keeps trigger.next from also running after trigger.fail.
            return;
        }

        trigger.next();
    }
}
