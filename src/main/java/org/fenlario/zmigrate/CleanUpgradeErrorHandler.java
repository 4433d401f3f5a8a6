/*
 * Reports failure for the clean-upgrade share flow when any of its steps fails. handle first runs
 * SetThreadContextAspect's before advice. It then passes AsyncBackupAspect's around advice a
 * closure that holds this handler, the error code and the data map, and the closure's run calls
 * handle_aroundBody0. The constructor runs HasThreadContextAspect's after advice after the fields
 * are set.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

class CleanUpgradeErrorHandler extends FlowErrorHandler {
    final CleanUpgradeShareFlow cleanFlow;
    private final Completion completion;

    CleanUpgradeErrorHandler(CleanUpgradeShareFlow cleanFlow, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.cleanFlow = cleanFlow;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The slot order (handler, error code, data) must match the indices that
        // CleanUpgradeErrorHandlerClosure.run reads.
        Object[] state = new Object[]{this, errCode, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new CleanUpgradeErrorHandlerClosure(state));
    }

    static final void handle_aroundBody0(CleanUpgradeErrorHandler handler, ErrorCode errCode, Map data) {
        // The flow's error code goes to the caller unchanged, and the data map is ignored.
        handler.completion.fail(errCode);
    }
}
