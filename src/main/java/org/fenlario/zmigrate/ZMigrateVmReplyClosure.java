package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

/**
 * Closure the async backup around advice invokes to run the reply handling body of
 * ZMigrateManager$1$2$1.
 */
public class ZMigrateVmReplyClosure extends AroundClosure {
    public ZMigrateVmReplyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZMigrateManager$1$2$1.run_aroundBody0((ZMigrateManager$1$2$1) args[0], (MessageReply) state[1]);
        return null;
    }
}
