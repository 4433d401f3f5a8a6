// Stand-in for the host platform's aspect that lets a completion succeed or fail only once.
package org.fenlario.core.aspect;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class CompletionSingleCallAspect {
    private static final CompletionSingleCallAspect INSTANCE = new CompletionSingleCallAspect();
    private final Set<Completion> called = Collections.newSetFromMap(new WeakHashMap<>());

    public static CompletionSingleCallAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(Completion completion, AroundClosure closure) {
        once(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(Completion completion, AroundClosure closure) {
        once(completion, closure);
    }

    private synchronized void once(Completion completion, AroundClosure closure) {
        if (!called.add(completion)) {
            return;
        }
        try {
            closure.run(new Object[]{completion});
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }
}
