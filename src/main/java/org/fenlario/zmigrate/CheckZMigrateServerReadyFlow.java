/*
 * Synchronous workflow step that requests the zmigrate management server's info over HTTP. It
 * advances only if that request succeeds; otherwise it fails with the HTTP error attached as the
 * cause.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.zmigrate.client.ZMigrateHttpClient;

class CheckZMigrateServerReadyFlow extends NoRollbackFlow {
    String __name__ = "check-zmigrate-management-server-is-ready";
    final ZMigrateManager$1 outer;

    CheckZMigrateServerReadyFlow(ZMigrateManager$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<ZMigrateHttpClient.GetZMigrateInfoResponse> rsp = outer.manager.createHttpClient().getZMigrateManagementServerInfo(5, 30);
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("check zmigrate management server failed").withCause(rsp.error));
            // This return keeps trigger.next from also running after trigger.fail.
            return;
        }

        trigger.next();
    }
}
