/*
 * Workflow step that sends GetZSha2StatusMsg on the cloud bus. The step finishes in
 * GetZsvNodeIpsCallBack, which stores the node addresses on outer and then advances the same
 * trigger.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.managements.header.h2.GetZSha2StatusMsg;

class GetZsvNodeIpsFlow extends NoRollbackFlow {
    String __name__ = "get-zsv-management-node-ips";
    final ZMigrateManager$1 outer;

    GetZsvNodeIpsFlow(ZMigrateManager$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        GetZSha2StatusMsg gmsg = new GetZSha2StatusMsg();
        // This gives the message the local service id for managementsHa2 before it is sent.
        outer.manager.bus.makeLocalServiceId(gmsg, "managementsHa2");
        outer.manager.bus.send(gmsg, new GetZsvNodeIpsCallBack(this, trigger, new AsyncBackup[0], trigger));
    }
}
