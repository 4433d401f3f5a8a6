/*
 * Lets the async-backup around advice run the reply-handling body of DeleteUpgradeImageCallback
 * once it has wrapped the call.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

/**
 * Carries the body of DeleteUpgradeImageCallback.run into the async-backup aspect.
 */
public class DeleteUpgradeImageCallback$AjcClosure1 extends AroundClosure {
    public DeleteUpgradeImageCallback$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // The callback comes from the run arguments, but the reply comes from captured state index
        // 1 of {this, reply}.
        DeleteUpgradeImageCallback.run_aroundBody0((DeleteUpgradeImageCallback) args[0], (MessageReply) state[1]);
        return null;
    }
}
