// Stand-in for the platform's address of a chrony server: a plain data holder.
package org.fenlario.zops;

public class ChronyServerInfo {
    private String hostname;

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }
}
