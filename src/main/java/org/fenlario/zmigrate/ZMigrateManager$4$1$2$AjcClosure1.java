/*
 * AspectJ around closure: when the advice proceeds, it calls done_aroundBody0 with the
 * ZMigrateManager$4$1$2 completion and its ErrorCodeList, then returns null because done is void.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class ZMigrateManager$4$1$2$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$4$1$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$4$1$2.done_aroundBody0((ZMigrateManager$4$1$2) args[0], (ErrorCodeList) state[1]);
        return null;
    }
}
