package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

/**
 * Carries the body of ZMigrateManager$6$1$2.done into the async-backup aspect.
 */
public class ZMigrateManager$6$1$2$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$6$1$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The state array is {completion, errorCodeList}. Index 1 must stay the list.
        Object[] state = (Object[]) (super.state);
        ZMigrateManager$6$1$2.done_aroundBody0((ZMigrateManager$6$1$2) args[0], (ErrorCodeList) state[1]);
        return null;
    }
}
