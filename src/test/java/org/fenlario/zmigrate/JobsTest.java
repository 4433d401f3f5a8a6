/*
 * Exercises each job of ZMigrateManager end to end through the shared Host console: upload,
 * install, upgrade, clean upgrade, clean, uninstall, the three API queries and the two license
 * calls. Every test starts from emptied tables and builds a package, with Host.uploaded or by
 * hand, in a fresh temporary directory. It then runs one job and checks the image, VM and tag
 * rows, the files on disk, the files written on the management VM and what the server reports.
 * Most tests install first, because the queries and license calls need the management VM and its
 * server.
 */
package org.fenlario.zmigrate;

import static org.fenlario.zmigrate.Host.console;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.license.LicenseManagerImpl;
import org.fenlario.license.entity.AdditionSession;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.zmigrate.api.APIGetZMigrateGatewayVmInstancesMsg;
import org.fenlario.zmigrate.api.APIGetZMigrateGatewayVmInstancesReply;
import org.fenlario.zmigrate.api.APIGetZMigrateImagesMsg;
import org.fenlario.zmigrate.api.APIGetZMigrateImagesReply;
import org.fenlario.zmigrate.api.APIGetZMigrateInfosMsg;
import org.fenlario.zmigrate.api.APIGetZMigrateInfosReply;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test for each job of ZMigrateManager, run against the platform and server stand-ins.
 */
class JobsTest {
    /**
     * A new directory for each test, so each test's package, unzip directory and image files start
     * empty.
     */
    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Host.reset();
    }

    private static MessageReply send(Message msg) {
        // One-element array, because the anonymous callback can only assign through an effectively
        // final reference.
        MessageReply[] reply = new MessageReply[1];
        // Addresses the message to the plug-in's service so the bus routes it to the manager.
        console.bus.makeLocalServiceId(msg, ZMigrateConstant.SERVICE_ID);
        console.bus.send(msg, new CloudBusCallBack(null) {
            public void run(MessageReply r) {
                reply[0] = r;
            }
        });
        // Read right after send, so a reply delivered later would show up here as null.
        return reply[0];
    }

    private static Set<String> imageNames() {
        // Uses names rather than uuids, so the check does not depend on which image rows were
        // created.
        return ZMigrateManager.getZMigrateImages().values().stream().map(ImageInventory::getName).collect(Collectors.toSet());
    }

    @Test
    void uploadRegistersTheRecognisedImagesAndRemovesThePackageFiles() throws IOException {
        Files.createDirectories(dir.resolve("unzip"));
        SoftwarePackageVO sp = console.createSoftwarePackage(Files.writeString(dir.resolve("zmigrate.tar.gz"), "pkg").toString(), dir.resolve("unzip").toString());

        // Only the gateway and Windows boot images are recognised; readme.txt is ignored and no
        // Linux boot image is given.
        Host.Done done = Host.upload(sp, dir.resolve("unzip"), "Gateway_Linux_Server_1.qcow2", "BootImage_for_Windows_7.qcow2", "readme.txt");

        assertTrue(done.success);
        Map<String, ImageInventory> images = ZMigrateManager.getZMigrateImages();
        // Two keys, because only the two recognised files were registered.
        assertEquals(Set.of("ZMigrateGatewayImage", "ZMigrateWindowsBootImage"), images.keySet());
        assertEquals("Gateway_Linux_Server_1.qcow2", images.get("ZMigrateGatewayImage").getName());
        assertEquals("Windows", images.get("ZMigrateWindowsBootImage").getPlatform());
        // Two image rows show that readme.txt added no row.
        assertEquals(2, Q.New(ImageInventory.class).list().size());
        // Upload removes both the unzip directory and the archive once the images are registered.
        assertFalse(Files.exists(dir.resolve("unzip")));
        assertFalse(Files.exists(dir.resolve("zmigrate.tar.gz")));
    }

    @Test
    void installCreatesTheManagementVmAndJoinsItToTheServer() throws IOException {
        SoftwarePackageVO sp = Host.uploaded(dir);

        Host.Done done = Host.install(sp);

        assertTrue(done.success, String.valueOf(done.error));
        List<VmInstanceInventory> vms = Q.New(VmInstanceInventory.class).list();
        assertEquals(1, vms.size());
        // The VM is built from the package's gateway image.
        assertEquals(ZMigrateManager.getZMigrateImages().get("ZMigrateGatewayImage").getUuid(), vms.get(0).getImageUuid());
        // the config's gateway tag is dropped and the management tag added
        assertEquals(List.of("zmigrate::management"), Host.tags(vms.get(0).getUuid()));
        // Matches the IP list that the SSH client writes with one trailing newline.
        assertEquals("127.0.0.1\n", console.vm.file("/opt/zmigrate/conf/mn_ips"));
        assertTrue(console.vm.file("/etc/systemd/timesyncd.conf").contains("NTP=127.0.0.1"));
        assertTrue(console.vm.file("/opt/zmigrate/conf/management.conf").contains("auth_addr = 127.0.0.1"));
        assertTrue(console.server.gatewaysByPlatform().values().stream().anyMatch(gateways -> gateways.contains("127.0.0.1")));
        // The license key tag on the package must equal the activation info that the server
        // exports after install.
        String licenseKey = ZMigrateSystemTags.ZMIGRATE_LICENSE_KEY.getTokenByResourceUuid(sp.getUuid(), "ZMigrateLicenseKey");
        assertEquals(console.manager.createHttpClient().exportActivationInfos().result, licenseKey);
    }

    @Test
    void upgradeReplacesTheImagesByTheUpgradeImages() throws IOException {
        SoftwarePackageVO sp = Host.uploaded(dir);
        assertTrue(Host.install(sp).success);
        // Kept so the test can show below that the upgrade deletes each of the package's former
        // images.
        List<String> oldImageUuids = ZMigrateManager.getZMigrateImages().values().stream().map(ImageInventory::getUuid).collect(Collectors.toList());
        String upgradePackage = Files.writeString(dir.resolve("zmigrate-upgrade.tar.gz"), "upgrade").toString();

        // The upgrade images are written into the test directory and named with version 2, so they
        // can be told apart from the installed ones.
        Host.Done done = Host.upgrade(sp, "Upgrade", upgradePackage,
                Host.files(dir, "Gateway_Linux_Server_2.qcow2", "BootImage_for_Linux_2.qcow2", "BootImage_for_Windows_2.qcow2"));

        assertTrue(done.success, String.valueOf(done.error));
        assertEquals(Set.of("Gateway_Linux_Server_2.qcow2", "BootImage_for_Linux_2.qcow2", "BootImage_for_Windows_2.qcow2"), imageNames());
        // The upgrade-image entries are emptied once the upgrade images replace the package's
        // images.
        assertTrue(ZMigrateManager.getZMigrateUpgradeImages().isEmpty());
        // No row may be found for any old uuid.
        assertTrue(oldImageUuids.stream().allMatch(uuid -> Q.New(ImageInventory.class).eq("uuid", uuid).find() == null));
    }

    @Test
    void cleanUpgradeDeletesTheUpgradeImagesAndPackage() throws IOException {
        SoftwarePackageVO sp = Host.uploaded(dir);
        assertTrue(Host.install(sp).success);
        // a failed deploy leaves the upgrade images behind
        assertFalse(Host.upgrade(sp, "Upgrade", dir.resolve("missing.tar.gz").toString(),
                Host.files(dir, "Gateway_Linux_Server_2.qcow2", "BootImage_for_Linux_2.qcow2", "BootImage_for_Windows_2.qcow2")).success);
        // Three entries, one for each upgrade image of the failed run.
        assertEquals(3, ZMigrateManager.getZMigrateUpgradeImages().size());
        // The archive must exist so the test can check that clean upgrade deletes it.
        String installPath = Files.writeString(dir.resolve("zmigrate-upgrade.tar.gz"), "upgrade").toString();

        Host.Done done = new Host.Done();
        console.manager.cleanUpgradeSoftwarePackage(sp, console.backupStorageUuid, console.backupStorageHostUuid, installPath, null, done);

        assertTrue(done.success, String.valueOf(done.error));
        assertTrue(ZMigrateManager.getZMigrateUpgradeImages().isEmpty());
        // Three rows remain: the package's original images, with the three upgrade images gone.
        assertEquals(3, Q.New(ImageInventory.class).list().size());
        assertFalse(Files.exists(dir.resolve("zmigrate-upgrade.tar.gz")));
    }

    @Test
    void cleanDeletesThePackageImagesAndFiles() throws IOException {
        SoftwarePackageVO sp = Host.uploaded(dir);
        // Upload removed the unzip directory and the archive, so they are created again for clean
        // to delete.
        Files.createDirectories(dir.resolve("unzip"));
        Files.writeString(dir.resolve("zmigrate.tar.gz"), "pkg");

        Host.Done done = new Host.Done();
        console.manager.cleanSoftwarePackage(sp, done);

        assertTrue(done.success, String.valueOf(done.error));
        assertTrue(Q.New(ImageInventory.class).list().isEmpty());
        assertFalse(Files.exists(dir.resolve("unzip")));
        assertFalse(Files.exists(dir.resolve("zmigrate.tar.gz")));
    }

    @Test
    void uninstallDestroysTheVmsAndDeletesTheImages() throws IOException {
        SoftwarePackageVO sp = Host.uploaded(dir);
        assertTrue(Host.install(sp).success);

        Host.Done done = new Host.Done();
        console.manager.uninstallSoftwarePackage(sp, done);

        assertTrue(done.success, String.valueOf(done.error));
        assertTrue(Q.New(VmInstanceInventory.class).list().isEmpty());
        // No VM keeps the management tag either.
        assertTrue(ZMigrateManager.findZMigrateVmUuids(ZMigrateSystemTags.ZMIGRATE_MANAGEMENT).isEmpty());
        assertTrue(Q.New(ImageInventory.class).list().isEmpty());
    }

    @Test
    void infosAnswerTheServerInfoOrWhyItCannotBeReached() throws IOException {
        // Without an installed management VM, the query fails with code ZMigrate.1012.
        MessageReply noVm = send(new APIGetZMigrateInfosMsg());
        assertEquals("ZMigrate.1012", noVm.getError().getCode());

        assertTrue(Host.install(Host.uploaded(dir)).success);
        APIGetZMigrateInfosReply reply = (APIGetZMigrateInfosReply) send(new APIGetZMigrateInfosMsg());

        assertTrue(reply.isSuccess());
        assertEquals("running", reply.getInventory().status);
        // The platform count must equal the number of platforms for which the server lists
        // gateways.
        assertEquals(console.server.gatewaysByPlatform().size(), reply.getInventory().platforms);
    }

    @Test
    void imagesAnswerThePackageImages() throws IOException {
        Host.uploaded(dir);

        APIGetZMigrateImagesReply reply = (APIGetZMigrateImagesReply) send(new APIGetZMigrateImagesMsg());

        // All three names of the package's images, compared as a set so order does not matter.
        assertEquals(Set.of("Gateway_Linux_Server_1.qcow2", "BootImage_for_Linux_1.qcow2", "BootImage_for_Windows_1.qcow2"),
                reply.getInventories().stream().map(ImageInventory::getName).collect(Collectors.toSet()));
    }

    @Test
    void gatewayVmInstancesAnswerTheTaggedVms() throws IOException {
        assertTrue(Host.install(Host.uploaded(dir)).success);

        APIGetZMigrateGatewayVmInstancesReply reply = (APIGetZMigrateGatewayVmInstancesReply) send(new APIGetZMigrateGatewayVmInstancesMsg());

        // Compared as lists, so the reply must keep the order that findZMigrateVmUuids gives.
        assertEquals(ZMigrateManager.findZMigrateVmUuids(ZMigrateSystemTags.ZMIGRATE_MANAGEMENT),
                reply.getInventories().stream().map(VmInstanceInventory::getUuid).collect(Collectors.toList()));
        // The first VM's first NIC carries the management IP used throughout these tests.
        assertEquals("127.0.0.1", reply.getInventories().get(0).getVmNics().get(0).getIp());
    }

    @Test
    void licenseInfosAreTheLicencesTheServerHolds() throws IOException {
        assertTrue(Host.install(Host.uploaded(dir)).success);
        List<Object> infos = new ArrayList<>();
        // A raw List array, so the anonymous callback can hand its value out.
        List[] returned = new List[1];

        console.manager.getAdditionalLicenseInfos(new AdditionSession(), infos, new ReturnValueCompletion<List>(null) {
            public void success(List value) {
                returned[0] = value;
            }

            public void fail(ErrorCode errorCode) {
                // Throws, so a failed call stops the test instead of leaving returned[0] null.
                throw new AssertionError(errorCode);
            }
        });

        // The list handed back must equal what the server reports, which holds no license after
        // install.
        assertEquals(console.manager.createHttpClient().getLicenseInfos().result, returned[0]);
        assertTrue(returned[0].isEmpty());
    }

    @Test
    void licenseUpdateIsRefused() throws IOException {
        assertTrue(Host.install(Host.uploaded(dir)).success);
        Host.Done done = new Host.Done();

        // The refusal is checked through the code of activation-package import errors and the word
        // refused in the details.
        console.manager.updateAdditionalLicense(new LicenseManagerImpl.UpdateLicenseContext("activation package"), new AdditionSession(), done);

        assertFalse(done.success);
        assertEquals("ZMigrate.1014", done.error.getCode());
        assertTrue(done.error.getDetails().contains("refused"));
        // The refused update leaves the server without licences.
        assertTrue(console.manager.createHttpClient().getLicenseInfos().result.isEmpty());
    }
}
