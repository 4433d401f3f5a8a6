/*
 * Wraps the reply-handling body of the VM destroy callback so the AsyncBackup aspect can run it;
 * run passes on the stored reply and returns null.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ZMigrateManager$2$1$1$AjcClosure1 extends AroundClosure {
	public ZMigrateManager$2$1$1$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ZMigrateManager$2$1$1.run_aroundBody0((ZMigrateManager$2$1$1)args[0], (MessageReply)state[1]);
		return null;
	}
}
