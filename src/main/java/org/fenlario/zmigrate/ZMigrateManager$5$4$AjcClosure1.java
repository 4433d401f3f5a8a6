/*
 * Around-advice closure for image deletion. When the AsyncSafe aspect proceeds, it calls
 * ZMigrateManager$5$4.lambda$0_aroundBody0 with the values that deleteImage packed, reading the
 * flow, job data, image, while completion and join point from state indices 0 through 4.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;

public class ZMigrateManager$5$4$AjcClosure1 extends AroundClosure {
  public ZMigrateManager$5$4$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    ZMigrateManager$5$4.lambda$0_aroundBody0((ZMigrateManager$5$4)state[0], (UploadSoftwarePackageToBackupStorageLongJobData)state[1], (ImageInventory)state[2], (WhileCompletion)state[3], (JoinPoint)state[4]);
    return null;
  }
}
