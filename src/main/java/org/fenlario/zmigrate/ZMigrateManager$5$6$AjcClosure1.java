/*
 * Lets the async-backup around advice run the body of ZMigrateManager$5$6.handle with the handler
 * and the flow data map taken from captured state.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class ZMigrateManager$5$6$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$5$6$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZMigrateManager$5$6.handle_aroundBody0((ZMigrateManager$5$6) args[0], (Map) state[1]);
        return null;
    }
}
