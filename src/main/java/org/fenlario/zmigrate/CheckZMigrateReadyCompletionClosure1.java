/*
 * Closure body for the single-call aspect on success: it advances the flow by calling triggerNext
 * with the completion in args[0].
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;

public class CheckZMigrateReadyCompletionClosure1 extends AroundClosure {
    public CheckZMigrateReadyCompletionClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        CheckZMigrateReadyCompletion.triggerNext((CheckZMigrateReadyCompletion)args[0]);
        return null;
    }
}
