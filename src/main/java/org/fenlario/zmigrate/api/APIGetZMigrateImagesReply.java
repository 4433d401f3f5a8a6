/*
 * Carries the registered ZMigrate images in gateway, Linux boot, Windows boot order. Kinds without
 * a tag or image are left out, so the list may be empty.
 */
package org.fenlario.zmigrate.api;

import java.util.List;

import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.message.MessageReply;

public class APIGetZMigrateImagesReply extends MessageReply {
    private List<ImageInventory> inventories;

    public List<ImageInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<ImageInventory> inventories) {
        this.inventories = inventories;
    }
}
