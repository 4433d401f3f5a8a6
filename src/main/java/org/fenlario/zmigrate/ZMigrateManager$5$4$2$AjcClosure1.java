/*
 * Around-advice closure that, when the AsyncBackup aspect proceeds, runs the done handling of
 * ZMigrateManager$5$4$2 with the completion object taken from index 0 and the error list from
 * index 1.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class ZMigrateManager$5$4$2$AjcClosure1 extends AroundClosure {
  public ZMigrateManager$5$4$2$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    ZMigrateManager$5$4$2.done_aroundBody0((ZMigrateManager$5$4$2)args[0], (ErrorCodeList)state[1]);
    return null;
  }
}
