/*
 * AspectJ around closure: when the advice proceeds, it calls run_aroundBody0 with the
 * ZMigrateManager$4$2$1 callback and the file-deletion reply, then returns null.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ZMigrateManager$4$2$1$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$4$2$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$4$2$1.run_aroundBody0((ZMigrateManager$4$2$1) args[0], (MessageReply) state[1]);
        return null;
    }
}
