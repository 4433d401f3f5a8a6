// Stand-in for the host platform's conversion of an API create VM message into the internal one.
package org.fenlario.compute.vm;

import org.fenlario.header.vm.APICreateVmInstanceMsg;
import org.fenlario.header.vm.CreateVmInstanceMsg;

public class VmInstanceUtils {
    public static CreateVmInstanceMsg fromAPICreateVmInstanceMsg(APICreateVmInstanceMsg msg) {
        CreateVmInstanceMsg cmsg = new CreateVmInstanceMsg();
        cmsg.setName(msg.getName());
        cmsg.setInstanceOfferingUuid(msg.getInstanceOfferingUuid());
        cmsg.setImageUuid(msg.getImageUuid());
        cmsg.setL3NetworkUuids(msg.getL3NetworkUuids());
        cmsg.setSystemTags(msg.getSystemTags());
        cmsg.setAccountUuid(msg.getSession() == null ? null : msg.getSession().getAccountUuid());
        return cmsg;
    }
}
