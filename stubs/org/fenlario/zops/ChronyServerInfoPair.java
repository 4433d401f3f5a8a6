// Stand-in for the platform's internal and external address of one chrony server: a plain data holder.
package org.fenlario.zops;

public class ChronyServerInfoPair {
    private ChronyServerInfo internal;
    private ChronyServerInfo external;

    public ChronyServerInfo getInternal() {
        return internal;
    }

    public void setInternal(ChronyServerInfo internal) {
        this.internal = internal;
    }

    public ChronyServerInfo getExternal() {
        return external;
    }

    public void setExternal(ChronyServerInfo external) {
        this.external = external;
    }
}
