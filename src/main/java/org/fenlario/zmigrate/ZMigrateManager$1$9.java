/*
 * Checks that the migration platform at the chosen management IP accepts the access key pair
 * picked by the step before it. The chain fails with the call's error as cause, or moves on.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;

class ZMigrateManager$1$9 extends NoRollbackFlow {
    String __name__ = "verify-zmigrate-platform-connection";
    final ZMigrateManager$1 outer;

    ZMigrateManager$1$9(ZMigrateManager$1 o) {
        this.outer = o;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // Reads mnIpToAddZMigrate, accessKeyID and accessKeySecret from the shared flow, so
        // earlier steps must set all three before this step runs.
        ErrorableValue<Boolean> rsp = outer.manager.createHttpClient().verifyPlatformConnection(
                outer.mnIpToAddZMigrate, outer.accessKeyID, outer.accessKeySecret);
        if (!rsp.isSuccess()) {
            ErrorCode errCode = Platform.operr("verify zmigrate platform connection failed")
                    .withCause(rsp.error);
            trigger.fail(errCode);
        } else {
            trigger.next();
        }
    }
}
