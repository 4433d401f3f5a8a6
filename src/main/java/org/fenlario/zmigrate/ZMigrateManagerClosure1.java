/*
 * Lets an around advice on ZMigrateManager's handling of APIGetZMigrateInfosMsg run the real
 * handler: run ignores its arguments and passes the manager, message and join point from state
 * slots 0 to 2.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zmigrate.api.APIGetZMigrateInfosMsg;

public class ZMigrateManagerClosure1 extends AroundClosure {
    public ZMigrateManagerClosure1(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager.handle_aroundBody0((ZMigrateManager) state[0], (APIGetZMigrateInfosMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
