// Stand-in for the platform's VM record, kept as it is in the stand-in database: a plain data holder.
package org.fenlario.header.vm;

import java.util.List;

public class VmInstanceInventory {
    private String uuid;
    private String name;
    private String imageUuid;
    private String state;
    private List<VmNicVO> vmNics;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<VmNicVO> getVmNics() {
        return vmNics;
    }

    public void setVmNics(List<VmNicVO> vmNics) {
        this.vmNics = vmNics;
    }
}
