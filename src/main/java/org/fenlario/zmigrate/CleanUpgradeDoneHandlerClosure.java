/*
 * Lets AsyncBackupAspect's around advice run the done handler's body: run takes the handler from
 * the advice's first argument and the data map from slot 1 of the saved state.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class CleanUpgradeDoneHandlerClosure extends AroundClosure {
    public CleanUpgradeDoneHandlerClosure(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        CleanUpgradeDoneHandler.handle_aroundBody0((CleanUpgradeDoneHandler) args[0], (Map) state[1]);
        return null;
    }
}
