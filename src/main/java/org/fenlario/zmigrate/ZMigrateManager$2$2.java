/*
 * Deletes the ZMigrate images recorded for one software package from the backup storage held by
 * the enclosing ZMigrateManager$2 share flow. run reads up to six image UUIDs from system tags on
 * the package, drops the absent ones and hands the rest to a While batch that calls deleteImage
 * once per UUID. deleteImage passes through the AsyncSafeAspect advice to deleteImageBody, which
 * sends one ImageDeletionMsg over the manager's bus. Each reply callback finishes its
 * WhileCompletion, and after all have finished the ZMigrateManager$2$2$2 completion receives the
 * flow trigger. The whole flow is skipped when the share flow found no backup storage UUID.
 */
package org.fenlario.zmigrate;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

class ZMigrateManager$2$2 extends NoRollbackFlow {
    String __name__ = "delete-zmigrate-images";
    /**
     * Enclosing share flow; supplies backupStorageUuid and the manager whose bus sends the
     * deletion messages.
     */
    final ZMigrateManager$2 this$1;
    private final SoftwarePackageVO softwarePackageVO;
    /**
     * Join point static part for deleteImage, set once by the static initializer before any
     * instance runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    ZMigrateManager$2$2(ZMigrateManager$2 outer, SoftwarePackageVO softwarePackageVO) {
        super();
        this.this$1 = outer;
        this.softwarePackageVO = softwarePackageVO;
    }

    public boolean skip(Map map) {
        // Every deletion message targets this backup storage, so with a null UUID run is never
        // reached.
        return this.this$1.backupStorageUuid == null;
    }

    public void run(FlowTrigger flowTrigger, Map map) {
        String uuid = this.softwarePackageVO.getUuid();
        // Each lookup may return null when the package lacks that tag; e.g. a package tagged only
        // with gateway and Linux boot images yields a list of two UUIDs after the null filter
        // below.
        String gatewayImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_GATEWAY_IMAGE, "ZMigrateGatewayImage", uuid);
        String linuxBootImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_IMAGE, "ZMigrateLinuxBootImage", uuid);
        String windowsBootImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_IMAGE, "ZMigrateWindowsBootImage", uuid);
        String gatewayUpgradeImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_GATEWAY_UPGRADE_IMAGE, "ZMigrateGatewayUpgradeImage", uuid);
        String linuxBootUpgradeImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_UPGRADE_IMAGE, "ZMigrateLinuxBootUpgradeImage", uuid);
        String windowsBootUpgradeImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_UPGRADE_IMAGE, "ZMigrateWindowsBootUpgradeImage", uuid);
        List<String> imageUuids = Stream.of(gatewayImageUuid, linuxBootImageUuid, windowsBootImageUuid, gatewayUpgradeImageUuid, linuxBootUpgradeImageUuid, windowsBootUpgradeImageUuid).filter(Objects::nonNull).collect(Collectors.toList());
        // With no tagged images the flow advances at once and no While batch or bus message is
        // created.
        if (imageUuids.isEmpty()) {
            flowTrigger.next();
        } else {
            // all starts deleteImage for every UUID; once each WhileCompletion has finished,
            // ZMigrateManager$2$2$2 receives control along with the flow trigger.
            new While<>(imageUuids).all((imageUuid, whileCompletion) -> deleteImage(imageUuid, whileCompletion))
                    .run(new ZMigrateManager$2$2$2(this, flowTrigger, new AsyncBackup[0], flowTrigger));
        }
    }

    // deleteImageBody runs through the AsyncSafeAspect around advice
    private void deleteImage(String imageUuid, WhileCompletion whileCompletion) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, imageUuid, whileCompletion);
        AsyncSafeAspect aspect = AsyncSafeAspect.aspectOf();
        // Closure arguments are the flow, the two parameters and then the join point, in the order
        // deleteImageBody takes them.
        Object[] args = new Object[4];
        args[0] = this;
        args[1] = imageUuid;
        args[2] = whileCompletion;
        args[3] = joinPoint;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManager$2$2$AjcClosure1(args), joinPoint);
    }

    static final void deleteImageBody(ZMigrateManager$2$2 flow, String imageUuid, WhileCompletion whileCompletion, JoinPoint joinPoint) {
        ImageDeletionMsg imageDeletionMsg = new ImageDeletionMsg();
        imageDeletionMsg.setImageUuid(imageUuid);
        // Force deletion under the Direct policy, limited to the package's single backup storage.
        imageDeletionMsg.setForceDelete(true);
        imageDeletionMsg.setBackupStorageUuids(Collections.singletonList(flow.this$1.backupStorageUuid));
        imageDeletionMsg.setDeletionPolicy(ImageDeletionPolicyManager.ImageDeletionPolicy.Direct.toString());
        // Routes the message to the service instance that owns this image UUID; this must happen
        // before send.
        flow.this$1.manager.bus.makeTargetServiceIdByResourceUuid(imageDeletionMsg, "image", imageUuid);
        // The reply callback ZMigrateManager$2$2$1 gets the same WhileCompletion that the While
        // batch waits on for this image.
        flow.this$1.manager.bus.send(imageDeletionMsg, new ZMigrateManager$2$2$1(flow, whileCompletion, new AsyncBackup[0], whileCompletion));
    }

    // static join point part describing deleteImage for the aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("ZMigrateManager.java", ZMigrateManager$2$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$0", "org.fenlario.zmigrate.ZMigrateManager$2$2", "java.lang.String:org.fenlario.header.core.WhileCompletion", "imageUuid:whileCompletion", "", "void"), 891);
    }

    static {
        // Fills ajc$tjp_0 when the class loads, so every later deleteImage call has its static
        // part.
        ajc$preClinit();
    }
}
