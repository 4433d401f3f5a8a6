/*
 * Around-advice closure that lets the AsyncBackupAspect run ZMigrateManager$2$3.handleBody, taking
 * the handler from args[0] and the flow map from the stored state.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class ZMigrateManager$2$3$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$2$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$2$3.handleBody((ZMigrateManager$2$3) args[0], (Map) state[1]);
        return null;
    }
}
