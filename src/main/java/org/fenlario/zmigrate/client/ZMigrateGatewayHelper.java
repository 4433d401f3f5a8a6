package org.fenlario.zmigrate.client;

import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vm.VmNicVO_;
import org.fenlario.zmigrate.ZMigrateManager;
import org.fenlario.zmigrate.ZMigratePluginErrors;
import org.fenlario.zmigrate.ZMigrateSystemTags;

public class ZMigrateGatewayHelper {
    /**
     * The address of the NIC of the VM tagged as the ZMigrate management node, or an error when
     * there is no such VM or it has no NIC.
     */
    public static ErrorableValue<String> getGatewayManagementIp() {
        List<String> vmUuids = ZMigrateManager.findZMigrateVmUuids(ZMigrateSystemTags.ZMIGRATE_MANAGEMENT);
        if (vmUuids.isEmpty()) {
            return ErrorableValue.ofErrorCode(Platform.err(ZMigratePluginErrors.ZMIGRATE_GATEWAY_ERROR, "no zmigrate management vm found"));
        }
        String ip = Q.New(VmNicVO.class).eq(VmNicVO_.vmInstanceUuid, vmUuids.get(0)).select(VmNicVO_.ip).findValue();
        if (ip == null) {
            return ErrorableValue.ofErrorCode(Platform.err(ZMigratePluginErrors.ZMIGRATE_GATEWAY_ERROR, "zmigrate management vm[uuid:%s] has no nic", vmUuids.get(0)));
        }
        return ErrorableValue.of(ip);
    }
}
