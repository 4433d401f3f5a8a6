/*
 * Serves the ZMigrate bus service and the licence and software-package hooks. After start
 * registers the service, handleMessage routes the three API messages to private handlers. Each
 * entry point, public or private, builds a join point from a static part that ajc$preClinit filled
 * during class initialisation, wraps its *_aroundBody twin in a closure and hands both to the
 * AsyncSafe around advice. Message bodies end with bus.reply, licence bodies call the HTTP client
 * and settle the completion, and package lifecycle bodies pass the completion to a flow object.
 * The static tag helpers find ZMigrate VMs and images, and ZMigrateGatewayHelper uses them too.
 */
package org.fenlario.zmigrate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.Q;
import org.fenlario.header.Service;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.license.LicenseManagerImpl;
import org.fenlario.license.entity.AdditionSession;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.utils.TagUtils;
import org.fenlario.zmigrate.api.APIGetZMigrateGatewayVmInstancesMsg;
import org.fenlario.zmigrate.api.APIGetZMigrateGatewayVmInstancesReply;
import org.fenlario.zmigrate.api.APIGetZMigrateImagesMsg;
import org.fenlario.zmigrate.api.APIGetZMigrateImagesReply;
import org.fenlario.zmigrate.api.APIGetZMigrateInfosMsg;
import org.fenlario.zmigrate.api.APIGetZMigrateInfosReply;
import org.fenlario.zmigrate.client.ZMigrateHttpClient;
import org.fenlario.zmigrate.client.ZMigrateSshClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Installs, upgrades, cleans and uninstalls the ZMigrate software package, answers the ZMigrate API
 * messages and reports and updates the ZMigrate licence. Each entry point runs its body, the
 * matching *_aroundBody method, through the AsyncSafe around advice.
 */
public class ZMigrateManager implements Service {
    static final Logger logger = LoggerFactory.getLogger(ZMigrateManager.class);
    /**
     * One static part per entry point, from ajc$tjp_0 for the first handle to ajc$tjp_10 for
     * cleanUpgradeSoftwarePackage. Each stays null until ajc$preClinit runs, and only its own
     * entry point reads it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;
    private static JoinPoint.StaticPart ajc$tjp_10;

    /**
     * Taken from the platform when the manager is built. The service registration and every reply
     * go through it.
     */
    final CloudBus bus = Platform.getComponent(CloudBus.class);

    static {
        // Must run before any entry point, since each one passes its ajc$tjp_N static part to
        // Factory.makeJP.
        ajc$preClinit();
    }

    /**
     * Registering under SERVICE_ID is what routes bus messages for this service to handleMessage.
     * Returning true reports the start as successful.
     */
    public boolean start() {
        bus.registerService(ZMigrateConstant.SERVICE_ID, this);
        return true;
    }

    /**
     * Every caller gets a fresh client, so no HttpClient or other client state is shared between
     * calls.
     */
    ZMigrateHttpClient createHttpClient() {
        return new ZMigrateHttpClient();
    }

    ZMigrateSshClient createSshClient() {
        return new ZMigrateSshClient();
    }

    @Override
    public void handleMessage(Message msg) {
        // Exact-type checks pick the handler. Each handler replies by itself, so this method sends
        // nothing for the three known messages.
        if (msg instanceof APIGetZMigrateInfosMsg) {
            handle((APIGetZMigrateInfosMsg) msg);
        } else if (msg instanceof APIGetZMigrateImagesMsg) {
            handle((APIGetZMigrateImagesMsg) msg);
        } else if (msg instanceof APIGetZMigrateGatewayVmInstancesMsg) {
            handle((APIGetZMigrateGatewayVmInstancesMsg) msg);
        } else {
            // Any other message still gets a reply, carrying an error that names its class, so the
            // sender is not left without an answer.
            MessageReply reply = new MessageReply();
            reply.setError(Platform.operr("unknown message %s", msg.getClass().getSimpleName()));
            bus.reply(msg, reply);
        }
    }

    private void handle(APIGetZMigrateInfosMsg msg) {
        // The join point carries this and msg. The closure gets the same point in its last state
        // slot, so the body receives it too.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManagerClosure1(new Object[]{this, msg, point}), point);
    }

    static final void handle_aroundBody0(ZMigrateManager ajc$this, APIGetZMigrateInfosMsg msg, JoinPoint point) {
        APIGetZMigrateInfosReply reply = new APIGetZMigrateInfosReply();
        // Zero retries and a zero interval mean a single attempt, and this overload sends no
        // Authorization header.
        ErrorableValue<ZMigrateHttpClient.GetZMigrateInfoResponse> rsp = ajc$this.createHttpClient().getZMigrateManagementServerInfo(0, 0);
        if (rsp.isSuccess()) {
            // Either the inventory or the error is set, never both.
            reply.setInventory(rsp.result);
        } else {
            reply.setError(rsp.error);
        }
        ajc$this.bus.reply(msg, reply);
    }

    private void handle(APIGetZMigrateImagesMsg msg) {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManagerClosure3(new Object[]{this, msg, point}), point);
    }

    static final void handle_aroundBody2(ZMigrateManager ajc$this, APIGetZMigrateImagesMsg msg, JoinPoint point) {
        APIGetZMigrateImagesReply reply = new APIGetZMigrateImagesReply();
        // Values come out in insertion order: gateway, then Linux boot, then Windows boot image.
        // Kinds without a tag or image are skipped, and when none is found the reply holds an
        // empty list.
        reply.setInventories(new ArrayList<>(getZMigrateImages().values()));
        ajc$this.bus.reply(msg, reply);
    }

    private void handle(APIGetZMigrateGatewayVmInstancesMsg msg) {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, msg);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManagerClosure5(new Object[]{this, msg, point}), point);
    }

    static final void handle_aroundBody4(ZMigrateManager ajc$this, APIGetZMigrateGatewayVmInstancesMsg msg, JoinPoint point) {
        // The LinkedHashSet drops a uuid tagged both as management and as gateway, so such a VM is
        // listed once.
        Set<String> vmUuids = new LinkedHashSet<>(findZMigrateVmUuids(ZMigrateSystemTags.ZMIGRATE_MANAGEMENT));
        vmUuids.addAll(findZMigrateVmUuids(ZMigrateSystemTags.ZMIGRATE_GATEWAY));
        APIGetZMigrateGatewayVmInstancesReply reply = new APIGetZMigrateGatewayVmInstancesReply();
        // Only VMs whose uuid is in vmUuids pass the filter, so a tag left on a VM that is no
        // longer listed adds nothing. The reply follows the order of the listed VMs, not the order
        // of vmUuids.
        reply.setInventories(Q.New(VmInstanceInventory.class).<VmInstanceInventory>list().stream()
                .filter(vm -> vmUuids.contains(vm.getUuid())).collect(Collectors.toList()));
        ajc$this.bus.reply(msg, reply);
    }

    public void getAdditionalLicenseInfos(AdditionSession additionSession, List infos, ReturnValueCompletion<List> completion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, new Object[]{additionSession, infos, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManager$AjcClosure7(new Object[]{this, additionSession, infos, completion, point}), point);
    }

    static final void getAdditionalLicenseInfos_aroundBody6(ZMigrateManager ajc$this, AdditionSession additionSession, List infos, ReturnValueCompletion<List> completion, JoinPoint point) {
        ErrorableValue<List<Map<String, Object>>> rsp = ajc$this.createHttpClient().getLicenseInfos();
        if (!rsp.isSuccess()) {
            completion.fail(rsp.error);
            return;
        }
        // The server's entries are appended to the caller's own list, and that same list is then
        // passed to success. On failure the list is left untouched.
        infos.addAll(rsp.result);
        completion.success(infos);
    }

    public void updateAdditionalLicense(LicenseManagerImpl.UpdateLicenseContext updateLicenseContext, AdditionSession additionSession, Completion completion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, new Object[]{updateLicenseContext, additionSession, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManager$AjcClosure9(new Object[]{this, updateLicenseContext, additionSession, completion, point}), point);
    }

    static final void updateAdditionalLicense_aroundBody8(ZMigrateManager ajc$this, LicenseManagerImpl.UpdateLicenseContext updateLicenseContext, AdditionSession additionSession, Completion completion, JoinPoint point) {
        // The Boolean result is not read. Any successful call makes the completion succeed.
        ErrorableValue<Boolean> rsp = ajc$this.createHttpClient().importActivationPackage(updateLicenseContext.getLicense());
        if (!rsp.isSuccess()) {
            completion.fail(rsp.error);
            return;
        }
        completion.success();
    }

    public void installSoftwarePackage(SoftwarePackageVO softwarePackageVO, String vmConfigJson, SessionInventory session, Completion completion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, new Object[]{softwarePackageVO, vmConfigJson, session, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManagerClosure11(new Object[]{this, softwarePackageVO, vmConfigJson, session, completion, point}), point);
    }

    static final void installSoftwarePackage_aroundBody10(ZMigrateManager ajc$this, SoftwarePackageVO softwarePackageVO, String vmConfigJson, SessionInventory session, Completion completion, JoinPoint point) {
        // The body only builds and starts ZMigrateManager$1, which receives the completion.
        // Nothing here runs after start, so this body never settles the completion itself.
        new ZMigrateManager$1(ajc$this, completion, vmConfigJson, session, softwarePackageVO).start();
    }

    public void uninstallSoftwarePackage(SoftwarePackageVO softwarePackageVO, Completion completion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, softwarePackageVO, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManagerClosure13(new Object[]{this, softwarePackageVO, completion, point}), point);
    }

    static final void uninstallSoftwarePackage_aroundBody12(ZMigrateManager ajc$this, SoftwarePackageVO softwarePackageVO, Completion completion, JoinPoint point) {
        // Same hand-off as the install body: ZMigrateManager$2 receives the completion, and this
        // body never settles it.
        new ZMigrateManager$2(ajc$this, softwarePackageVO, completion).start();
    }

    public void cleanSoftwarePackage(SoftwarePackageVO softwarePackageVO, Completion completion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, softwarePackageVO, completion);
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManagerClosure15(new Object[]{this, softwarePackageVO, completion, point}), point);
    }

    static final void cleanSoftwarePackage_aroundBody14(ZMigrateManager ajc$this, SoftwarePackageVO softwarePackageVO, Completion completion, JoinPoint point) {
        new ZMigrateManager$3(ajc$this, softwarePackageVO, completion).start();
    }

    public void afterUploadSoftwarePackageToBackupStorage(SoftwarePackageVO softwarePackageVO, UploadSoftwarePackageToBackupStorageLongJobData uploadData, Completion completion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, new Object[]{softwarePackageVO, uploadData, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManagerClosure17(new Object[]{this, softwarePackageVO, uploadData, completion, point}), point);
    }

    static final void afterUploadSoftwarePackageToBackupStorage_aroundBody16(ZMigrateManager ajc$this, SoftwarePackageVO softwarePackageVO, UploadSoftwarePackageToBackupStorageLongJobData uploadData, Completion completion, JoinPoint point) {
        new ZMigrateManager$4(ajc$this, completion, uploadData, softwarePackageVO).start();
    }

    public void upgradeSoftwarePackage(SoftwarePackageVO softwarePackageVO, UploadSoftwarePackageToBackupStorageLongJobData uploadData, Completion completion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, new Object[]{softwarePackageVO, uploadData, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManagerClosure19(new Object[]{this, softwarePackageVO, uploadData, completion, point}), point);
    }

    static final void upgradeSoftwarePackage_aroundBody18(ZMigrateManager ajc$this, SoftwarePackageVO softwarePackageVO, UploadSoftwarePackageToBackupStorageLongJobData uploadData, Completion completion, JoinPoint point) {
        new ZMigrateManager$5(ajc$this, uploadData, completion, softwarePackageVO).start();
    }

    public void cleanUpgradeSoftwarePackage(SoftwarePackageVO softwarePackageVO, String backupStorageUuid, String backupStorageHostUuid, String installPath, String unzipInstallPath, Completion completion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, new Object[]{softwarePackageVO, backupStorageUuid, backupStorageHostUuid, installPath, unzipInstallPath, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ZMigrateManagerClosure21(new Object[]{this, softwarePackageVO, backupStorageUuid, backupStorageHostUuid, installPath, unzipInstallPath, completion, point}), point);
    }

    static final void cleanUpgradeSoftwarePackage_aroundBody20(ZMigrateManager ajc$this, SoftwarePackageVO softwarePackageVO, String backupStorageUuid, String backupStorageHostUuid, String installPath, String unzipInstallPath, Completion completion, JoinPoint point) {
        // Every path and uuid argument is passed on unchanged to CleanUpgradeShareFlow, together
        // with the completion.
        new CleanUpgradeShareFlow(ajc$this, completion, backupStorageUuid, softwarePackageVO, backupStorageHostUuid, installPath, unzipInstallPath).start();
    }

    static String getTokenFromTag(PatternedSystemTag tag, String tokenName, String resourceUuid) {
        // Returns the value of token tokenName in this tag on resource resourceUuid.
        return tag.getTokenByResourceUuid(resourceUuid, tokenName);
    }

    /**
     * The uuids of the VMs that carry the tag, in the order the tags were created.
     */
    public static List<String> findZMigrateVmUuids(PatternedSystemTag tag) {
        // tagPatternToSqlPattern turns the tag format into a LIKE pattern, so tags of this kind
        // match whatever their tokens hold. The resourceType check keeps only tags on VMs.
        return Q.New(SystemTagVO.class).like(SystemTagVO_.tag, TagUtils.tagPatternToSqlPattern(tag.getTagFormat()))
                .eq(SystemTagVO_.resourceType, VmInstanceInventory.class.getSimpleName())
                .select(SystemTagVO_.resourceUuid).listValues();
    }

    static Map<String, ImageInventory> getZMigrateImages() {
        // The token names are the placeholders written in braces in each tag's format, and each
        // sits at the same index as its tag.
        return getImages(new PatternedSystemTag[]{ZMigrateSystemTags.ZMIGRATE_GATEWAY_IMAGE, ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_IMAGE, ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_IMAGE},
                "ZMigrateGatewayImage", "ZMigrateLinuxBootImage", "ZMigrateWindowsBootImage");
    }

    static Map<String, ImageInventory> getZMigrateUpgradeImages() {
        // Same lookup over the three upgrade-image tags and their own placeholders.
        return getImages(new PatternedSystemTag[]{ZMigrateSystemTags.ZMIGRATE_GATEWAY_UPGRADE_IMAGE, ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_UPGRADE_IMAGE, ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_UPGRADE_IMAGE},
                "ZMigrateGatewayUpgradeImage", "ZMigrateLinuxBootUpgradeImage", "ZMigrateWindowsBootUpgradeImage");
    }

    /**
     * Maps each token name to the image whose uuid the software package's tag of that kind holds;
     * kinds without a tag or whose image is gone are left out.
     */
    private static Map<String, ImageInventory> getImages(PatternedSystemTag[] tags, String... tokenNames) {
        // The LinkedHashMap keeps the order of the tags array in the result.
        Map<String, ImageInventory> images = new LinkedHashMap<>();
        // tokenNames is indexed by i as well, so it needs at least as many entries as tags.
        for (int i = 0; i < tags.length; i++) {
            // One tag of this kind on a software package is taken, or null when none exists.
            SystemTagVO tag = Q.New(SystemTagVO.class).like(SystemTagVO_.tag, TagUtils.tagPatternToSqlPattern(tags[i].getTagFormat()))
                    .eq(SystemTagVO_.resourceType, SoftwarePackageVO.class.getSimpleName()).find();
            // Example: the tag zmigrate::gatewayImage::img-1 yields the token ZMigrateGatewayImage
            // = img-1, and the image with uuid img-1 is then looked up. A missing tag
            // short-circuits to null.
            ImageInventory image = tag == null ? null : Q.New(ImageInventory.class).eq("uuid", tags[i].getTokenByTag(tag.getTag(), tokenNames[i])).find();
            // A tag whose image no longer exists leaves its kind out, so the map never holds null
            // values.
            if (image != null) {
                images.put(tokenNames[i], image);
            }
        }
        return images;
    }

    /**
     * Builds the static part of each entry point's join point from its name, its modifier ("1"
     * public, "2" private, as in java.lang.reflect.Modifier), its parameter types and names, and
     * its return type.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ZMigrateManager.java", ZMigrateManager.class);
        String managerType = "org.fenlario.zmigrate.ZMigrateManager";
        String softwarePackageType = "org.fenlario.softwarePackage.header.SoftwarePackageVO";
        String uploadDataType = "org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData";
        String completionType = "org.fenlario.header.core.Completion";
        // Parameter types are joined by colons in the same order as the colon-joined parameter
        // names. A change to any entry point's signature must be mirrored here.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handle", managerType, "org.fenlario.zmigrate.api.APIGetZMigrateInfosMsg", "msg", "", "void"), 120);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handle", managerType, "org.fenlario.zmigrate.api.APIGetZMigrateImagesMsg", "msg", "", "void"), 135);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handle", managerType, "org.fenlario.zmigrate.api.APIGetZMigrateGatewayVmInstancesMsg", "msg", "", "void"), 146);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAdditionalLicenseInfos", managerType, "org.fenlario.license.entity.AdditionSession:java.util.List:org.fenlario.header.core.ReturnValueCompletion", "additionSession:infos:completion", "", "void"), 160);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateAdditionalLicense", managerType, "org.fenlario.license.LicenseManagerImpl$UpdateLicenseContext:org.fenlario.license.entity.AdditionSession:" + completionType, "updateLicenseContext:additionSession:completion", "", "void"), 175);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "installSoftwarePackage", managerType, softwarePackageType + ":java.lang.String:org.fenlario.header.identity.SessionInventory:" + completionType, "softwarePackageVO:vmConfigJson:session:completion", "", "void"), 189);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "uninstallSoftwarePackage", managerType, softwarePackageType + ":" + completionType, "softwarePackageVO:completion", "", "void"), 198);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "cleanSoftwarePackage", managerType, softwarePackageType + ":" + completionType, "softwarePackageVO:completion", "", "void"), 207);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "afterUploadSoftwarePackageToBackupStorage", managerType, softwarePackageType + ":" + uploadDataType + ":" + completionType, "softwarePackageVO:uploadData:completion", "", "void"), 216);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "upgradeSoftwarePackage", managerType, softwarePackageType + ":" + uploadDataType + ":" + completionType, "softwarePackageVO:uploadData:completion", "", "void"), 225);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "cleanUpgradeSoftwarePackage", managerType, softwarePackageType + ":java.lang.String:java.lang.String:java.lang.String:java.lang.String:" + completionType, "softwarePackageVO:backupStorageUuid:backupStorageHostUuid:installPath:unzipInstallPath:completion", "", "void"), 234);
    }
}
