/*
 * Flow step that checks the zMigrate platform connection, using mnIpToAddZMigrate and the access
 * key pair stored on the shared ZMigrateManager$5 object. Those fields must be filled before this
 * step runs.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;

class ZMigrateManager$5$9 extends NoRollbackFlow {
    String __name__ = "verify-zmigrate-platform-connection";
    final ZMigrateManager$5 outer;

    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<Boolean> rsp = outer.manager.createHttpClient().verifyPlatformConnection(outer.mnIpToAddZMigrate, outer.accessKeyID, outer.accessKeySecret);
        // An unsuccessful result fails the step with an operation error that carries the result's
        // error as its cause.
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("verify zmigrate platform connection failed").withCause(rsp.error));
            return;
        }

        trigger.next();
    }

    ZMigrateManager$5$9(ZMigrateManager$5 outer) {
        this.outer = outer;
    }
}
