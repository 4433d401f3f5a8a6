/*
 * Flow step that deletes every image held in the enclosing object's zMigrateImages map from the
 * upload's backup storage. A While loop starts one deletion per image. Each deletion goes through
 * the AsyncSafe around advice and sends an ImageDeletionMsg over the bus, and its callback
 * ZMigrateManager$5$4$1 reports back to the loop. When all deletions have reported,
 * ZMigrateManager$5$4$2 advances the trigger, so failed deletions are logged but never stop the
 * flow.
 */
package org.fenlario.zmigrate;

import java.util.Collections;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.image.ImageDeletionMsg;
import org.fenlario.header.image.ImageDeletionPolicyManager;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;

class ZMigrateManager$5$4 extends NoRollbackFlow {
    String __name__ = "delete-old-image";

    final ZMigrateManager$5 this$1;
    private final UploadSoftwarePackageToBackupStorageLongJobData msgData;
    private final Completion completion;
    private static JoinPoint.StaticPart deleteImageStaticPart;

    static {
        preClinit();
    }

    // runs the image deletion through the woven AsyncSafe aspect
    private void deleteImage(UploadSoftwarePackageToBackupStorageLongJobData msgData, ImageInventory image, WhileCompletion whileCompletion) {
        // args carries only the method arguments into the join point, while state also holds this
        // flow and the join point for the closure.
        Object[] args = new Object[3];
        args[0] = msgData;
        args[1] = image;
        args[2] = whileCompletion;
        JoinPoint point = Factory.makeJP(deleteImageStaticPart, this, this, args);
        AsyncSafeAspect aspect = AsyncSafeAspect.aspectOf();
        // The slot order is fixed by the casts in ZMigrateManager$5$4$AjcClosure1; swapping
        // entries would break them.
        Object[] state = new Object[5];
        state[0] = this;
        state[1] = msgData;
        state[2] = image;
        state[3] = whileCompletion;
        state[4] = point;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManager$5$4$AjcClosure1(state),
                point);
    }

    static final void lambda$0_aroundBody0(ZMigrateManager$5$4 self,
            UploadSoftwarePackageToBackupStorageLongJobData msgData, ImageInventory image, WhileCompletion whileCompletion,
            JoinPoint point) {
        String imageUuid = image.getUuid();
        ImageDeletionMsg dmsg = new ImageDeletionMsg();
        dmsg.setImageUuid(imageUuid);
        // Deletes only from the single backup storage the package was uploaded to, using the
        // Direct deletion policy.
        dmsg.setBackupStorageUuids(Collections.singletonList(msgData.getBackupStorageUuid()));
        dmsg.setDeletionPolicy(ImageDeletionPolicyManager.ImageDeletionPolicy.Direct.toString());
        // Routed by image UUID to the image service before sending.
        self.this$1.manager.bus.makeTargetServiceIdByResourceUuid(dmsg, "image", imageUuid);
        self.this$1.manager.bus.send(dmsg,
                new ZMigrateManager$5$4$1(self, whileCompletion, new AsyncBackup[0], imageUuid, msgData,
                whileCompletion));
    }

    ZMigrateManager$5$4(ZMigrateManager$5 outer, UploadSoftwarePackageToBackupStorageLongJobData msgData, Completion completion) {
        super();
        this.this$1 = outer;
        this.msgData = msgData;
        this.completion = completion;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The map's values are the images to delete, while its keys are the tag names that
        // ZMigrateManager$5$3$1 switches on; completion is handed to the done handler's superclass
        // as its async backup.
        new While(this$1.zMigrateImages.values())
                .all((image, whileCompletion) -> deleteImage(msgData, (ImageInventory) image, whileCompletion))
                .run(new ZMigrateManager$5$4$2(this, completion, new AsyncBackup[0], trigger));
    }

    private static void preClinit() {
        Factory factory = new Factory("ZMigrateManager.java", ZMigrateManager$5$4.class);
        // Static join point that describes lambda$0 with its parameter types and names; it is
        // built once so each deleteImage call can make its join point from it.
        deleteImageStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0", "org.fenlario.zmigrate.ZMigrateManager$5$4",
                "org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData:org.fenlario.header.image.ImageInventory:org.fenlario.header.core.WhileCompletion",
                "arg0:image:whileCompletion", "", "void"), 1547);
    }
}
