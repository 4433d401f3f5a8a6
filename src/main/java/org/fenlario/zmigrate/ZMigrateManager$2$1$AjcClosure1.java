/*
 * Carries the delete flow, one VM uuid, that item's completion and the join point, so the
 * AsyncSafe aspect can run the destroy body for that VM.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;

public class ZMigrateManager$2$1$AjcClosure1 extends AroundClosure {
	public ZMigrateManager$2$1$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		ZMigrateManager$2$1.lambda$0_aroundBody0((ZMigrateManager$2$1)state[0], (String)state[1], (WhileCompletion)state[2], (JoinPoint)state[3]);
		return null;
	}
}
