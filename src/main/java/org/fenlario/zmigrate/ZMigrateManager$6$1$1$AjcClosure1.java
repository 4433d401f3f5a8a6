package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

/**
 * Carries the body of ZMigrateManager$6$1$1.run into the async-backup aspect.
 */
public class ZMigrateManager$6$1$1$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$6$1$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The state array is {callback, reply}. Index 1 must stay the reply.
        Object[] state = (Object[]) (super.state);
        ZMigrateManager$6$1$1.run_aroundBody0((ZMigrateManager$6$1$1) args[0], (MessageReply) state[1]);
        return null;
    }
}
