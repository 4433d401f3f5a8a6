/*
 * Finishes a flow chain successfully. When the done handler fires, handle first sets the thread
 * context, then hands itself and the data map to AsyncBackupAspect's around advice, whose closure
 * calls handle_aroundBody0 to report success on the stored completion. The data map is carried
 * along but never read.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowDoneHandler;

    class ZMigrateManager$4$3 extends FlowDoneHandler {
        ZMigrateManager$4$3(ZMigrateManager$4 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
            super(backup, backups);
            this.outer = outer;
            this.completion = completion;
            // Runs only after outer and completion are assigned, so the advice sees a fully built
            // handler.
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        }
        final ZMigrateManager$4 outer;
        private final Completion completion;
        public void handle(Map data) {
            SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
            AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = data;
            aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                    new ZMigrateManager$4$3$AjcClosure1(args));
        }

        static final void handle_aroundBody0(ZMigrateManager$4$3 handler, Map data) {
            handler.completion.success();
        }
    }
