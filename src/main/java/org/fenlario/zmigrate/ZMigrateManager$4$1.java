/*
 * Flow step that registers the package's image files as images on the backup storage and undoes
 * that on rollback. run walks every image path with While and calls addImage for each. addImage
 * sends an AddImageMsg only for names with one of three prefixes; its reply callback fills images
 * and sets a UUID field on this$1. The loop's final completion, ZMigrateManager$4$1$2, then fails
 * or advances the trigger. rollback reads images and those UUID fields to remove tags and request
 * deletions.
 */
package org.fenlario.zmigrate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.config.schema.GuestOsCategory;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.image.AddImageMsg;
import org.fenlario.header.image.ImageArchitecture;
import org.fenlario.header.image.ImageConstant;
import org.fenlario.header.image.ImageDeletionMsg;
import org.fenlario.header.image.ImageDeletionPolicyManager;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.image.ImagePlatform;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.utils.path.PathUtil;

class ZMigrateManager$4$1 implements Flow {
    /**
     * Static join-point part set by ajc$preClinit and passed to Factory.makeJP in addImage.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    String __name__;
    /**
     * Inventories of successfully added images, appended by ZMigrateManager$4$1$1. rollback
     * deletes exactly these images.
     */
    final List<ImageInventory> images;
    final ZMigrateManager$4 this$1;
    /**
     * Enclosing Completion, passed to ZMigrateManager$4$1$2 as its AsyncBackup.
     */
    private final Completion completion;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final SoftwarePackageVO softwarePackage;

    static {
        // Runs at class initialisation, so ajc$tjp_0 is set before any addImage call builds a join
        // point from it.
        ajc$preClinit();
    }

    ZMigrateManager$4$1(ZMigrateManager$4 this$1, UploadSoftwarePackageToBackupStorageLongJobData upload, Completion completion, SoftwarePackageVO softwarePackage) {
        this.this$1 = this$1;
        this.msgData = upload;
        this.completion = completion;
        this.softwarePackage = softwarePackage;
        this.__name__ = "add images to backup storage";
        this.images = new ArrayList();
    }

    public void run(FlowTrigger trigger, Map data) {
        // Each image path becomes one addImage call with its own WhileCompletion. The
        // ErrorCodeList handed to ZMigrateManager$4$1$2 decides between trigger.fail and
        // trigger.next.
        new While(this.msgData.getImagesPath()).each((imagePath, whileCompletion) -> addImage(this.msgData, this.softwarePackage, (String) imagePath, whileCompletion)).run(new ZMigrateManager$4$1$2(this, this.completion, new AsyncBackup[0], trigger));
    }

    public void rollback(FlowRollback trigger, Map data) {
        // If no image was added there is nothing to undo, so rollback continues at once.
        if (this.images.isEmpty()) {
            trigger.rollback();
            return;
        }
        for (ImageInventory img : this.images) {
            String imageUuid = img.getUuid();
            // Tags are removed by matching this UUID against the three UUIDs stored on this$1.
            deleteSystemTag(imageUuid);
            ImageDeletionMsg dmsg = new ImageDeletionMsg();
            dmsg.setImageUuid(imageUuid);
            // The deletion targets only the job's backup storage, and the message is routed to the
            // image service instance for this image UUID.
            dmsg.setBackupStorageUuids(Collections.singletonList(this.msgData.getBackupStorageUuid()));
            dmsg.setDeletionPolicy(ImageDeletionPolicyManager.ImageDeletionPolicy.Direct.toString());
            this.this$1.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "image", imageUuid);
            this.this$1.manager.bus.send(dmsg, new ZMigrateManager$4$1$3(this, dmsg, new AsyncBackup[0], imageUuid));
        }
        // Rollback is signalled right after all deletions are sent. Their replies are only logged
        // by ZMigrateManager$4$1$3, so a failed delete does not hold up rollback.
        trigger.rollback();
    }

    /**
     * Checks the UUID against each stored field separately. A field that is still null never
     * matches, because String.equals(null) returns false. Each match deletes that tag from the
     * software package.
     */
    private void deleteSystemTag(String imageUuid) {
        if (imageUuid.equals(this.this$1.gatewayImageUuid)) {
            ZMigrateSystemTags.ZMIGRATE_GATEWAY_IMAGE.delete(this.softwarePackage.getUuid());
        }
        if (imageUuid.equals(this.this$1.linuxBootImageUuid)) {
            ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_IMAGE.delete(this.softwarePackage.getUuid());
        }
        if (imageUuid.equals(this.this$1.windowsBootImageUuid)) {
            ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_IMAGE.delete(this.softwarePackage.getUuid());
        }
    }

    private void addImage(UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO softwarePackage, String imagePath, WhileCompletion whileCompletion) {
        // The join point carries the four arguments for the advice. The closure holds this, the
        // same arguments and the join point for addImage_aroundBody1.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{msgData, softwarePackage, imagePath, whileCompletion});
        // the image upload runs inside the AsyncSafeAspect around advice
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new ZMigrateManager$4$1$AjcClosure1(new Object[]{this, msgData, softwarePackage, imagePath, whileCompletion, joinPoint}), joinPoint);
    }

    static final void addImage_aroundBody1(ZMigrateManager$4$1 ajc$this, UploadSoftwarePackageToBackupStorageLongJobData msgData, SoftwarePackageVO softwarePackage, String imagePath, WhileCompletion whileCompletion, JoinPoint joinPoint) {
        String imageName = PathUtil.fileName(imagePath);
        // Any other file, for example readme.txt, skips to done() at the end without adding an
        // image.
        if (imageName.startsWith("Gateway_Linux_Server") || imageName.startsWith("BootImage_for_Linux") || imageName.startsWith("BootImage_for_Windows")) {
            AddImageMsg amsg = new AddImageMsg();
            amsg.setSession(msgData.getSession());
            // A fresh UUID becomes the new image's resource UUID.
            amsg.setResourceUuid(Platform.getUuid());
            amsg.setName(imageName);
            amsg.setBackupStorageUuids(Collections.singletonList(msgData.getBackupStorageUuid()));
            amsg.setFormat("qcow2");
            amsg.setMediaType(ImageConstant.ImageMediaType.RootVolumeTemplate.toString());
            amsg.setType("zstack");
            amsg.setVirtio(true);
            amsg.setUrl(String.format("file://%s", new Object[]{imagePath}));
            amsg.setArchitecture(ImageArchitecture.x86_64.toString());
            // The gateway image gets one description, and both boot images share the other.
            amsg.setDescription(imageName.startsWith("Gateway_Linux_Server") ? "TrekerImage" : "TrekerLiteImage");
            PatternedSystemTag imageSystemTag;
            String imageTokenName;
            // The prefix picks the system tag, its token name and the platform.
            // ZMigrateManager$4$1$1 tests the same prefixes again to choose which UUID field to
            // set, so the two chains have to stay in step.
            if (imageName.startsWith("Gateway_Linux_Server")) {
                imageSystemTag = ZMigrateSystemTags.ZMIGRATE_GATEWAY_IMAGE;
                imageTokenName = "ZMigrateGatewayImage";
                amsg.setPlatform(ImagePlatform.Linux.toString());
                amsg.setGuestOsType(GuestOsCategory.getDefaultGuestOsTypeByPlatform(ImagePlatform.Linux.toString()));
            } else if (imageName.startsWith("BootImage_for_Linux")) {
                imageSystemTag = ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_IMAGE;
                imageTokenName = "ZMigrateLinuxBootImage";
                amsg.setPlatform(ImagePlatform.Linux.toString());
                amsg.setGuestOsType(GuestOsCategory.getDefaultGuestOsTypeByPlatform(ImagePlatform.Linux.toString()));
            } else {
                imageSystemTag = ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_IMAGE;
                imageTokenName = "ZMigrateWindowsBootImage";
                amsg.setPlatform(ImagePlatform.Windows.toString());
                amsg.setGuestOsType(GuestOsCategory.getDefaultGuestOsTypeByPlatform(ImagePlatform.Windows.toString()));
            }
            ajc$this.this$1.manager.bus.makeLocalServiceId(amsg, "image");
            // The reply callback gets whileCompletion both as its AsyncBackup and as the
            // completion it finishes. So for a matching file, done() is called from the reply, not
            // here.
            ajc$this.this$1.manager.bus.send(amsg, new ZMigrateManager$4$1$1(ajc$this, whileCompletion, new AsyncBackup[0], whileCompletion, imageName, imageSystemTag, softwarePackage, imageTokenName));
            return;
        }
        whileCompletion.done();
    }

    /**
     * Creates the static part of the method-execution join point that addImage later turns into a
     * full JoinPoint.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ZMigrateManager.java", ZMigrateManager$4$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$0", "org.fenlario.zmigrate.ZMigrateManager$4$1", "org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData:org.fenlario.softwarePackage.header.SoftwarePackageVO:java.lang.String:org.fenlario.header.core.WhileCompletion", "arg0:arg1:imagePath:whileCompletion", "", "void"), 1118);
    }
}
