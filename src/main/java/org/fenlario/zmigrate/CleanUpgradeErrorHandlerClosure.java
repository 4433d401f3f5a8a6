/*
 * Lets AsyncBackupAspect's around advice run the error handler's body: run casts the handler from
 * the advice's first argument and reads the error code and data map from state slots 1 and 2.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class CleanUpgradeErrorHandlerClosure extends AroundClosure {
    public CleanUpgradeErrorHandlerClosure(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        CleanUpgradeErrorHandler.handle_aroundBody0((CleanUpgradeErrorHandler) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
