/*
 * Around-advice closure that lets the AsyncBackupAspect run ZMigrateManager$3$1$2.doneBody with
 * the completion from args[0] and the collected ErrorCodeList from the stored state.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class ZMigrateManager$3$1$2$AjcClosure1 extends AroundClosure {
    public ZMigrateManager$3$1$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZMigrateManager$3$1$2.doneBody((ZMigrateManager$3$1$2) args[0], (ErrorCodeList) state[1]);
        return null;
    }
}
