/*
 * Lets an around advice run upgradeSoftwarePackage_aroundBody18. run ignores its arguments and
 * passes the manager, package, upload job data, completion and join point from state slots 0 to 4,
 * so the state must be built in that order.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

public class ZMigrateManagerClosure19 extends AroundClosure {
    public ZMigrateManagerClosure19(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager.upgradeSoftwarePackage_aroundBody18((ZMigrateManager) state[0], (SoftwarePackageVO) state[1], (UploadSoftwarePackageToBackupStorageLongJobData) state[2], (Completion) state[3], (JoinPoint) state[4]);
        return null;
    }
}
