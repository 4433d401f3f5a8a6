/*
 * Done handler for the package-deletion chain built in ZMigrateManager$3.setup; once every flow
 * has finished, it reports success on the caller's Completion. handle first applies thread
 * context, then wraps the body in a ZMigrateManager$3$3$AjcClosure1. AsyncBackupAspect's around
 * advice invokes that closure, so completion.success runs inside the advice.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class ZMigrateManager$3$3 extends FlowDoneHandler {
    final ZMigrateManager$3 owner;
    private final Completion completion;

    ZMigrateManager$3$3(ZMigrateManager$3 outer,AsyncBackup backup, AsyncBackup[] backups,Completion completion) {
        this.owner = outer;
        this.completion = completion;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(Map map) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 is this handler and slot 1 the flow data, matching the positions the closure
        // reads.
        Object[] closureArgs = new Object[2];
        closureArgs[0] = this;
        closureArgs[1] = map;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new ZMigrateManager$3$3$AjcClosure1(closureArgs));
    }

    static final void handle_aroundBody0(ZMigrateManager$3$3 self, Map data) {
        // The flow data map is not used; only the completion is notified.
        self.completion.success();
    }
}
