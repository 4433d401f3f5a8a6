/*
 * Finishes a flow chain with a failure. handle sets the thread context, then packs itself, the
 * error code and the data map into a three-slot array for AsyncBackupAspect's around advice. The
 * advice's closure calls handle_aroundBody0, which fails the stored completion with that same
 * error code. The data map is not read.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;

    class ZMigrateManager$4$4 extends FlowErrorHandler {
        ZMigrateManager$4$4(ZMigrateManager$4 outer, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
            super(backup, backups);
            this.outer = outer;
            this.completion = completion;
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        }
        final ZMigrateManager$4 outer;
        private final Completion completion;
        public void handle(ErrorCode errCode, Map data) {
            SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
            AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
            // The slot order (0 handler, 1 error code, 2 data) must match the indexes the closure
            // reads back.
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = errCode;
            args[2] = data;
            aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this,
                    new ZMigrateManager$4$4$AjcClosure1(args));
        }

        static final void handle_aroundBody0(ZMigrateManager$4$4 handler, ErrorCode errCode, Map data) {
            handler.completion.fail(errCode);
        }
    }
