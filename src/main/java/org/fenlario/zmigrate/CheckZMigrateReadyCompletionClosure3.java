/*
 * Closure body for the async-backup aspect on success: it passes the completion in args[0] on to
 * completeSuccess.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;

public class CheckZMigrateReadyCompletionClosure3 extends AroundClosure {
    public CheckZMigrateReadyCompletionClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        CheckZMigrateReadyCompletion.completeSuccess((CheckZMigrateReadyCompletion)args[0]);
        return null;
    }
}
