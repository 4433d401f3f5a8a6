/*
 * Runs ZMigrateManager$4$4's error body for AsyncBackupAspect's around advice: the handler comes
 * from run's args, and the error code and data come from state slots 1 and 2.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

/* Aspect closure class */
public class ZMigrateManager$4$4$AjcClosure1 extends AroundClosure {

		public ZMigrateManager$4$4$AjcClosure1(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			org.fenlario.zmigrate.ZMigrateManager$4$4.handle_aroundBody0((org.fenlario.zmigrate.ZMigrateManager$4$4) args[0], (org.fenlario.header.errorcode.ErrorCode) state[1], (Map) state[2]);
			return null;
		}
	}
