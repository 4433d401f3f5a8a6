/*
 * Closure passed to AsyncBackupAspect's around advice by ZMigrateManager$3$3.handle. Its run
 * forwards to handle_aroundBody0 with the handler from args[0] and the flow data from state slot
 * 1.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class ZMigrateManager$3$3$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$3$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$3$3.handle_aroundBody0((ZMigrateManager$3$3) args[0], (Map) state[1]);
        return null;
    }
}
