// Stand-in for the platform's status of one management node: a plain data holder.
package org.fenlario.managements.entity.common;

public class ManagementNodeStatusView {
    private String ip;
    private String status;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
