/*
 * Holds the arguments of a getAdditionalLicenseInfos call for AspectJ around advice; run later
 * resumes the call by passing those stored values to ZMigrateManager's body method.
 */
package org.fenlario.zmigrate;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.license.entity.AdditionSession;

public class ZMigrateManager$AjcClosure7 extends AroundClosure {
    public ZMigrateManager$AjcClosure7(Object[] args) {
        super(args);

    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads this.state rather than run's args; slots 0 to 4 must hold manager, session, list,
        // completion and join point in this order, or a cast fails.
        ZMigrateManager.getAdditionalLicenseInfos_aroundBody6((ZMigrateManager) state[0], (AdditionSession) state[1], (List)state[2], (ReturnValueCompletion)state[3], (JoinPoint) state[4]);
        return null;
    }
}
