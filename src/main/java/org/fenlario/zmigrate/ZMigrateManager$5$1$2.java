/*
 * Turns the outcome of a loop into a flow step result. done hands itself and the collected error
 * list to AsyncBackupAspect's around advice, whose closure calls done_aroundBody0. If any error
 * was collected, the flow trigger fails with all of them merged by Platform.multiErr; otherwise
 * the trigger moves on to the next step. Unlike the other handlers here, done sets no thread
 * context first.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCodeList;

    class ZMigrateManager$5$1$2 extends WhileDoneCompletion {
        ZMigrateManager$5$1$2(ZMigrateManager$5$1 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger trigger) {
            super(backup, backups);
            this.outer = outer;
            this.trigger = trigger;
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        }

        final ZMigrateManager$5$1 outer;
        private final FlowTrigger trigger;

        @Override
        public void done(ErrorCodeList errorCodeList) {
            AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = errorCodeList;
            aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                    new ZMigrateManager$5$1$2$AjcClosure1(args));
        }

        static final void done_aroundBody0(ZMigrateManager$5$1$2 completion, ErrorCodeList errorCodeList) {
            if (errorCodeList.hasError()) {
                completion.trigger.fail(Platform.multiErr(errorCodeList));
                // Returning here keeps next from being called after fail.
                return;
            }

            completion.trigger.next();
        }
    }
