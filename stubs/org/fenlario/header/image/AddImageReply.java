// Stand-in for the platform's reply to AddImageMsg: a plain data holder.
package org.fenlario.header.image;

import org.fenlario.header.message.MessageReply;

public class AddImageReply extends MessageReply {
    private ImageInventory inventory;

    public ImageInventory getInventory() {
        return inventory;
    }

    public void setInventory(ImageInventory inventory) {
        this.inventory = inventory;
    }
}
