/*
 * Lets an around advice run installSoftwarePackage_aroundBody10. run ignores its arguments and
 * passes the manager, package, string, session, completion and join point from state slots 0 to 5,
 * so the state array must be filled in that order.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

public class ZMigrateManagerClosure11 extends AroundClosure {
    public ZMigrateManagerClosure11(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager.installSoftwarePackage_aroundBody10((ZMigrateManager) state[0], (SoftwarePackageVO) state[1], (String) state[2], (SessionInventory) state[3], (Completion) state[4], (JoinPoint) state[5]);
        return null;
    }
}
