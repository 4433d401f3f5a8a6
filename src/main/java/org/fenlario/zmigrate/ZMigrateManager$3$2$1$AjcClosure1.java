/*
 * Around-advice closure that lets the AsyncBackupAspect run ZMigrateManager$3$2$1.run_aroundBody0 with the
 * callback from args[0] and the bus MessageReply from the stored state.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ZMigrateManager$3$2$1$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$3$2$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$3$2$1.run_aroundBody0((ZMigrateManager$3$2$1) args[0], (MessageReply) state[1]);
        return null;
    }
}
