/*
 * Closure given to AsyncBackupAspect's around advice by ZMigrateManager$3$4.handle. run calls
 * handle_aroundBody0 with the handler from args[0] and the error code and flow data from state
 * slots 1 and 2.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZMigrateManager$3$4$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$3$4$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$3$4.handle_aroundBody0((ZMigrateManager$3$4) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
