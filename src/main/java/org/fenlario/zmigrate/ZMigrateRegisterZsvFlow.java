/*
 * Registers this ZSV platform with ZMigrate using the management IP and access key pair held on
 * the shared outer object. An unsuccessful response fails the chain with the client's error as
 * cause. The returned response body is not inspected, and as a no-rollback flow it has nothing to
 * undo.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.zmigrate.client.ZMigrateHttpClient;

class ZMigrateRegisterZsvFlow extends NoRollbackFlow {
    String __name__ = "register-zsv-to-zmigrate";
    final ZMigrateManager$1 outer;

    ZMigrateRegisterZsvFlow(ZMigrateManager$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<ZMigrateHttpClient.RegisterZsvToZMigratePlatformResponse> rsp = outer.manager.createHttpClient()
                .registerZsvToZMigrate(outer.mnIpToAddZMigrate, outer.accessKeyID, outer.accessKeySecret);
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("register zsv to zmigrate platform failed").withCause(rsp.error));
            return;
        }
        trigger.next();
    }
}
