package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;

/**
 * Carries a lambda body of ZMigrateManager$6$1 into the async-backup aspect.
 */
public class ZMigrateManager$6$1$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$6$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // All inputs come from state: the owner, two strings, the WhileCompletion and the join
        // point, in that order. The args array is not read.
        Object[] state = (Object[]) (super.state);
        ZMigrateManager$6$1.lambda$0_aroundBody0((ZMigrateManager$6$1) state[0], (String) state[1], (String) state[2], (WhileCompletion) state[3], (JoinPoint) state[4]);
        return null;
    }
}
