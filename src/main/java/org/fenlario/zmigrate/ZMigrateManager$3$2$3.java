/*
 * Reply callback that only logs the image uuid and whether deleting it succeeded. It neither
 * retries nor reports further, so a failed deletion has no effect beyond this info log line.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class ZMigrateManager$3$2$3 extends CloudBusCallBack {
    final ZMigrateManager$3$2 owner;
    private final String imageUuid;

    ZMigrateManager$3$2$3(ZMigrateManager$3$2 outer,AsyncBackup backup, AsyncBackup[] backups,String uuid) {
        this.owner = outer;
        this.imageUuid = uuid;
        super(backup, backups);
    }

    public void run(MessageReply reply) {
        ZMigrateManager.logger.info(String.format("delete image %s: %s", new Object[]{this.imageUuid, Boolean.valueOf(reply.isSuccess())}));
    }
}
