/*
 * Fetches activation info through the ZMigrate HTTP client and stores it as the license key system
 * tag on the software package, then continues the chain. As a no-rollback flow, it undoes nothing
 * if a later flow fails.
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

class ZMigrateGetLicenseKeyFlow extends NoRollbackFlow {
    String __name__ = "get-zmigrate-license-key";
    final ZMigrateManager$1 outer;
    private final SoftwarePackageVO softwarePackageVO;

    ZMigrateGetLicenseKeyFlow(ZMigrateManager$1 outer, SoftwarePackageVO softwarePackage) {
        this.outer = outer;
        this.softwarePackageVO = softwarePackage;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<String> rsp = outer.manager.createHttpClient().exportActivationInfos();
        // A failed request fails the flow before any tag is written.
        if (!rsp.isSuccess()) {
            trigger.fail(Platform.operr("failed to get zmigrate license key").withCause(rsp.error));
            return;
        }

        // The tag is keyed by the package uuid and made non-inherent with recreate set, and it
        // holds the response text under the ZMigrateLicenseKey token.
        SystemTagCreator creator = ZMigrateSystemTags.ZMIGRATE_LICENSE_KEY.newSystemTagCreator(softwarePackageVO.getUuid());
        creator.inherent = false;
        creator.recreate = true;
        creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("ZMigrateLicenseKey", rsp.result)));
        creator.create();

        trigger.next();
    }
}
