/*
 * Carries the handler and reply into the async backup around advice. run calls
 * DeleteVmReplyHandler.run_aroundBody0 with the handler from its arguments and the reply from the
 * stored state.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class DeleteVmReplyHandlerAjcClosure1 extends AroundClosure {
    public DeleteVmReplyHandlerAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        DeleteVmReplyHandler.run_aroundBody0((DeleteVmReplyHandler) args[0], (MessageReply) state[1]);
        return null;
    }
}
