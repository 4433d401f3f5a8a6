/*
 * Tests single rules of the install, upgrade and clean jobs on their own, along with error paths
 * that the job tests do not reach. Install steps are driven directly: a chain object is built for
 * a manager, a flow and its callback run on a hand-made reply, and a Trigger records whether the
 * flow went on or failed, while the chain's fields hold what the flow derived. Managers are
 * subclassed to replace the SSH or HTTP client with one that records its arguments or returns data
 * set by the test. The remaining tests go through Host and check the rows and files left after
 * partial failures.
 */
package org.fenlario.zmigrate;

import static org.fenlario.zmigrate.Host.console;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.managements.entity.common.ManagementNodeStatusView;
import org.fenlario.managements.header.h2.GetZSha2StatusReply;
import org.fenlario.managements.header.h2.ZSha2StatusInventory;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.zmigrate.client.ZMigrateHttpClient;
import org.fenlario.zmigrate.client.ZMigrateSshClient;
import org.fenlario.zops.ChronyServerInfo;
import org.fenlario.zops.ChronyServerInfoPair;
import org.fenlario.zops.GetChronyServersReply;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
class RulesTest {
    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Host.reset();
    }

    /**
     * Records the flow's outcome; both fields start unset, so a flow that calls neither method
     * leaves next false and error null.
     */
    static class Trigger implements FlowTrigger {
        boolean next;
        ErrorCode error;

        public void next() {
            next = true;
        }

        public void fail(ErrorCode errorCode) {
            error = errorCode;
        }
    }

    private static ZMigrateManager$1 installChain(ZMigrateManager manager) {
        // Builds the install chain with only the manager; the other four arguments are null, and
        // tests read the fields that the flows set on it.
        return new ZMigrateManager$1(manager, null, null, null, null);
    }

    private List<String> upgradeImages() throws IOException {
        return Host.files(dir, "Gateway_Linux_Server_2.qcow2", "BootImage_for_Linux_2.qcow2", "BootImage_for_Windows_2.qcow2");
    }

    @Test
    void installRollsBackTheVmWhenALaterStepFails() throws IOException {
        SoftwarePackageVO sp = Host.uploaded(dir);
        // the management VM refuses the plug-in's SSH login, so the readiness check after the VM's creation fails
        System.setProperty("zmigrate.gateway.ssh.password", "wrong");
        Host.Done done;
        try {
            done = Host.install(sp);
        } finally {
            System.clearProperty("zmigrate.gateway.ssh.password");
        }

        // The failure surfaces with code ZMigrate.1012, and after the rollback no VM row and no
        // management tag remain.
        assertEquals("ZMigrate.1012", done.error.getCode());
        assertTrue(Q.New(VmInstanceInventory.class).list().isEmpty());
        assertTrue(ZMigrateManager.findZMigrateVmUuids(ZMigrateSystemTags.ZMIGRATE_MANAGEMENT).isEmpty());
    }

    @Test
    void nodeIpsListTheNodesAndTakeTheVipWhenThereIsOne() {
        // Runs the same check once without a VIP and once with one.
        for (String vip : Arrays.asList(null, "10.0.0.100")) {
            ZSha2StatusInventory inventory = new ZSha2StatusInventory();
            List<ManagementNodeStatusView> nodes = new ArrayList<>();
            for (String ip : List.of("10.0.0.1", "10.0.0.2")) {
                ManagementNodeStatusView node = new ManagementNodeStatusView();
                node.setIp(ip);
                nodes.add(node);
            }
            inventory.setNodes(nodes);
            inventory.setVip(vip);
            GetZSha2StatusReply reply = new GetZSha2StatusReply();
            reply.setInventory(inventory);
            ZMigrateManager$1 chain = installChain(console.manager);
            Trigger trigger = new Trigger();

            // The trigger is passed both as the flow's trigger and as the callback's completion,
            // so either outcome lands on it.
            new GetZsvNodeIpsCallBack(new GetZsvNodeIpsFlow(chain), trigger, new AsyncBackup[0], trigger).run(reply);

            assertTrue(trigger.next);
            // Node IPs are joined with commas in node order, and the VIP, when present, is
            // appended last.
            assertEquals(vip == null ? "10.0.0.1,10.0.0.2" : "10.0.0.1,10.0.0.2,10.0.0.100", chain.mnIps);
            // Without a VIP the first node's IP is used; with a VIP, the VIP itself.
            assertEquals(vip == null ? "10.0.0.1" : vip, chain.mnIpToAddZMigrate);
        }
    }

    @Test
    void timesyncdTakesOneServerPerPairInternalFirstAndSkipsWhenThereIsNone() {
        List<List<String>> configured = new ArrayList<>();
        // Records each server list instead of running SSH, and reports success.
        ZMigrateManager manager = new ZMigrateManager() {
            ZMigrateSshClient createSshClient() {
                return new ZMigrateSshClient() {
                    public ErrorableValue<Boolean> configureTimesyncd(List<String> ntpServers) {
                        configured.add(ntpServers);
                        return ErrorableValue.of(true);
                    }
                };
            }
        };
        // Expected picks: "a" from the first pair, since internal comes first, and "c" from the
        // second, whose internal name is null; the null pair and the pair of empty names give
        // nothing.
        ChronyServerInfoPair[] pairs = {pair("a", "x"), pair(null, "c"), null, pair("", "")};
        // Second run: a pair with both names null leaves no server, so configureTimesyncd must not
        // be called at all.
        for (List<ChronyServerInfoPair> servers : Arrays.asList(Arrays.asList(pairs), List.of(pair(null, null)))) {
            GetChronyServersReply reply = new GetChronyServersReply();
            reply.setServers(servers);
            Trigger trigger = new Trigger();

            new ConfigureTimesyncdCallBack(new ConfigureTimesyncdFlow(installChain(manager)), trigger, new AsyncBackup[0], trigger).run(reply);

            // The flow goes on in both runs, even when the step is skipped.
            assertTrue(trigger.next);
        }
        // Exactly one recorded call, from the first run, shows that the second run skipped the
        // step.
        assertEquals(List.of(List.of("a", "c")), configured);
    }

    private static ChronyServerInfoPair pair(String internal, String external) {
        ChronyServerInfoPair pair = new ChronyServerInfoPair();
        pair.setInternal(info(internal));
        pair.setExternal(info(external));
        return pair;
    }

    private static ChronyServerInfo info(String hostname) {
        ChronyServerInfo info = new ChronyServerInfo();
        info.setHostname(hostname);
        return info;
    }

    @Test
    void platformUuidIsTheCloudUuidOfTheEntryWithZsvDisplayName() {
        // An array, so the anonymous client reads whatever the test sets before each run.
        String[] platforms = {"[]"};
        ZMigrateManager manager = new ZMigrateManager() {
            ZMigrateHttpClient createHttpClient() {
                return new ZMigrateHttpClient() {
                    public ErrorableValue<String> getPlatformInfos() {
                        return ErrorableValue.of(platforms[0]);
                    }
                };
            }
        };
        String name = ZMigrateConstant.getZsvPlatformDisplayNameOnZMigrate();
        // Entries: one without AUTH_INFO, one with another display name, one matching with
        // CLOUD_UUID zsv, and a later matching one without CLOUD_UUID; the test expects zsv.
        platforms[0] = "[{\"CLOUD_UUID\": \"no-auth-info\"}, {\"AUTH_INFO\": {\"display_name\": \"other\"}, \"CLOUD_UUID\": \"other\"},"
                + " {\"AUTH_INFO\": {\"display_name\": \"" + name + "\"}, \"CLOUD_UUID\": \"zsv\"}, {\"AUTH_INFO\": {\"display_name\": \"" + name + "\"}}]";
        ZMigrateManager$1 chain = installChain(manager);
        Trigger found = new Trigger();
        // The found case keeps its chain so that the derived uuid can be checked below.
        new ZMigrateGetPlatformUuidFlow(chain).run(found, Map.of());

        platforms[0] = "[{\"AUTH_INFO\": {\"display_name\": \"other\"}, \"CLOUD_UUID\": \"other\"}]";
        Trigger notFound = new Trigger();
        // With no entry bearing the ZSV display name, the flow fails with not found in the
        // details.
        new ZMigrateGetPlatformUuidFlow(installChain(manager)).run(notFound, Map.of());

        assertTrue(found.next);
        assertEquals("zsv", chain.platformUuidOnZMigrate);
        assertTrue(notFound.error.getDetails().contains("not found"));
    }

    @Test
    void upgradeKeepsItsImagesAfterAFailedDeployAndDropsThemWhenTheyAreIncomplete() throws IOException {
        SoftwarePackageVO sp = Host.uploaded(dir);
        assertTrue(Host.install(sp).success);

        // Only the gateway image is given, so the upgrade stops before any upgrade image is kept.
        Host.Done incomplete = Host.upgrade(sp, "Upgrade", Files.writeString(dir.resolve("up.tar.gz"), "up").toString(),
                Host.files(dir, "Gateway_Linux_Server_2.qcow2"));
        assertTrue(incomplete.error.getDetails().contains("upgrade images are incomplete"));
        assertTrue(ZMigrateManager.getZMigrateUpgradeImages().isEmpty());
        // the package keeps its image tags
        assertEquals(3, ZMigrateManager.getZMigrateImages().size());
        assertEquals(3, Q.New(ImageInventory.class).list().size());

        // A missing package path makes the deploy step fail after the upgrade images were added.
        Host.Done failedDeploy = Host.upgrade(sp, "Upgrade", dir.resolve("missing.tar.gz").toString(), upgradeImages());
        assertTrue(failedDeploy.error.getDetails().contains("failed to deploy and execute ZMigrate upgrade package"));
        assertEquals(3, ZMigrateManager.getZMigrateUpgradeImages().size());
        // Six rows: the package's three plus the three upgrade images, kept for a later re-run or
        // clean.
        assertEquals(6, Q.New(ImageInventory.class).list().size());
    }

    @Test
    void reexecutedUpgradeTakesTheUpgradeImagesAlreadyAdded() throws IOException {
        SoftwarePackageVO sp = Host.uploaded(dir);
        assertTrue(Host.install(sp).success);
        assertFalse(Host.upgrade(sp, "Upgrade", dir.resolve("missing.tar.gz").toString(), upgradeImages()).success);
        Map<String, ImageInventory> upgradeImages = ZMigrateManager.getZMigrateUpgradeImages();

        // Reexecute with a real package; the files passed again are rewritten, but the images kept
        // from the failed run are the ones used.
        Host.Done done = Host.upgrade(sp, "Reexecute", Files.writeString(dir.resolve("up.tar.gz"), "up").toString(), upgradeImages());

        assertTrue(done.success, String.valueOf(done.error));
        // The package's image entries now point at the uuids of the upgrade images kept earlier.
        assertEquals(upgradeImages.get("ZMigrateGatewayUpgradeImage").getUuid(), ZMigrateManager.getZMigrateImages().get("ZMigrateGatewayImage").getUuid());
        assertEquals(upgradeImages.get("ZMigrateWindowsBootUpgradeImage").getUuid(), ZMigrateManager.getZMigrateImages().get("ZMigrateWindowsBootImage").getUuid());
        // Three rows: the former package images are gone and the upgrade images have taken their
        // place.
        assertEquals(3, Q.New(ImageInventory.class).list().size());
    }

    @Test
    void cleanStepsSkipWhatTheyCannotAddress() throws IOException {
        // no backup storage recorded: nothing is deleted
        SoftwarePackageVO untagged = new SoftwarePackageVO();
        untagged.setUuid("untagged");
        untagged.setInstallPath(Files.writeString(dir.resolve("kept.tar.gz"), "pkg").toString());
        Host.Done clean = new Host.Done();
        console.manager.cleanSoftwarePackage(untagged, clean);
        Host.Done cleanUpgrade = new Host.Done();
        console.manager.cleanUpgradeSoftwarePackage(untagged, null, null, untagged.getInstallPath(), null, cleanUpgrade);

        assertTrue(clean.success && cleanUpgrade.success);
        // The file still exists, so neither clean touched it.
        assertTrue(Files.exists(dir.resolve("kept.tar.gz")));

        // backup storage recorded but no paths: the images go, the file step is skipped
        SoftwarePackageVO sp = Host.uploaded(dir.resolve("pkg"));
        // The paths are cleared only on this object, after upload has recorded the package.
        sp.setInstallPath(null);
        sp.setUnzipInstallPath(null);
        Host.Done cleanWithoutPaths = new Host.Done();
        console.manager.cleanSoftwarePackage(sp, cleanWithoutPaths);

        assertTrue(cleanWithoutPaths.success, String.valueOf(cleanWithoutPaths.error));
        // The images are still deleted even though the file step had no paths to work on.
        assertTrue(Q.New(ImageInventory.class).list().isEmpty());
    }

    @Test
    void pluginErrorsPrintTheirCodes() {
        // The error enums print as their code strings, e.g. ZMigrate.1000.
        assertEquals("ZMigrate.1000", ZMigratePluginErrors.ZMIGRATE_GENERIC_ERROR.toString());
        assertEquals("ZMigrate.1014", String.valueOf(ZMigratePluginErrors.ZMIGRATE_IMPORT_ACTIVATION_PACKAGE_ERROR));
    }
}
