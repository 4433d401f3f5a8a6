/*
 * Registers the gateway with ZMigrate under the platform uuid that ZMigrateGetPlatformUuidFlow
 * stored on the shared outer object, so that flow must run first. A failed response fails the
 * chain with the client error as cause, and nothing is undone.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;

class ZMigrateRegisterGatewayFlow extends NoRollbackFlow {
    String __name__ = "register-zmigrate-gateway";
    final ZMigrateManager$1 outer;

    ZMigrateRegisterGatewayFlow(ZMigrateManager$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<Boolean> rsp = outer.manager.createHttpClient().registerGatewayToZMigrate(outer.platformUuidOnZMigrate);
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("register zmigrate gateway to platform failed").withCause(rsp.error));
            return;
        }
        trigger.next();
    }
}
