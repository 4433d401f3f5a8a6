/*
 * Wraps the body of the delete loop's done handler so the AsyncBackup aspect can run it, passing
 * on the stored error list and returning null.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class ZMigrateManager$2$1$2$AjcClosure1 extends AroundClosure {
	public ZMigrateManager$2$1$2$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ZMigrateManager$2$1$2.done_aroundBody0((ZMigrateManager$2$1$2)args[0], (ErrorCodeList)state[1]);
		return null;
	}
}
