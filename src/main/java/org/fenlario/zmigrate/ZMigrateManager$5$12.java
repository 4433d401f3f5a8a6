/*
 * Checks the gateway connection through the HTTP client and moves the chain on only when the call
 * succeeds; a failed call fails the chain with the client's error as its cause.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;

class ZMigrateManager$5$12 extends NoRollbackFlow {
    String __name__ = "verify-zmigrate-gateway-connection";
    final ZMigrateManager$1 outer;

    ZMigrateManager$5$12(ZMigrateManager$1 outer) {
        super();
        this.outer = outer;
    }

    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<Boolean> rsp = this.outer.manager.createHttpClient().verifyGatewayConnection();
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("verify zmigrate gateway connection failed").withCause(rsp.error));
        } else {
            trigger.next();
        }
    }
}
