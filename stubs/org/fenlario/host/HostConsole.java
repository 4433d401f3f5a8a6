// Stand-in for the host platform that loads the plug-in: it starts the platform's bus and services, the stand-ins
// of the migration product's management server and VM, creates ZMigrateManager and joins it to the bus, then reads
// one command a line from standard input, calls the plug-in and prints what comes back.
package org.fenlario.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.Database;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;
import org.fenlario.license.LicenseManagerImpl;
import org.fenlario.license.entity.AdditionSession;
import org.fenlario.softwarePackage.SoftwarePackageSystemTags;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.zmigrate.ZMigrateConstant;
import org.fenlario.zmigrate.ZMigrateGlobalConfig;
import org.fenlario.zmigrate.ZMigrateManager;
import org.fenlario.zmigrate.api.APIGetZMigrateGatewayVmInstancesMsg;
import org.fenlario.zmigrate.api.APIGetZMigrateImagesMsg;
import org.fenlario.zmigrate.api.APIGetZMigrateInfosMsg;
import org.fenlario.zmigrate.stub.ManagementVmStandIn;
import org.fenlario.zmigrate.stub.ZMigrateServerStandIn;

public class HostConsole {
    public final CloudBus bus = new CloudBus();
    public final ZMigrateServerStandIn server = new ZMigrateServerStandIn(ZMigrateConstant.ZMIGRATE_MANAGEMENT_SERVER_PORT);
    public final ManagementVmStandIn vm = new ManagementVmStandIn(ZMigrateConstant.GATEWAY_SSH_PORT, ZMigrateGlobalConfig.GATEWAY_SSH_PASSWORD.value());
    public final ZMigrateManager manager;
    public final String backupStorageUuid = Platform.getUuid();
    public final String backupStorageHostUuid = Platform.getUuid();
    public final SessionInventory session = new SessionInventory();
    private SoftwarePackageVO softwarePackage;

    public HostConsole() {
        Platform.registerComponent(bus);
        new PlatformServices(bus).register();
        server.start();
        vm.start();
        manager = new ZMigrateManager();
        manager.start();
        session.setUuid(Platform.getUuid());
        session.setAccountUuid("365dc4d36d935720e592852655a5f542");
        session.setUserUuid("365dc4d36d935720e592852655a5f542");
    }

    public static void main(String[] args) throws IOException {
        HostConsole console = new HostConsole();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line);
                System.out.println(console.run(line.trim()));
            }
        }
        console.server.stop();
        console.vm.stop();
    }

    /**
     * Creates the software package record and its backup storage tags, as the platform does after an upload.
     */
    public SoftwarePackageVO createSoftwarePackage(String installPath, String unzipInstallPath) {
        SoftwarePackageVO sp = new SoftwarePackageVO();
        sp.setUuid(Platform.getUuid());
        sp.setName("zmigrate");
        sp.setInstallPath(installPath);
        sp.setUnzipInstallPath(unzipInstallPath);
        Database.persist(sp);
        SystemTagCreator creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_UUID.newSystemTagCreator(sp.getUuid());
        creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("backupStorageUuid", backupStorageUuid)));
        creator.create();
        creator = SoftwarePackageSystemTags.SOFTWARE_PACKAGE_ON_BACKUP_STORAGE_HOST_UUID.newSystemTagCreator(sp.getUuid());
        creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e("backupStorageHostUuid", backupStorageHostUuid)));
        creator.create();
        return sp;
    }

    public UploadSoftwarePackageToBackupStorageLongJobData jobData(SoftwarePackageVO sp, String installPath, String unzipInstallPath, List<String> images) {
        UploadSoftwarePackageToBackupStorageLongJobData data = new UploadSoftwarePackageToBackupStorageLongJobData();
        data.setSoftwarePackageUuid(sp.getUuid());
        data.setInstallPath(installPath);
        data.setUnzipInstallPath(unzipInstallPath);
        data.setImagesPath(new ArrayList<>(images));
        data.setSession(session);
        return data;
    }

    String run(String line) {
        List<String> words = Arrays.stream(line.split("\\s+")).map(w -> w.equals("-") ? null : w).collect(Collectors.toList());
        List<String> rest = words.subList(1, words.size());
        CompletableFuture<String> result = new CompletableFuture<>();
        try {
            if (!words.get(0).equals("upload") && softwarePackage == null && !Arrays.asList("infos", "images", "gateways", "licenses", "license-update").contains(words.get(0))) {
                return "no software package: upload one first";
            }
            switch (words.get(0)) {
                case "upload":
                    softwarePackage = createSoftwarePackage(rest.get(0), rest.get(1));
                    UploadSoftwarePackageToBackupStorageLongJobData upload = jobData(softwarePackage, rest.get(0), rest.get(1), rest.subList(2, rest.size()));
                    upload.setBackupStorageUuid(backupStorageUuid);
                    upload.setBackupStorageHostUuid(backupStorageHostUuid);
                    manager.afterUploadSoftwarePackageToBackupStorage(softwarePackage, upload, completion(result));
                    break;
                case "install":
                    manager.installSoftwarePackage(softwarePackage, new String(Files.readAllBytes(Paths.get(rest.get(0)))), session, completion(result));
                    break;
                case "upgrade":
                    UploadSoftwarePackageToBackupStorageLongJobData data = jobData(softwarePackage, rest.get(1), rest.get(2), rest.subList(4, rest.size()));
                    data.setUpgradeType(rest.get(0));
                    data.setUpgradePackagePath(rest.get(3));
                    manager.upgradeSoftwarePackage(softwarePackage, data, completion(result));
                    break;
                case "clean-upgrade":
                    manager.cleanUpgradeSoftwarePackage(softwarePackage, backupStorageUuid, backupStorageHostUuid, rest.get(0), rest.get(1), completion(result));
                    break;
                case "clean":
                    manager.cleanSoftwarePackage(softwarePackage, completion(result));
                    break;
                case "uninstall":
                    manager.uninstallSoftwarePackage(softwarePackage, completion(result));
                    break;
                case "infos":
                    send(new APIGetZMigrateInfosMsg(), result);
                    break;
                case "images":
                    send(new APIGetZMigrateImagesMsg(), result);
                    break;
                case "gateways":
                    send(new APIGetZMigrateGatewayVmInstancesMsg(), result);
                    break;
                case "licenses":
                    manager.getAdditionalLicenseInfos(new AdditionSession(), new ArrayList(), new ReturnValueCompletion<List>(null) {
                        public void success(List infos) {
                            result.complete("licences: " + JSONObjectUtil.toJsonString(infos));
                        }

                        public void fail(ErrorCode errorCode) {
                            result.complete(describe(errorCode));
                        }
                    });
                    break;
                case "license-update":
                    String license = new String(Files.readAllBytes(Paths.get(rest.get(0))));
                    manager.updateAdditionalLicense(new LicenseManagerImpl.UpdateLicenseContext(license), new AdditionSession(), completion(result));
                    break;
                default:
                    return "unknown command: " + words.get(0);
            }
            return result.get(10, TimeUnit.MINUTES);
        } catch (Exception e) {
            return "error: " + e;
        }
    }

    private Completion completion(CompletableFuture<String> result) {
        return new Completion(null) {
            public void success() {
                List<String> tags = Q.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, softwarePackage.getUuid()).select(SystemTagVO_.tag).listValues();
                result.complete("ok; software package tags: " + tags);
            }

            public void fail(ErrorCode errorCode) {
                result.complete(describe(errorCode));
            }
        };
    }

    private void send(Message msg, CompletableFuture<String> result) {
        bus.makeLocalServiceId(msg, ZMigrateConstant.SERVICE_ID);
        bus.send(msg, new CloudBusCallBack(null) {
            public void run(MessageReply reply) {
                result.complete(reply.isSuccess() ? JSONObjectUtil.toJsonString(reply) : describe(reply.getError()));
            }
        });
    }

    static String describe(ErrorCode error) {
        return "failed: " + error.getDescription() + ": " + error;
    }
}
