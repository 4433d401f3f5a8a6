/*
 * Asks ZMigrate to verify the gateway connection and continues the chain when the request
 * succeeds. The outcome depends on isSuccess alone, and a failure fails the chain with the client
 * error as cause.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;

class ZMigrateVerifyGatewayFlow extends NoRollbackFlow {
    String __name__ = "verify-zmigrate-gateway-connection";
    final ZMigrateManager$1 outer;

    ZMigrateVerifyGatewayFlow(ZMigrateManager$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<Boolean> rsp = outer.manager.createHttpClient().verifyGatewayConnection();
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("verify zmigrate gateway connection failed").withCause(rsp.error));
            return;
        }
        trigger.next();
    }
}
