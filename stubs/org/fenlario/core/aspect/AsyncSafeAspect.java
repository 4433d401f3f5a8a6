// Stand-in for the host platform's aspect around asynchronous methods: it runs the body and turns a throw into a
// failure of the completions among the method's arguments.
package org.fenlario.core.aspect;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.AsyncBackup;

public class AsyncSafeAspect {
    private static final AsyncSafeAspect INSTANCE = new AsyncSafeAspect();

    public static AsyncSafeAspect aspectOf() {
        return INSTANCE;
    }

    public Object ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(AroundClosure closure, JoinPoint point) {
        try {
            return closure.run(new Object[]{point.getThis()});
        } catch (Throwable t) {
            AsyncBackupAspect.failBackups(Arrays.stream(point.getArgs()).filter(AsyncBackup.class::isInstance)
                    .map(AsyncBackup.class::cast).collect(Collectors.toList()), t);
            return null;
        }
    }
}
