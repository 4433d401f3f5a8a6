// Stand-in for the platform's reply to GetZSha2StatusMsg: a plain data holder.
package org.fenlario.managements.header.h2;

import org.fenlario.header.message.MessageReply;

public class GetZSha2StatusReply extends MessageReply {
    private ZSha2StatusInventory inventory;

    public ZSha2StatusInventory getInventory() {
        return inventory;
    }

    public void setInventory(ZSha2StatusInventory inventory) {
        this.inventory = inventory;
    }
}
