/*
 * Closure body for the async-backup aspect on failure: it calls completeFail with the completion
 * from args[0] and the error code from the second slot of the stored state.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class CheckZMigrateReadyCompletionClosure7 extends AroundClosure {
    public CheckZMigrateReadyCompletionClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        CheckZMigrateReadyCompletion.completeFail((CheckZMigrateReadyCompletion)args[0], (ErrorCode)state[1]);
        return null;
    }
}
