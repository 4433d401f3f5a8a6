/*
 * Lets AsyncBackupAspect's around advice run the reply handling: run takes the callback from the
 * advice's first argument and the MessageReply from slot 1 of the saved state.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class DeleteUpgradePackageCallbackClosure extends AroundClosure {
    public DeleteUpgradePackageCallbackClosure(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        DeleteUpgradePackageCallback.run_aroundBody0((DeleteUpgradePackageCallback) args[0], (MessageReply) state[1]);
        return null;
    }
}
