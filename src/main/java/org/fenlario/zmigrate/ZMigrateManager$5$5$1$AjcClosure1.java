/*
 * Around-advice closure that, when the AsyncBackup aspect proceeds, runs the reply handling of
 * ZMigrateManager$5$5$1 with the callback taken from index 0 and the reply from index 1.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ZMigrateManager$5$5$1$AjcClosure1 extends AroundClosure {
  public ZMigrateManager$5$5$1$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    ZMigrateManager$5$5$1.run_aroundBody0((ZMigrateManager$5$5$1)args[0], (MessageReply)state[1]);
    return null;
  }
}
