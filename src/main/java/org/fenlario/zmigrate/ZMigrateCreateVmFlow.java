/*
 * Builds a create VM message from a JSON API request, tags it as the ZMigrate management VM,
 * points it at the gateway image recorded on the software package and sends it to the vmInstance
 * service. CreateVmReplyHandler handles the reply and records the VM uuid on the shared outer
 * object. Rollback reads that uuid and, when it is set, sends a destroy with the direct deletion
 * policy that DeleteVmReplyHandler handles.
 */
package org.fenlario.zmigrate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.fenlario.compute.vm.VmInstanceUtils;
import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.vm.APICreateVmInstanceMsg;
import org.fenlario.header.vm.CreateVmInstanceMsg;
import org.fenlario.header.vm.DestroyVmInstanceMsg;
import org.fenlario.header.vm.VmInstanceDeletionPolicyManager;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.utils.gson.JSONObjectUtil;

/**
 * Creates the ZMigrate management VM from a JSON create VM request; rollback destroys it with the
 * direct deletion policy if a later flow fails.
 */
class ZMigrateCreateVmFlow implements Flow {
    /**
     * Holds state shared with the other flows, including vmUuid, which links run's result to
     * rollback, and the manager whose bus sends both messages.
     */
    final ZMigrateManager$1 outer;
    String __name__ = "create-mn-gateway-vm";

    private final String config;
    private final SessionInventory session;
    private final SoftwarePackageVO softwarePackageVO;

    ZMigrateCreateVmFlow(ZMigrateManager$1 outer, String config, SessionInventory session, SoftwarePackageVO softwarePackage) {
        this.outer = outer;
        this.config = config;
        this.session = session;
        this.softwarePackageVO = softwarePackage;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // config must parse as an APICreateVmInstanceMsg, and the session is attached before the
        // conversion below.
        APICreateVmInstanceMsg amsg = JSONObjectUtil.toObject(config, APICreateVmInstanceMsg.class);
        amsg.setSession(session);

        CreateVmInstanceMsg cvmsg = VmInstanceUtils.fromAPICreateVmInstanceMsg(amsg);
        // Tags are copied into a new list so they can be edited, and a null tag list becomes an
        // empty one. Every copy of either ZMigrate tag format is removed before the management
        // format is added once. So a config that already lists the management tag twice plus the
        // gateway tag ends with exactly one management tag and no gateway tag.
        List<String> systemTags = cvmsg.getSystemTags() == null ? new ArrayList<>() : new ArrayList<>(cvmsg.getSystemTags());
        systemTags.removeIf(tag -> Objects.equals(tag, ZMigrateSystemTags.ZMIGRATE_MANAGEMENT.getTagFormat())
                || Objects.equals(tag, ZMigrateSystemTags.ZMIGRATE_GATEWAY.getTagFormat()));
        systemTags.add(ZMigrateSystemTags.ZMIGRATE_MANAGEMENT.getTagFormat());
        cvmsg.setSystemTags(systemTags);

        String imageUuid = ZMigrateSystemTags.ZMIGRATE_GATEWAY_IMAGE.getTokenByResourceUuid(softwarePackageVO.getUuid(), "ZMigrateGatewayImage");
        // A missing gateway image tag on the package fails the flow before any VM is requested.
        if (imageUuid == null) {
            trigger.fail(Platform.operr("can not find image %s for zmigrate gateway", "ZMigrateGatewayImage"));
            return;
        }
        cvmsg.setImageUuid(imageUuid);

        // The create goes to the local vmInstance service, while the destroy in rollback is routed
        // by the VM's resource uuid.
        outer.manager.bus.makeLocalServiceId(cvmsg, "vmInstance");
        outer.manager.bus.send(cvmsg, new CreateVmReplyHandler(this, trigger, trigger, new AsyncBackup[0]));
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // A null uuid means no create reply was recorded, so rollback just continues with nothing
        // to destroy.
        if (outer.vmUuid == null) {
            trigger.rollback();
            return;
        }

        DestroyVmInstanceMsg dmsg = new DestroyVmInstanceMsg();
        dmsg.setVmInstanceUuid(outer.vmUuid);
        dmsg.setDeletionPolicy(VmInstanceDeletionPolicyManager.VmInstanceDeletionPolicy.Direct);
        outer.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "vmInstance", outer.vmUuid);
        outer.manager.bus.send(dmsg, new DeleteVmReplyHandler(this, trigger, trigger, new AsyncBackup[0]));
    }
}
