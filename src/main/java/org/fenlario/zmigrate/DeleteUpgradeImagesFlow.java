/*
 * Deletes the upgrade images recorded for a software package from one backup storage, as a step
 * with no rollback. run reads up to three image UUIDs from the package's system tags. It then uses
 * While to delete each image by sending an ImageDeletionMsg on the manager's bus, and each
 * deletion reports to its own WhileCompletion. DeleteUpgradeImagesDone holds the flow trigger
 * given to While.run. Each deletion goes through AsyncSafeAspect's around advice, described by the
 * join point part set up in the static initializer.
 */
package org.fenlario.zmigrate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.image.ImageDeletionMsg;
import org.fenlario.header.image.ImageDeletionPolicyManager;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class DeleteUpgradeImagesFlow extends NoRollbackFlow {
    String __name__ = "delete-upgrade-images";

    final CleanUpgradeShareFlow cleanFlow;
    private final String backupStorageUuid;
    private final SoftwarePackageVO softwarePackage;
    /**
     * Describes deleteImage's execution. It is set once by initJoinPoints and shared by every
     * instance when building a join point.
     */
    private static JoinPoint.StaticPart deleteImagePart;

    static {
        initJoinPoints();
    }

    DeleteUpgradeImagesFlow(
        CleanUpgradeShareFlow cleanFlow,
        String backupStorageUuid,
        SoftwarePackageVO softwarePackage
    ) {
        this.cleanFlow = cleanFlow;
        this.backupStorageUuid = backupStorageUuid;
        this.softwarePackage = softwarePackage;
    }

    @Override
    public boolean skip(Map data) {
        // With no backup storage there is nowhere to delete from, so a true return asks the flow
        // to pass over this step.
        if (backupStorageUuid == null) {
            return true;
        }
        return false;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        String spUuid = softwarePackage.getUuid();
        // Nulls are filtered below, so a package tagged only with a gateway image, for example,
        // yields a one-element list.
        String gatewayImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_GATEWAY_UPGRADE_IMAGE, "ZMigrateGatewayUpgradeImage", spUuid);
        String linuxBootImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_UPGRADE_IMAGE, "ZMigrateLinuxBootUpgradeImage", spUuid);
        String windowsBootImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_UPGRADE_IMAGE, "ZMigrateWindowsBootUpgradeImage", spUuid);

        List<String> imageUuids = new ArrayList<>();
        if (gatewayImageUuid != null) {
            imageUuids.add(gatewayImageUuid);
        }
        if (linuxBootImageUuid != null) {
            imageUuids.add(linuxBootImageUuid);
        }
        if (windowsBootImageUuid != null) {
            imageUuids.add(windowsBootImageUuid);
        }

        // When no image tags are found, the step advances at once and sends no messages.
        if (imageUuids.isEmpty()) {
            trigger.next();
            return;
        }

        // Each UUID gets its own deleteImage call with its own WhileCompletion. The trigger
        // doubles as DeleteUpgradeImagesDone's AsyncBackup.
        new While<>(imageUuids).all((imageUuid, whileCompletion) -> {
            deleteImage(backupStorageUuid, imageUuid, whileCompletion);
        }).run(new DeleteUpgradeImagesDone(this, trigger, new AsyncBackup[0], trigger));
    }

    // runs the deletion under AsyncSafeAspect's around advice
    private void deleteImage(String backupStorageUuid, String imageUuid, WhileCompletion whileCompletion) {
        // The argument order matches the parameter list recorded in initJoinPoints.
        Object[] args = new Object[]{backupStorageUuid, imageUuid, whileCompletion};
        JoinPoint point = Factory.makeJP(deleteImagePart, this, this, args);
        AsyncSafeAspect aspect = AsyncSafeAspect.aspectOf();
        // Packs the flow, the three arguments and the join point so DeleteUpgradeImagesFlowClosure
        // can pass them on to deleteImage_aroundBody0.
        Object[] state = new Object[]{this, backupStorageUuid, imageUuid, whileCompletion, point};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new DeleteUpgradeImagesFlowClosure(state), point);
    }

    static final void deleteImage_aroundBody0(DeleteUpgradeImagesFlow flow, String backupStorageUuid, String imageUuid,
            WhileCompletion whileCompletion, JoinPoint point) {
        ImageDeletionMsg dmsg = new ImageDeletionMsg();
        dmsg.setImageUuid(imageUuid);
        // Forced deletion with the Direct policy, limited to the single given backup storage.
        dmsg.setForceDelete(true);
        dmsg.setBackupStorageUuids(Collections.singletonList(backupStorageUuid));
        dmsg.setDeletionPolicy(ImageDeletionPolicyManager.ImageDeletionPolicy.Direct.toString());
        // Sets the message's target from the "image" service id and this image's UUID.
        flow.cleanFlow.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "image", imageUuid);
        // The callback gets whileCompletion, so the While loop is told when this one deletion
        // ends.
        flow.cleanFlow.manager.bus.send(dmsg, new DeleteUpgradeImageCallback(flow, whileCompletion, new AsyncBackup[0], whileCompletion));
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DeleteUpgradeImagesFlow.java", DeleteUpgradeImagesFlow.class);
        // The signature strings name deleteImage's declaring class, parameter types, parameter
        // names and void return, and they must be kept in step if that method's parameters change.
        deleteImagePart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1002", "deleteImage", "org.fenlario.zmigrate.DeleteUpgradeImagesFlow",
                "java.lang.String:java.lang.String:org.fenlario.header.core.WhileCompletion",
                "backupStorageUuid:imageUuid:whileCompletion", "", "void"), 1657);
    }
}
