// Stand-in for the host platform's aspect around callbacks, completions and handlers: it runs the body with the
// callback as the closure's first argument, and turns a throw into a failure of the backups the callback carries.
package org.fenlario.core.aspect;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.Platform;
import org.fenlario.header.core.AbstractCompletion;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;

public class AsyncBackupAspect {
    private static final AsyncBackupAspect INSTANCE = new AsyncBackupAspect();

    public static AsyncBackupAspect aspectOf() {
        return INSTANCE;
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(Object completion, AroundClosure closure) {
        proceed(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(Object completion, AroundClosure closure) {
        proceed(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(Object completion, AroundClosure closure) {
        proceed(completion, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(Object callback, AroundClosure closure) {
        proceed(callback, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(Object handler, AroundClosure closure) {
        proceed(handler, closure);
    }

    public void ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(Object handler, AroundClosure closure) {
        proceed(handler, closure);
    }

    private static void proceed(Object target, AroundClosure closure) {
        try {
            closure.run(new Object[]{target});
        } catch (Throwable t) {
            if (target instanceof AbstractCompletion) {
                failBackups(((AbstractCompletion) target).getBackups(), t);
            } else {
                throw new IllegalStateException(t);
            }
        }
    }

    static void failBackups(List<AsyncBackup> backups, Throwable t) {
        System.err.println("unhandled exception in an asynchronous callback: " + t);
        ErrorCode err = Platform.operr("unhandled exception: %s", t);
        for (AsyncBackup backup : backups) {
            if (backup instanceof Completion) {
                ((Completion) backup).fail(err);
            } else if (backup instanceof ReturnValueCompletion) {
                ((ReturnValueCompletion<?>) backup).fail(err);
            } else if (backup instanceof FlowTrigger) {
                ((FlowTrigger) backup).fail(err);
            } else if (backup instanceof WhileCompletion) {
                ((WhileCompletion) backup).addError(err);
                ((WhileCompletion) backup).done();
            } else if (backup instanceof FlowRollback) {
                ((FlowRollback) backup).rollback();
            }
        }
    }
}
