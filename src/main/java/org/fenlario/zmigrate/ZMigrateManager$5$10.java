/*
 * Registers this platform with the migration platform over HTTP, using the management node IP and
 * the access key pair held on the shared outer object. If the call does not succeed, the chain
 * fails with the HTTP error as its cause.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.zmigrate.client.ZMigrateHttpClient;

class ZMigrateManager$5$10 extends NoRollbackFlow {
    String __name__ = "register-zsv-to-zmigrate";
    final ZMigrateManager$1 outer;

    ZMigrateManager$5$10(ZMigrateManager$1 outer) {
        super();
        this.outer = outer;
    }

    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<ZMigrateHttpClient.RegisterZsvToZMigratePlatformResponse> rsp = this.outer.manager.createHttpClient().registerZsvToZMigrate(this.outer.mnIpToAddZMigrate, this.outer.accessKeyID, this.outer.accessKeySecret);
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("register zsv to zmigrate platform failed").withCause(rsp.error));
        } else {
            trigger.next();
        }
    }
}
