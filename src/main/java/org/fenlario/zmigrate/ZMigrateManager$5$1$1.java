/*
 * Handles the reply to one image-add request inside a loop over images; run sets the thread
 * context and routes through AsyncBackupAspect's around advice into run_aroundBody0. On failure,
 * the error is recorded on the loop's completion. On success, the new image's UUID is added to
 * upgradeImageUuids on the enclosing object and stored in one of three fields two levels out,
 * chosen by the image name. It is also written as a system tag on the software package. Every path
 * ends by calling done on the loop completion exactly once.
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

    class ZMigrateManager$5$1$1 extends CloudBusCallBack {
        ZMigrateManager$5$1$1(ZMigrateManager$5$1 outer, AsyncBackup backup, AsyncBackup[] backups, WhileCompletion whileCompletion, String imageName, PatternedSystemTag upgradeImageSystemTag, SoftwarePackageVO softwarePackage, String upgradeImageTokenName) {
            super(backup, backups);
            this.outer = outer;
            this.whileCompletion = whileCompletion;
            this.imageName = imageName;
            this.upgradeImageSystemTag = upgradeImageSystemTag;
            this.softwarePackage = softwarePackage;
            this.upgradeImageTokenName = upgradeImageTokenName;
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        }

        final ZMigrateManager$5$1 outer;
        private final WhileCompletion whileCompletion;
        private final String imageName;
        private final PatternedSystemTag upgradeImageSystemTag;
        private final SoftwarePackageVO softwarePackage;
        private final String upgradeImageTokenName;

        @Override
        public void run(MessageReply reply) {
            SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
            AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = reply;
            aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                    new ZMigrateManager$5$1$1$AjcClosure1(args));
        }

        static final void run_aroundBody0(ZMigrateManager$5$1$1 callback, MessageReply reply) {
            // A failed reply stops here after done, so no image UUID or tag is recorded for it.
            if (!reply.isSuccess()) {
                callback.whileCompletion.addError(reply.getError());
                callback.whileCompletion.done();
                return;
            }

            AddImageReply r = reply.castReply();
            String imageUuid = r.getInventory().getUuid();
            callback.outer.upgradeImageUuids.add(imageUuid);
            // A prefix match picks the field. For example, an image name starting
            // "BootImage_for_Linux" sets linuxBootUpgradeImageUuid, and any name matching neither
            // prefix lands in windowsBootUpgradeImageUuid.
            if (callback.imageName.startsWith("Gateway_Linux_Server")) {
                callback.outer.outer.gatewayUpgradeImageUuid = imageUuid;
            }else if (callback.imageName.startsWith("BootImage_for_Linux")){
                callback.outer.outer.linuxBootUpgradeImageUuid = imageUuid;
            }else {
                callback.outer.outer.windowsBootUpgradeImageUuid = imageUuid;
            }

            // The tag belongs to the software package, keyed by the package's UUID, and holds the
            // image UUID under the given token name.
            SystemTagCreator creator = callback.upgradeImageSystemTag.newSystemTagCreator(callback.softwarePackage.getUuid());
            creator.inherent = false;
            creator.recreate = true;
            creator.setTagByTokens(CollectionDSL.map(
                    CollectionDSL.e(callback.upgradeImageTokenName, r.getInventory().getUuid())
            ));
            creator.create();

            // Called last, so the loop step is reported only after the tag is created.
            callback.whileCompletion.done();
        }
    }
