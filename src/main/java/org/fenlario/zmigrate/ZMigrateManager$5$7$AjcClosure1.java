/*
 * Lets the async-backup around advice run the body of ZMigrateManager$5$7.handle with the handler,
 * plus the error code and data map taken from captured state.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZMigrateManager$5$7$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$5$7$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZMigrateManager$5$7.handle_aroundBody0((ZMigrateManager$5$7) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
