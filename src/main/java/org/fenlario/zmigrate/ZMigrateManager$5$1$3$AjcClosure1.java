/*
 * Runs ZMigrateManager$5$1$3's reply body for AsyncBackupAspect's around advice, taking the
 * callback from run's args and the reply from state slot 1, then returns null.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;

/* Aspect closure class */
public class ZMigrateManager$5$1$3$AjcClosure1 extends AroundClosure {

		public ZMigrateManager$5$1$3$AjcClosure1(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			org.fenlario.zmigrate.ZMigrateManager$5$1$3.run_aroundBody0((org.fenlario.zmigrate.ZMigrateManager$5$1$3) args[0], (org.fenlario.header.message.MessageReply) state[1]);
			return null;
		}
	}
