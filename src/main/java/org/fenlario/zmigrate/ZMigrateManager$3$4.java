/*
 * Error handler for the package-deletion chain of ZMigrateManager$3: when a flow fails, it passes
 * that error code to the caller's Completion. handle sets thread context, then packs itself, the
 * error and the flow data into a ZMigrateManager$3$4$AjcClosure1. The body runs through
 * AsyncBackupAspect's around advice, in the same way as the done handler ZMigrateManager$3$3.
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

class ZMigrateManager$3$4 extends FlowErrorHandler {
    final ZMigrateManager$3 owner;
    private final Completion completion;

    ZMigrateManager$3$4(ZMigrateManager$3 outer,AsyncBackup backup, AsyncBackup[] backups,Completion completion) {
        this.owner = outer;
        this.completion = completion;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(ErrorCode errCode, Map map) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Three slots, this handler then the error then the data, in the order the closure reads
        // state slots 1 and 2.
        Object[] closureArgs = new Object[3];
        closureArgs[0] = this;
        closureArgs[1] = errCode;
        closureArgs[2] = map;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new ZMigrateManager$3$4$AjcClosure1(closureArgs));
    }

    static final void handle_aroundBody0(ZMigrateManager$3$4 self, ErrorCode errCode, Map data) {
        // The error code is forwarded as is, without wrapping, and the flow data is not used.
        self.completion.fail(errCode);
    }
}
