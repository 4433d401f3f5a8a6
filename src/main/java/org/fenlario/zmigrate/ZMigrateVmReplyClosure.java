package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

/**
 * Closure the async backup around advice invokes to run the reply handling body of
 * CreateVmReplyHandler.
 */
public class ZMigrateVmReplyClosure extends AroundClosure {
    public ZMigrateVmReplyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        CreateVmReplyHandler.run_aroundBody0((CreateVmReplyHandler) args[0], (MessageReply) state[1]);
        return null;
    }
}
