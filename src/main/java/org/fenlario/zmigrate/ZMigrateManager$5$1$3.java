/*
 * Receives the reply to an image delete request and only logs it. run sets the thread context and
 * passes through AsyncBackupAspect's around advice into run_aroundBody0, which logs the image UUID
 * and whether the reply succeeded. A failed reply is neither raised nor passed to any completion.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

    class ZMigrateManager$5$1$3 extends CloudBusCallBack {
        ZMigrateManager$5$1$3(ZMigrateManager$5$1 outer, AsyncBackup backup, AsyncBackup[] backups, String imageUuid) {
            super(backup, backups);
            this.outer = outer;
            this.imageUuid = imageUuid;
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        }
        final ZMigrateManager$5$1 outer;
        private final String imageUuid;
        @Override
        public void run(MessageReply reply) {
            SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
            AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = reply;
            aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                    new ZMigrateManager$5$1$3$AjcClosure1(args));
        }

        static final void run_aroundBody0(ZMigrateManager$5$1$3 callback, MessageReply reply) {
            // For example, a failed delete of image uuid1 logs "delete image uuid1: false".
            ZMigrateManager.logger.info(String.format("delete image %s: %s", callback.imageUuid, reply.isSuccess()));
        }
    }
