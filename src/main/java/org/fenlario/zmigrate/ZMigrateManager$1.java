/*
 * Builds the shared-state chain that creates the migration VM and, outside unit tests, readies and
 * registers it on the platform. Each step holds a back reference to this object and reads or
 * writes its package-level fields, so values pass from one step to the next through them. Steps
 * run in the order they are added. The done and error handlers then report the outcome to the
 * caller's completion.
 */
package org.fenlario.zmigrate;

import org.fenlario.core.CoreGlobalProperty;
import org.fenlario.core.workflow.ShareFlow;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

class ZMigrateManager$1 extends ShareFlow {
    String mnIps;
    String platformUuidOnZMigrate;
    String mnIpToAddZMigrate;
    String vmUuid;
    /**
     * Set by the create-ak-if-needed step, either from an enabled key found in the database or
     * from a newly created one, and then read by the connection check that follows it.
     */
    String accessKeyID, accessKeySecret;

    final ZMigrateManager manager;

    private final Completion completion;
    private final String config;
    private final SessionInventory session;
    private final SoftwarePackageVO softwarePackageVO;

    ZMigrateManager$1(ZMigrateManager manager, Completion completion, String config, SessionInventory session, SoftwarePackageVO softwarePackageVO) {
        this.manager = manager;
        this.completion = completion;
        this.config = config;
        this.session = session;
        this.softwarePackageVO = softwarePackageVO;
    }

    @Override
    public void setup() {
        // The VM creation step is added with the caller's config, session and package record, and
        // it runs before any platform step.
        flow(new ZMigrateCreateVmFlow(this, config, session, softwarePackageVO));
        flow(new GetZsvNodeIpsFlow(this));
        // the platform setup flows are skipped in unit tests
        if (!CoreGlobalProperty.UNIT_TEST_ON) {
            flow(new CheckZMigrateReadyFlow(this));
            flow(new ConfigureTimesyncdFlow(this));
            flow(new OverwriteAuthAddrFlow(this));
            flow(new CheckZMigrateServerReadyFlow(this));
            flow(new CreateZMigrateUserFlow(this));
            flow(new ZMigrateManager$1$8(this));
            flow(new ZMigrateManager$1$9(this));
            flow(new ZMigrateRegisterZsvFlow(this));
            flow(new ZMigrateGetPlatformUuidFlow(this));
            flow(new ZMigrateVerifyGatewayFlow(this));
            flow(new ZMigrateRegisterGatewayFlow(this));
            flow(new ZMigrateGetLicenseKeyFlow(this, softwarePackageVO));
        }

        // Both handlers get this shared flow and the caller's completion, so the caller hears the
        // result only after the last step has finished or one step has failed.
        done(new ZMigrateFlowDoneHandler(this, completion, completion, new AsyncBackup[0]));
        error(new ZMigrateFlowErrorHandler(this, completion, completion, new AsyncBackup[0]));
    }
}
