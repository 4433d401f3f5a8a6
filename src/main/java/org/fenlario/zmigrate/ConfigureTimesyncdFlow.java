/*
 * Workflow step that sends GetChronyServersMsg on the cloud bus. The step completes in
 * ConfigureTimesyncdCallBack, which receives the same trigger both as its async backup and as the
 * trigger it advances.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.zops.GetChronyServersMsg;

class ConfigureTimesyncdFlow extends NoRollbackFlow {
    final ZMigrateManager$1 outer;

    ConfigureTimesyncdFlow(ZMigrateManager$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        GetChronyServersMsg gmsg = new GetChronyServersMsg();
        // This gives the message the local service id for zops before it is sent.
        outer.manager.bus.makeLocalServiceId(gmsg, "zops");

        outer.manager.bus.send(gmsg, new ConfigureTimesyncdCallBack(this, trigger, new AsyncBackup[0], trigger));
    }

    String __name__ = "configure-systemd-timesyncd";
}
