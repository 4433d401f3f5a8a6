/*
 * First step of the second chain. It collects the uuids of the management and gateway migration
 * VMs and sends one destroy message with direct deletion for each, all through a While loop. Each
 * reply updates its item's completion, and the loop's done handler then fails this flow or moves
 * it on. When no VM is found, the step skips straight to the next one.
 */
package org.fenlario.zmigrate;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vm.DestroyVmInstanceMsg;
import org.fenlario.header.vm.VmInstanceDeletionPolicyManager;

class ZMigrateManager$2$1 extends NoRollbackFlow {
    String __name__ = "delete-zmigrate-vms";
    final ZMigrateManager$2 outer;
    /**
     * Static join point describing lambda$0, built once in the static initializer and passed to
     * the AsyncSafe aspect on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    ZMigrateManager$2$1(ZMigrateManager$2 o) {
        this.outer = o;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // A LinkedHashSet drops a uuid that is found under both tags, so such a VM gets only one
        // destroy message, and the set keeps the order of the queries.
        Set<String> vmUuidSet = new LinkedHashSet<>();
        vmUuidSet.addAll(ZMigrateManager.findZMigrateVmUuids(ZMigrateSystemTags.ZMIGRATE_MANAGEMENT));
        vmUuidSet.addAll(ZMigrateManager.findZMigrateVmUuids(ZMigrateSystemTags.ZMIGRATE_GATEWAY));

        // Nothing to delete: the flow moves on at once and no loop is built.
        if (vmUuidSet.isEmpty()) {
            trigger.next();
            return;
        }

        new While<>(new ArrayList<>(vmUuidSet)).all(this::lambda$0)
                .run(new ZMigrateManager$2$1$2(this, trigger, new AsyncBackup[0], trigger));

    }

    // destroys one vm inside the AsyncSafe aspect
    private void lambda$0(String vmUuid, WhileCompletion whileCompletion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, vmUuid, whileCompletion);
        AsyncSafeAspect aspect = AsyncSafeAspect.aspectOf();
        Object[] args = new Object[]{this, vmUuid, whileCompletion, point};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManager$2$1$AjcClosure1(args), point);
    }

    static final void lambda$0_aroundBody0(ZMigrateManager$2$1 flow, String vmUuid, WhileCompletion whileCompletion,
            JoinPoint point) {
        DestroyVmInstanceMsg dmsg = new DestroyVmInstanceMsg();
        dmsg.setVmInstanceUuid(vmUuid);
        dmsg.setDeletionPolicy(VmInstanceDeletionPolicyManager.VmInstanceDeletionPolicy.Direct);
        // Routes the message to the vmInstance service that owns this uuid before it is sent.
        flow.outer.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "vmInstance", vmUuid);
        flow.outer.manager.bus.send(dmsg,
                new ZMigrateManager$2$1$1(flow, whileCompletion, new AsyncBackup[0], whileCompletion));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ZMigrateManager.java", ZMigrateManager$2$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0", "org.fenlario.zmigrate.ZMigrateManager$2$1",
                        "java.lang.String:org.fenlario.header.core.WhileCompletion", "vmUuid:whileCompletion", "", "void"), 837);
    }
}
