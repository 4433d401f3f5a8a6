/*
 * Around-advice closure for ZMigrateManager$3$1.deleteImage that takes the flow, image UUID,
 * WhileCompletion and join point from the stored state at indexes 0 to 3 and calls deleteImageBody
 * with them.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;

public class ZMigrateManager$3$1$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$3$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$3$1.deleteImageBody((ZMigrateManager$3$1) state[0], (String) state[1], (WhileCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
