/*
 * Lets an around advice on ZMigrateManager's handling of APIGetZMigrateImagesMsg run the real
 * handler: run passes the manager, message and join point from state slots 0 to 2.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.zmigrate.api.APIGetZMigrateImagesMsg;

public class ZMigrateManagerClosure3 extends AroundClosure {
    public ZMigrateManagerClosure3(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager.handle_aroundBody2((ZMigrateManager) state[0], (APIGetZMigrateImagesMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
