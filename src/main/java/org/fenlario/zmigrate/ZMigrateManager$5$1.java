/*
 * Adds each upgrade image from an uploaded software package to the image service as a root-volume
 * template, and undoes that on rollback. run walks the image paths one at a time with a While
 * loop. Each path goes through the AsyncSafe around advice, and lambda$1_aroundBody0 holds the
 * body that builds and sends an AddImageMsg. On re-execution, skip copies the existing image uuids
 * onto the shared outer object instead of adding images. rollback reads upgradeImageUuids and the
 * three image uuid fields on outer to drop the matching system tags and delete the images.
 */
package org.fenlario.zmigrate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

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
import org.fenlario.softwarePackage.header.UpgradeType;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.utils.path.PathUtil;

class ZMigrateManager$5$1 implements Flow {
    /**
     * Step name used by the flow chain.
     */
    String __name__ = "add-upgrade-images";
    final ZMigrateManager$5 outer;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final Completion completion;
    private final SoftwarePackageVO softwarePackage;
    /**
     * Uuids of images recorded for this step; rollback deletes every entry, and when the list is
     * empty it only passes the rollback on.
     */
    final List<String> upgradeImageUuids = new ArrayList<>();
    /**
     * Static join-point descriptor for the per-image body; it is set once in the static
     * initializer and reused by every _lambda$1 call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Must run before any _lambda$1 call, because that call builds its join point from
        // ajc$tjp_0.
        ajc$preClinit();
    }

    ZMigrateManager$5$1(ZMigrateManager$5 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData, Completion completion, SoftwarePackageVO softwarePackage) {
        this.outer = outer;
        this.msgData = msgData;
        this.completion = completion;
        this.softwarePackage = softwarePackage;
    }

    /**
     * Each image path is handed to _lambda$1 with its own WhileCompletion; when the loop ends,
     * ZMigrateManager$5$1$2 is run with the completion and this step's trigger.
     */
    public void run(FlowTrigger trigger, Map data) {
        (new While(this.msgData.getImagesPath())).each((imagePath, whileCompletion) -> _lambda$1(this.msgData, this.softwarePackage, (String) imagePath, whileCompletion))
                .run(new ZMigrateManager$5$1$2(this, this.completion, new AsyncBackup[0], trigger));
    }

    public void rollback(FlowRollback trigger, Map data) {
        // Nothing is undone when no image was recorded or when outer.upgradeFailed is set; in both
        // cases the rollback just passes on.
        if (this.upgradeImageUuids.isEmpty() || this.outer.upgradeFailed) {
            trigger.rollback();
        } else {
            // First pass: for each recorded uuid that equals one of the three known upgrade image
            // uuids on outer, the matching system tag on the software package is deleted, so the
            // package stops pointing at an image that is about to go.
            Iterator<String> iterator = this.upgradeImageUuids.iterator();

            while(iterator.hasNext()) {
                String imageUuid = iterator.next();
                if (imageUuid.equals(this.outer.gatewayUpgradeImageUuid)) {
                    ZMigrateSystemTags.ZMIGRATE_GATEWAY_UPGRADE_IMAGE.delete(this.softwarePackage.getUuid());
                }

                if (imageUuid.equals(this.outer.linuxBootUpgradeImageUuid)) {
                    ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_UPGRADE_IMAGE.delete(this.softwarePackage.getUuid());
                }

                if (imageUuid.equals(this.outer.windowsBootUpgradeImageUuid)) {
                    ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_UPGRADE_IMAGE.delete(this.softwarePackage.getUuid());
                }
            }

            // Second pass deletes each recorded image directly, from just the backup storage the
            // package was uploaded to; the message is routed to the image service by the image
            // uuid.
            iterator = this.upgradeImageUuids.iterator();

            while(iterator.hasNext()) {
                String imageUuid = iterator.next();
                ImageDeletionMsg dmsg = new ImageDeletionMsg();
                dmsg.setImageUuid(imageUuid);
                dmsg.setBackupStorageUuids(Collections.singletonList(this.msgData.getBackupStorageUuid()));
                dmsg.setDeletionPolicy(ImageDeletionPolicyManager.ImageDeletionPolicy.Direct.toString());
                this.outer.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "image", imageUuid);
                // Each reply goes to ZMigrateManager$5$1$3 together with the image uuid.
                this.outer.manager.bus.send(dmsg, new ZMigrateManager$5$1$3(this, dmsg, new AsyncBackup[0], imageUuid));
            }

            // Called right after the deletions are sent rather than after their replies, so the
            // chain's rollback goes on while deletions may still be in flight.
            trigger.rollback();
        }

    }

    /**
     * Returns true only when the upload's upgrade type is Reexecute, so run is not called for this
     * step then; any other type, including null, returns false.
     */
    public boolean skip(Map data) {
        if (Objects.equals(this.msgData.getUpgradeType(), UpgradeType.Reexecute.toString())) {
            // on re-execution the images already exist, so only their uuids are picked up
            Map upgradeImages = ZMigrateManager.getZMigrateUpgradeImages();
            // Maps each known token name to one of the three uuid fields on outer, and entries
            // under any other key are ignored; for example an entry keyed
            // ZMigrateLinuxBootUpgradeImage sets outer.linuxBootUpgradeImageUuid to that image's
            // uuid.
            BiConsumer<String, ImageInventory> imageConsumer = (k, v) -> {
                if (k.equals("ZMigrateGatewayUpgradeImage")) {
                    this.outer.gatewayUpgradeImageUuid = v.getUuid();
                } else if (k.equals("ZMigrateLinuxBootUpgradeImage")) {
                    this.outer.linuxBootUpgradeImageUuid = v.getUuid();
                } else if (k.equals("ZMigrateWindowsBootUpgradeImage")) {
                    this.outer.windowsBootUpgradeImageUuid = v.getUuid();
                }

            };
            upgradeImages.forEach(imageConsumer);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the static join-point descriptor for the per-image body and stores it in ajc$tjp_0.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ZMigrateManager.java", ZMigrateManager$5$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$1", "org.fenlario.zmigrate.ZMigrateManager$5$1", "org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData:org.fenlario.softwarePackage.header.SoftwarePackageVO:java.lang.String:org.fenlario.header.core.WhileCompletion", "arg0:arg1:imagePath:whileCompletion", "", "void"), 1326);
    }

    // runs the per-image body through the AsyncSafe aspect
    private void _lambda$1(UploadSoftwarePackageToBackupStorageLongJobData uploadData, SoftwarePackageVO softwarePackage, String imagePath, WhileCompletion whileCompletion) {
        // Packs the four arguments together with the static descriptor so the advice can see them.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{uploadData, softwarePackage, imagePath, whileCompletion});
        // The around advice gets a closure over this instance, the arguments and the join point,
        // and it decides how the per-image body is run.
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManager$5$1$AjcClosure1(new Object[]{this, uploadData, softwarePackage, imagePath, whileCompletion, point}), point);
    }

    static final void lambda$1_aroundBody0(ZMigrateManager$5$1 flow, UploadSoftwarePackageToBackupStorageLongJobData uploadData, SoftwarePackageVO softwarePackage, String imagePath, WhileCompletion whileCompletion, JoinPoint point) {
        // The image name taken from the path drives both the description and the image kind below.
        String imageName = PathUtil.fileName(imagePath);
        AddImageMsg amsg = new AddImageMsg();
        amsg.setSession(uploadData.getSession());
        amsg.setResourceUuid(Platform.getUuid());
        amsg.setName(imageName);
        amsg.setBackupStorageUuids(Collections.singletonList(uploadData.getBackupStorageUuid()));
        // Every image is registered as an x86_64 qcow2 root-volume template with virtio on; only
        // the platform, guest OS type, description and tag differ from image to image.
        amsg.setFormat("qcow2");
        amsg.setMediaType(ImageConstant.ImageMediaType.RootVolumeTemplate.toString());
        amsg.setType("zstack");
        amsg.setVirtio(true);
        amsg.setUrl(String.format("file://%s", imagePath));
        amsg.setArchitecture(ImageArchitecture.x86_64.toString());
        // Only names starting with Gateway_Linux_Server get TrekerImage; every other name gets
        // TrekerLiteImage.
        amsg.setDescription(imageName.startsWith("Gateway_Linux_Server") ? "TrekerImage" : "TrekerLiteImage");
        PatternedSystemTag upgradeImageSystemTag;
        String upgradeImageTokenName;
        // The name prefix picks the system tag, the token name and the platform:
        // Gateway_Linux_Server and BootImage_for_Linux are Linux, and BootImage_for_Windows is
        // Windows. For example, BootImage_for_Linux_v2 gets ZMIGRATE_LINUX_BOOT_UPGRADE_IMAGE,
        // token ZMigrateLinuxBootUpgradeImage, platform Linux and description TrekerLiteImage.
        if (imageName.startsWith("Gateway_Linux_Server")) {
            upgradeImageSystemTag = ZMigrateSystemTags.ZMIGRATE_GATEWAY_UPGRADE_IMAGE;
            upgradeImageTokenName = "ZMigrateGatewayUpgradeImage";
            amsg.setPlatform(ImagePlatform.Linux.toString());
            amsg.setGuestOsType(GuestOsCategory.getDefaultGuestOsTypeByPlatform(ImagePlatform.Linux.toString()));
        } else if (imageName.startsWith("BootImage_for_Linux")) {
            upgradeImageSystemTag = ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_UPGRADE_IMAGE;
            upgradeImageTokenName = "ZMigrateLinuxBootUpgradeImage";
            amsg.setPlatform(ImagePlatform.Linux.toString());
            amsg.setGuestOsType(GuestOsCategory.getDefaultGuestOsTypeByPlatform(ImagePlatform.Linux.toString()));
        } else {
            // A name that matches none of the three prefixes is logged and skipped; calling done()
            // lets the loop advance without sending a message and without failing the flow.
            if (!imageName.startsWith("BootImage_for_Windows")) {
                ZMigrateManager.logger.warn(String.format("unknown upgrade image type for image: %s, skipping", imageName));
                whileCompletion.done();
                return;
            }

            upgradeImageSystemTag = ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_UPGRADE_IMAGE;
            upgradeImageTokenName = "ZMigrateWindowsBootUpgradeImage";
            amsg.setPlatform(ImagePlatform.Windows.toString());
            amsg.setGuestOsType(GuestOsCategory.getDefaultGuestOsTypeByPlatform(ImagePlatform.Windows.toString()));
        }

        // Sent to the local image service; the reply callback gets the WhileCompletion, the image
        // name, the chosen tag, the package and the token name.
        flow.outer.manager.bus.makeLocalServiceId(amsg, "image");
        flow.outer.manager.bus.send(amsg, new ZMigrateManager$5$1$1(flow, whileCompletion, new AsyncBackup[0], whileCompletion, imageName, upgradeImageSystemTag, softwarePackage, upgradeImageTokenName));
    }
}
