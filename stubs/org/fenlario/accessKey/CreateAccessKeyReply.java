// Stand-in for the platform's reply to CreateAccessKeyMsg: a plain data holder.
package org.fenlario.accessKey;

import org.fenlario.header.message.MessageReply;

public class CreateAccessKeyReply extends MessageReply {
    private AccessKeyVO inventory;

    public AccessKeyVO getInventory() {
        return inventory;
    }

    public void setInventory(AccessKeyVO inventory) {
        this.inventory = inventory;
    }
}
