// Stand-in for the platform's API message that creates a VM: a plain data holder.
package org.fenlario.header.vm;

import java.util.List;

import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.Message;

public class APICreateVmInstanceMsg extends Message {
    private String name;
    private String instanceOfferingUuid;
    private String imageUuid;
    private List<String> l3NetworkUuids;
    private List<String> systemTags;
    private SessionInventory session;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstanceOfferingUuid() {
        return instanceOfferingUuid;
    }

    public void setInstanceOfferingUuid(String instanceOfferingUuid) {
        this.instanceOfferingUuid = instanceOfferingUuid;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public List<String> getL3NetworkUuids() {
        return l3NetworkUuids;
    }

    public void setL3NetworkUuids(List<String> l3NetworkUuids) {
        this.l3NetworkUuids = l3NetworkUuids;
    }

    public List<String> getSystemTags() {
        return systemTags;
    }

    public void setSystemTags(List<String> systemTags) {
        this.systemTags = systemTags;
    }

    public SessionInventory getSession() {
        return session;
    }

    public void setSession(SessionInventory session) {
        this.session = session;
    }
}
