/*
 * Deletes a software package's gateway, Linux boot and Windows boot images from the backup storage
 * held by the enclosing ZMigrateManager$3 flow. run reads the three image UUIDs from system tags,
 * keeps those present and starts a While batch that calls deleteImage for each one. deleteImage
 * goes through the AsyncSafeAspect advice to deleteImageBody, which sends an ImageDeletionMsg over
 * the manager's bus. ZMigrateManager$3$1$1 closes each item's WhileCompletion, and
 * ZMigrateManager$3$1$2 then calls next or fails the flow with the merged errors. The flow is
 * skipped when no backup storage UUID was found.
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

class ZMigrateManager$3$1 extends NoRollbackFlow {
    String __name__ = "delete-zmigrate-images";
    final ZMigrateManager$3 this$1;
    private final SoftwarePackageVO softwarePackage;
    /**
     * Join point static part for deleteImage, filled by the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    ZMigrateManager$3$1(ZMigrateManager$3 outer, SoftwarePackageVO softwarePackageVO) {
        super();
        this.this$1 = outer;
        this.softwarePackage = softwarePackageVO;
    }

    public boolean skip(Map map) {
        // Every deletion message targets this backup storage, so with a null UUID run is never
        // reached.
        return this.this$1.backupStorageUuid == null;
    }

    public void run(FlowTrigger flowTrigger, Map map) {
        String uuid = this.softwarePackage.getUuid();
        // Each lookup returns null when the package lacks that tag; only the upgrade-free gateway
        // and boot images are looked up here.
        String gatewayImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_GATEWAY_IMAGE, "ZMigrateGatewayImage", uuid);
        String linuxBootImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_IMAGE, "ZMigrateLinuxBootImage", uuid);
        String windowsBootImageUuid = ZMigrateManager.getTokenFromTag(ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_IMAGE, "ZMigrateWindowsBootImage", uuid);
        // Built in a fixed order: gateway, then Linux boot, then Windows boot; e.g. only a Windows
        // boot tag gives a one-element list.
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
        if (imageUuids.isEmpty()) {
            // With no tagged images the flow advances at once, without creating a While batch.
            flowTrigger.next();
        } else {
            // Every deletion is started; ZMigrateManager$3$1$2 gets the trigger and runs only
            // after all WhileCompletions are done.
            new While<>(imageUuids).all((imageUuid, whileCompletion) -> deleteImage(imageUuid, whileCompletion))
                    .run(new ZMigrateManager$3$1$2(this, flowTrigger, new AsyncBackup[0], flowTrigger));
        }
    }

    // deleteImageBody runs through the AsyncSafeAspect around advice
    private void deleteImage(String imageUuid, WhileCompletion whileCompletion) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, imageUuid, whileCompletion);
        AsyncSafeAspect aspect = AsyncSafeAspect.aspectOf();
        // Closure arguments are the flow, the two parameters and then the join point, read back by
        // index in ZMigrateManager$3$1$AjcClosure1.
        Object[] args = new Object[4];
        args[0] = this;
        args[1] = imageUuid;
        args[2] = whileCompletion;
        args[3] = joinPoint;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManager$3$1$AjcClosure1(args), joinPoint);
    }

    static final void deleteImageBody(ZMigrateManager$3$1 flow, String imageUuid, WhileCompletion whileCompletion, JoinPoint joinPoint) {
        ImageDeletionMsg imageDeletionMsg = new ImageDeletionMsg();
        imageDeletionMsg.setImageUuid(imageUuid);
        // Force deletion under the Direct policy, limited to the package's single backup storage.
        imageDeletionMsg.setForceDelete(true);
        imageDeletionMsg.setBackupStorageUuids(Collections.singletonList(flow.this$1.backupStorageUuid));
        imageDeletionMsg.setDeletionPolicy(ImageDeletionPolicyManager.ImageDeletionPolicy.Direct.toString());
        // Routes the message to the service instance that owns this image UUID; this must happen
        // before send.
        flow.this$1.manager.bus.makeTargetServiceIdByResourceUuid(imageDeletionMsg, "image", imageUuid);
        // The reply callback gets the same WhileCompletion, whose done lets the batch count this
        // image as finished.
        flow.this$1.manager.bus.send(imageDeletionMsg, new ZMigrateManager$3$1$1(flow, whileCompletion, new AsyncBackup[0], whileCompletion));
    }

    // static join point part describing deleteImage for the aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("ZMigrateManager.java", ZMigrateManager$3$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$0", "org.fenlario.zmigrate.ZMigrateManager$3$1", "java.lang.String:org.fenlario.header.core.WhileCompletion", "imageUuid:whileCompletion", "", "void"), 979);
    }

    static {
        // Fills ajc$tjp_0 when the class loads, so every later deleteImage call has its static
        // part.
        ajc$preClinit();
    }
}
