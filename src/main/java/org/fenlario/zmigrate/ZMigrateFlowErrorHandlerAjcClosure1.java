/*
 * Carries the handler, error code and flow data into the async backup around advice. run takes the
 * handler from its first argument and the error code and data from stored state indexes 1 and 2.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ZMigrateFlowErrorHandlerAjcClosure1 extends AroundClosure {
    public ZMigrateFlowErrorHandlerAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZMigrateFlowErrorHandler.handle_aroundBody0((ZMigrateFlowErrorHandler) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
