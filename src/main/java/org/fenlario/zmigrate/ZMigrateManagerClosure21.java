/*
 * Lets an around advice run cleanUpgradeSoftwarePackage_aroundBody20. run passes the manager and
 * package from slots 0 and 1, four strings from slots 2 to 5, then the completion and join point
 * from slots 6 and 7.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

public class ZMigrateManagerClosure21 extends AroundClosure {
    public ZMigrateManagerClosure21(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager.cleanUpgradeSoftwarePackage_aroundBody20((ZMigrateManager) state[0], (SoftwarePackageVO) state[1], (String) state[2], (String) state[3], (String) state[4], (String) state[5], (Completion) state[6], (JoinPoint) state[7]);
        return null;
    }
}
