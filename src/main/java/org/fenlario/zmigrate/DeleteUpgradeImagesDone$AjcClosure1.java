/*
 * Lets the async-backup around advice run the body of DeleteUpgradeImagesDone.done with the
 * completion and the collected error list.
 */
package org.fenlario.zmigrate;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

/**
 * Carries the body of DeleteUpgradeImagesDone.done into the async-backup aspect.
 */
public class DeleteUpgradeImagesDone$AjcClosure1 extends AroundClosure {
    public DeleteUpgradeImagesDone$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // The error list comes from captured state index 1.
        DeleteUpgradeImagesDone.done_aroundBody0((DeleteUpgradeImagesDone) args[0], (ErrorCodeList) state[1]);
        return null;
    }
}
