/*
 * Exports activation information from the migration platform and stores it as a license-key system
 * tag on the software package, then moves the chain on.
 */
package org.fenlario.zmigrate;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class ZMigrateManager$5$14 extends NoRollbackFlow {
    String __name__ = "get-zmigrate-license-key";
    final ZMigrateManager$1 outer;
    private final SoftwarePackageVO softwarePackageVO;

    ZMigrateManager$5$14(ZMigrateManager$1 outer, SoftwarePackageVO softwarePackageVO) {
        super();
        this.outer = outer;
        this.softwarePackageVO = softwarePackageVO;
    }

    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<String> rsp = this.outer.manager.createHttpClient().exportActivationInfos();
        // On failure no tag is written, and the chain fails with the client error as its cause.
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("failed to get zmigrate license key").withCause(rsp.error));
        } else {
            // The tag is attached to the package uuid and carries the exported string as the
            // ZMigrateLicenseKey token; the creator's flags are set before create() so that they
            // apply to this write.
            SystemTagCreator creator = ZMigrateSystemTags.ZMIGRATE_LICENSE_KEY.newSystemTagCreator(this.softwarePackageVO.getUuid());
            creator.inherent = false;
            creator.recreate = true;
            creator.setTagByTokens(CollectionDSL.map(new Map.Entry[]{CollectionDSL.e("ZMigrateLicenseKey", rsp.result)}));
            creator.create();
            trigger.next();
        }
    }
}
