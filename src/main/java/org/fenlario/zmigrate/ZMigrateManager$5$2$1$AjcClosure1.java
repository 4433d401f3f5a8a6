package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

/**
 * Holds the callback and the reply so the around advice can run the reply body. args[0] is the
 * callback and state[1] is the reply.
 */
public class ZMigrateManager$5$2$1$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$5$2$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$5$2$1.run_aroundBody0((ZMigrateManager$5$2$1)args[0], (MessageReply)state[1]);
        return null;
    }
}
