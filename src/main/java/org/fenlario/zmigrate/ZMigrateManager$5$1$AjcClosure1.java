package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;

/* Aspect closure class */
public class ZMigrateManager$5$1$AjcClosure1 extends AroundClosure {

		public ZMigrateManager$5$1$AjcClosure1(Object[] args) {
			super(args);
		}

		/**
		 * Every argument is read from the state array, including the target at index 0 and the join
		 * point at index 5.
		 */
		public Object run(Object[] args) {
			Object[] state = this.state;
			org.fenlario.zmigrate.ZMigrateManager$5$1.lambda$1_aroundBody0((org.fenlario.zmigrate.ZMigrateManager$5$1) state[0], (org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData) state[1], (org.fenlario.softwarePackage.header.SoftwarePackageVO) state[2], (String) state[3], (org.fenlario.header.core.WhileCompletion) state[4], (org.aspectj.lang.JoinPoint) state[5]);
			return null;
		}
	}
