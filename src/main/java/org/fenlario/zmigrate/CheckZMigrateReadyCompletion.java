/*
 * Completion handed to the SSH readiness check; it forwards the check's outcome to the workflow
 * trigger that started it. success and fail first run the SetThreadContextAspect before advice,
 * then give AsyncBackupAspect a closure that calls completeSuccess or completeFail. Those methods
 * wrap triggerNext or triggerFail in a second closure under CompletionSingleCallAspect. Each
 * outcome therefore passes through two closures before it reaches trigger.next or trigger.fail.
 * The closures live in other classes, so they reach the private trigger only through the static
 * helpers here.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

class CheckZMigrateReadyCompletion extends Completion {
    final CheckZMigrateReadyFlow flow;
    private final FlowTrigger trigger;

    /**
     * The same trigger is passed both as the async backup and as the trigger to forward to. The
     * constructor ends by handing this object to the HasThreadContextAspect after advice.
     */
    CheckZMigrateReadyCompletion(CheckZMigrateReadyFlow flow, AsyncBackup one, AsyncBackup[] others, FlowTrigger trigger) {
        super(one, others);
        this.flow = flow;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        // restore the thread context, then run completeSuccess under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The one-slot array carries this completion into Closure3, which reads it back as args[0]
        // to call completeSuccess.
        Object[] state = new Object[1];
        state[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new CheckZMigrateReadyCompletionClosure3(state));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        // restore the thread context, then run completeFail under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 1 carries the error code, and Closure7 reads it from its own state array rather
        // than from the run arguments.
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new CheckZMigrateReadyCompletionClosure7(state));
    }

    /**
     * This is static and package-visible because the closure classes cannot read the private
     * trigger field directly.
     */
    static final void triggerNext(CheckZMigrateReadyCompletion completion) {
        completion.trigger.next();
    }

    // makes sure the completion is called only once
    static final void completeSuccess(CheckZMigrateReadyCompletion completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] state = new Object[1];
        state[0] = completion;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                new CheckZMigrateReadyCompletionClosure1(state));
    }

    /**
     * This is the failure counterpart of triggerNext and is reached only through Closure5.
     */
    static final void triggerFail(CheckZMigrateReadyCompletion completion, ErrorCode errorCode) {
        completion.trigger.fail(errorCode);
    }

    // makes sure the completion is called only once
    static final void completeFail(CheckZMigrateReadyCompletion completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = completion;
        state[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                new CheckZMigrateReadyCompletionClosure5(state));
    }
}
