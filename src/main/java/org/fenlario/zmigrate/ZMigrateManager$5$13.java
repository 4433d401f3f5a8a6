/*
 * Registers the gateway with the migration platform under outer.platformUuidOnZMigrate, so the
 * step that looks up that uuid has to run first. A failed call fails the chain with the client
 * error as its cause.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;

class ZMigrateManager$5$13 extends NoRollbackFlow {
    String __name__ = "register-zmigrate-gateway";
    final ZMigrateManager$1 outer;

    ZMigrateManager$5$13(ZMigrateManager$1 outer) {
        super();
        this.outer = outer;
    }

    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<Boolean> rsp = this.outer.manager.createHttpClient().registerGatewayToZMigrate(this.outer.platformUuidOnZMigrate);
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("register zmigrate gateway to platform failed").withCause(rsp.error));
        } else {
            trigger.next();
        }
    }
}
