/*
 * Closure for AsyncBackupAspect's around advice; when run, it calls
 * ZMigrateManager$4$1$1.run_aroundBody0 with the callback from args[0] and the MessageReply from
 * state slot 1.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ZMigrateManager$4$1$1$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$4$1$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$4$1$1.run_aroundBody0((ZMigrateManager$4$1$1) args[0], (MessageReply) state[1]);
        return null;
    }
}
