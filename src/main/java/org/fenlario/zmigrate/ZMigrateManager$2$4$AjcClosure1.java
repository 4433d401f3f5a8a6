/*
 * Around-advice closure that lets the AsyncBackupAspect run ZMigrateManager$2$4.handleBody, taking
 * the handler from args[0] and the error code and flow map from the stored state at indexes 1 and
 * 2.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZMigrateManager$2$4$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$2$4$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$2$4.handleBody((ZMigrateManager$2$4) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
