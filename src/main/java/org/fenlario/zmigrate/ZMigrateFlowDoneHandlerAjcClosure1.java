/*
 * Carries the handler and flow data into the async backup around advice. run forwards the handler
 * from its arguments and the data from the stored state.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class ZMigrateFlowDoneHandlerAjcClosure1 extends AroundClosure {
    public ZMigrateFlowDoneHandlerAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ZMigrateFlowDoneHandler.handle_aroundBody0((ZMigrateFlowDoneHandler) args[0], (Map) state[1]);
        return null;
    }
}
