/*
 * Runs ZMigrateManager$5$1$2's done body for AsyncBackupAspect's around advice, taking the
 * completion from run's args and the error list from state slot 1, then returns null.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;

/* Aspect closure class */
public class ZMigrateManager$5$1$2$AjcClosure1 extends AroundClosure {

		public ZMigrateManager$5$1$2$AjcClosure1(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			org.fenlario.zmigrate.ZMigrateManager$5$1$2.done_aroundBody0((org.fenlario.zmigrate.ZMigrateManager$5$1$2) args[0], (org.fenlario.header.errorcode.ErrorCodeList) state[1]);
			return null;
		}
	}
