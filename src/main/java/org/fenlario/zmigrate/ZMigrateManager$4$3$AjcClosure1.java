/*
 * AspectJ around closure: when the advice proceeds, it calls handle_aroundBody0 with the
 * ZMigrateManager$4$3 instance and the stored Map, then returns null.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class ZMigrateManager$4$3$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$4$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$4$3.handle_aroundBody0((ZMigrateManager$4$3) args[0], (Map) state[1]);
        return null;
    }
}
