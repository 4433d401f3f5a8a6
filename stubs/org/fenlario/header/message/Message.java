// Stand-in for the host platform's message: addressed to a service by id on the CloudBus.
package org.fenlario.header.message;

import org.fenlario.header.core.AsyncBackup;

public abstract class Message implements AsyncBackup {
    private String serviceId;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
