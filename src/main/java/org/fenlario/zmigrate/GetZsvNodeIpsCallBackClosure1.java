/*
 * Closure body for the async-backup aspect: it calls handleReply with the callback from args[0]
 * and the reply from the second slot of the stored state.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class GetZsvNodeIpsCallBackClosure1 extends AroundClosure {
    public GetZsvNodeIpsCallBackClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GetZsvNodeIpsCallBack.handleReply((GetZsvNodeIpsCallBack)args[0], (MessageReply)state[1]);
        return null;
    }
}
