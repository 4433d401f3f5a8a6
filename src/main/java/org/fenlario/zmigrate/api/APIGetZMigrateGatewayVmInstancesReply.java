/*
 * Carries the VMs found tagged as ZMigrate management or gateway VMs, each listed once. The
 * handler always sets a list, which may be empty.
 */
package org.fenlario.zmigrate.api;

import java.util.List;

import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.VmInstanceInventory;

public class APIGetZMigrateGatewayVmInstancesReply extends MessageReply {
    private List<VmInstanceInventory> inventories;

    public List<VmInstanceInventory> getInventories() {
        return inventories;
    }

    public void setInventories(List<VmInstanceInventory> inventories) {
        this.inventories = inventories;
    }
}
