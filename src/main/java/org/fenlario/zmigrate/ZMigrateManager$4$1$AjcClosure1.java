/*
 * AspectJ around closure for addImage. When AsyncSafeAspect's advice proceeds, it casts the six
 * stored values back to their types: the flow, job data, software package, image path,
 * WhileCompletion and join point. It then calls addImage_aroundBody1 with them in that order.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

public class ZMigrateManager$4$1$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$4$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$4$1.addImage_aroundBody1((ZMigrateManager$4$1) state[0], (UploadSoftwarePackageToBackupStorageLongJobData) state[1], (SoftwarePackageVO) state[2], (String) state[3], (WhileCompletion) state[4], (JoinPoint) state[5]);
        return null;
    }
}
