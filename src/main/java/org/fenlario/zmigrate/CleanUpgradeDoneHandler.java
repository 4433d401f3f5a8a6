/*
 * Reports success for the clean-upgrade share flow once all its steps finish. handle first runs
 * SetThreadContextAspect's before advice. It then passes AsyncBackupAspect's around advice a
 * closure that holds this handler and the data map, and the closure's run calls
 * handle_aroundBody0. The constructor runs HasThreadContextAspect's after advice only after both
 * fields are assigned.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

class CleanUpgradeDoneHandler extends FlowDoneHandler {
    final CleanUpgradeShareFlow cleanFlow;
    private final Completion completion;

    CleanUpgradeDoneHandler(CleanUpgradeShareFlow cleanFlow, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.cleanFlow = cleanFlow;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 holds this handler and slot 1 the data map, matching the indices read by
        // CleanUpgradeDoneHandlerClosure.run.
        Object[] state = new Object[]{this, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new CleanUpgradeDoneHandlerClosure(state));
    }

    static final void handle_aroundBody0(CleanUpgradeDoneHandler handler, Map data) {
        // The data map is not read, so success carries no result back to the caller.
        handler.completion.success();
    }
}
