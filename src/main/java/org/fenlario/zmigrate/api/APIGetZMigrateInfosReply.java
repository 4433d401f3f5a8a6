/*
 * Carries the management server's info as parsed from its JSON. When the call fails, the inventory
 * stays null and the error is set instead.
 */
package org.fenlario.zmigrate.api;

import org.fenlario.header.message.MessageReply;
import org.fenlario.zmigrate.client.ZMigrateHttpClient;

public class APIGetZMigrateInfosReply extends MessageReply {
    private ZMigrateHttpClient.GetZMigrateInfoResponse inventory;

    public ZMigrateHttpClient.GetZMigrateInfoResponse getInventory() {
        return inventory;
    }

    public void setInventory(ZMigrateHttpClient.GetZMigrateInfoResponse inventory) {
        this.inventory = inventory;
    }
}
