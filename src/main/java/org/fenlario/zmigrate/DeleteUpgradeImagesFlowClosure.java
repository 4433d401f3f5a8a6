/*
 * Lets the async-safe around advice run the body of DeleteUpgradeImagesFlow.deleteImage, which
 * takes the flow, two strings, the loop's WhileCompletion and the join point.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;

/**
 * Carries the body of DeleteUpgradeImagesFlow.deleteImage into the async-safe aspect.
 */
public class DeleteUpgradeImagesFlowClosure extends AroundClosure {
    public DeleteUpgradeImagesFlowClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // All five values come from captured state in the order the state array was built; the run
        // arguments are not read.
        DeleteUpgradeImagesFlow.deleteImage_aroundBody0((DeleteUpgradeImagesFlow) state[0], (String) state[1], (String) state[2], (WhileCompletion) state[3], (JoinPoint) state[4]);
        return null;
    }
}
