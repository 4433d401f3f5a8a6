// Stand-in for the platform's message that destroys a VM: a plain data holder.
package org.fenlario.header.vm;

import org.fenlario.header.message.Message;

public class DestroyVmInstanceMsg extends Message {
    private String vmInstanceUuid;
    private VmInstanceDeletionPolicyManager.VmInstanceDeletionPolicy deletionPolicy;

    public String getVmInstanceUuid() {
        return vmInstanceUuid;
    }

    public void setVmInstanceUuid(String vmInstanceUuid) {
        this.vmInstanceUuid = vmInstanceUuid;
    }

    public VmInstanceDeletionPolicyManager.VmInstanceDeletionPolicy getDeletionPolicy() {
        return deletionPolicy;
    }

    public void setDeletionPolicy(VmInstanceDeletionPolicyManager.VmInstanceDeletionPolicy deletionPolicy) {
        this.deletionPolicy = deletionPolicy;
    }
}
