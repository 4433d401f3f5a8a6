/*
 * Flow step that makes sure an enabled access key exists for a fixed account uuid and puts its id
 * and secret on the shared ZMigrateManager$5 object. It first looks up an existing key in the
 * database. Only if none is found does it send a CreateAccessKeyMsg, whose reply callback fills
 * the fields and advances the flow.
 */
package org.fenlario.zmigrate;

import java.util.List;
import java.util.Map;

import javax.persistence.Tuple;

import org.fenlario.accessKey.AccessKeyState;
import org.fenlario.accessKey.AccessKeyVO;
import org.fenlario.accessKey.AccessKeyVO_;
import org.fenlario.accessKey.CreateAccessKeyMsg;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class ZMigrateManager$5$8 extends NoRollbackFlow {
    String __name__ = "create-ak-if-needed";
    final ZMigrateManager$5 outer;

    public void run(FlowTrigger trigger, Map data) {
        // Only the id and secret columns are selected, so each tuple holds them at positions 0 and
        // 1, in that order.
        final List<Tuple> accessKeys = Q.New(AccessKeyVO.class)
                .eq(AccessKeyVO_.accountUuid, "36cd4930c72bcc1dfa5fe4944f50a73f")
                .eq(AccessKeyVO_.state, AccessKeyState.Enabled)
                .select(AccessKeyVO_.AccessKeyID, AccessKeyVO_.AccessKeySecret)
                .listTuple();
        if (!accessKeys.isEmpty()) {
            // If several keys are enabled, the first row returned is used; the query sets no
            // ordering.
            Tuple accessKey = accessKeys.get(0);
            outer.accessKeyID = accessKey.get(0, String.class);
            outer.accessKeySecret = accessKey.get(1, String.class);

            trigger.next();
            // Returning keeps the create path below from running once a key is found and the flow
            // has advanced.
            return;
        }

        CreateAccessKeyMsg msg = new CreateAccessKeyMsg();
        msg.setAccountUuid("36cd4930c72bcc1dfa5fe4944f50a73f");
        msg.setUserUuid("36cd4930c72bcc1dfa5fe4944f50a73f");
        outer.manager.bus.makeLocalServiceId(msg, "accessKey");
        outer.manager.bus.send(msg, new ZMigrateManager$5$8$1(this, trigger, new AsyncBackup[0], trigger));
    }

    ZMigrateManager$5$8(ZMigrateManager$5 outer) {
        this.outer = outer;
    }
}
