/*
 * Handles the reply to an image deletion by logging the image uuid and whether the reply
 * succeeded. A failed deletion is only logged here and does not stop anything.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class ZMigrateManager$6$1$3 extends CloudBusCallBack {
    final DeleteUpgradeImagesFlow outer;
    private final String imageUuid;

    public void run(MessageReply reply) {
        ZMigrateManager.logger.info(String.format("delete image %s: %s", imageUuid, reply.isSuccess()));
    }

    ZMigrateManager$6$1$3(DeleteUpgradeImagesFlow outer, AsyncBackup backup, AsyncBackup[] backups, String imageUuid) {
        super(backup, backups);
        this.outer = outer;
        this.imageUuid = imageUuid;
    }
}
