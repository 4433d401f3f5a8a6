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

/**
 * Fills outer.accessKeyID and outer.accessKeySecret. The connection check in $1$9 reads both next.
 */
class ZMigrateManager$1$8 extends NoRollbackFlow {
    String __name__ = "create-ak-if-needed";
    final ZMigrateManager$1 outer;

    ZMigrateManager$1$8(ZMigrateManager$1 o) {
        this.outer = o;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // reuse an enabled access key of the admin account if there is one
        List<Tuple> accessKeys = Q.New(AccessKeyVO.class)
                .eq(AccessKeyVO_.accountUuid, "365dc4d36d935720e592852655a5f542")
                .eq(AccessKeyVO_.state, AccessKeyState.Enabled)
                .select(AccessKeyVO_.AccessKeyID, AccessKeyVO_.AccessKeySecret)
                .listTuple();
        // If several enabled keys match, the first row returned is used. Tuple index 0 is the key
        // ID and index 1 is the secret, following the select order.
        if (!accessKeys.isEmpty()) {
            Tuple accessKey = accessKeys.get(0);
            outer.accessKeyID = accessKey.get(0, String.class);
            outer.accessKeySecret = accessKey.get(1, String.class);
            trigger.next();
        } else {
            // No enabled key was found, so one is requested for that same uuid as account and
            // user. The callback CreateAccessKeyCallBack gets the trigger and decides whether the
            // chain moves on.
            CreateAccessKeyMsg msg = new CreateAccessKeyMsg();
            msg.setAccountUuid("365dc4d36d935720e592852655a5f542");
            msg.setUserUuid("365dc4d36d935720e592852655a5f542");
            outer.manager.bus.makeLocalServiceId(msg, "accessKey");
            outer.manager.bus.send(msg, new CreateAccessKeyCallBack(this, trigger, new AsyncBackup[0], trigger));
        }
    }
}
