/*
 * Handles the reply to the AddImageMsg that ZMigrateManager$4$1.addImage sends for one image file.
 * On failure it records the error on that image's WhileCompletion. On success it adds the new
 * image to the enclosing flow's images list, stores its UUID on this$1 according to its name
 * prefix, and tags the software package with that UUID. Every path ends with done(), so this
 * image's step in the loop always finishes.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.image.AddImageReply;
import org.fenlario.header.message.MessageReply;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class ZMigrateManager$4$1$1 extends CloudBusCallBack {

    final ZMigrateManager$4$1 this$2;
    private final WhileCompletion whileCompletion;
    private final String imageName;
    private final PatternedSystemTag imageSystemTag;
    private final SoftwarePackageVO softwarePackage;
    private final String imageTokenName;

    /**
     * The same WhileCompletion comes in twice: once as the base class's AsyncBackup and once as
     * the completion the body finishes. The tag and token name are the ones addImage picked for
     * this image.
     */
    ZMigrateManager$4$1$1(ZMigrateManager$4$1 this$2, AsyncBackup asyncBackup, AsyncBackup[] asyncBackupArr, WhileCompletion completion, String imageName, PatternedSystemTag imageSystemTag, SoftwarePackageVO softwarePackage, String imageTokenName) {
        super(asyncBackup, asyncBackupArr);
        this.this$2 = this$2;
        this.whileCompletion = completion;
        this.imageName = imageName;
        this.imageSystemTag = imageSystemTag;
        this.softwarePackage = softwarePackage;
        this.imageTokenName = imageTokenName;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // the callback body runs inside the AsyncBackupAspect around advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new ZMigrateManager$4$1$1$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(ZMigrateManager$4$1$1 ajc$this, MessageReply reply) {
        // On failure nothing is stored or tagged, so rollback will not try to delete an image that
        // was never added.
        if (!reply.isSuccess()) {
            ajc$this.whileCompletion.addError(reply.getError());
            ajc$this.whileCompletion.done();
            return;
        }
        AddImageReply r = reply.castReply();

        // This is the list the enclosing flow's rollback walks to delete uploaded images, so every
        // image added here gets cleaned up on rollback.
        ajc$this.this$2.images.add(r.getInventory());

        String imageUuid = r.getInventory().getUuid();
        // addImage only sends for three prefixes, so the else branch covers BootImage_for_Windows
        // names. For example, "BootImage_for_Linux_v2.qcow2" sets linuxBootImageUuid, which
        // deleteSystemTag later matches on.
        if (ajc$this.imageName.startsWith("Gateway_Linux_Server")) {
            ajc$this.this$2.this$1.gatewayImageUuid = imageUuid;
        } else if (ajc$this.imageName.startsWith("BootImage_for_Linux")) {
            ajc$this.this$2.this$1.linuxBootImageUuid = imageUuid;
        } else {
            ajc$this.this$2.this$1.windowsBootImageUuid = imageUuid;
        }
        // The tag belongs to the software package, and the token named by addImage (for example
        // ZMigrateLinuxBootImage) carries the new image UUID as its value.
        SystemTagCreator creator = ajc$this.imageSystemTag.newSystemTagCreator(ajc$this.softwarePackage.getUuid());
        creator.inherent = false;
        creator.recreate = true;
        creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e(ajc$this.imageTokenName, imageUuid)));
        creator.create();
        // done() comes only after the tag is created, so this image's step ends only after its tag
        // is written.
        ajc$this.whileCompletion.done();
    }
}
