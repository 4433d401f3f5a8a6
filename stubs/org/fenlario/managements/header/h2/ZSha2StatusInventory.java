// Stand-in for the platform's HA status: management nodes and the VIP: a plain data holder.
package org.fenlario.managements.header.h2;

import java.util.List;

import org.fenlario.managements.entity.common.ManagementNodeStatusView;

public class ZSha2StatusInventory {
    private List<ManagementNodeStatusView> nodes;
    private String vip;

    public List<ManagementNodeStatusView> getNodes() {
        return nodes;
    }

    public void setNodes(List<ManagementNodeStatusView> nodes) {
        this.nodes = nodes;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
