/*
 * Lets an around advice run uninstallSoftwarePackage_aroundBody12: run ignores its arguments and
 * passes the manager, package, completion and join point from state slots 0 to 3 in that order.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

public class ZMigrateManagerClosure13 extends AroundClosure {
    public ZMigrateManagerClosure13(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager.uninstallSoftwarePackage_aroundBody12((ZMigrateManager) state[0], (SoftwarePackageVO) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
