/*
 * Holds the arguments of an updateAdditionalLicense call for AspectJ around advice; run resumes it
 * by passing the stored values to ZMigrateManager's body method.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.license.LicenseManagerImpl;
import org.fenlario.license.entity.AdditionSession;

public class ZMigrateManager$AjcClosure9 extends AroundClosure {
    public ZMigrateManager$AjcClosure9(Object[] args) {
        super(args);

    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Uses this.state and ignores run's args; slots 0 to 4 must hold manager, update context,
        // session, completion and join point in this order, or a cast throws ClassCastException.
        ZMigrateManager.updateAdditionalLicense_aroundBody8((ZMigrateManager) state[0], (LicenseManagerImpl.UpdateLicenseContext) state[1], (AdditionSession) state[2], (Completion)state[3], (JoinPoint) state[4]);
        // The call's outcome is not passed back, so run returns null.
        return null;
    }
}
