// Stand-in for the host platform's own services that the plug-in sends messages to: vmInstance, image,
// storage.backup, accessKey, zops and managementsHa2. They answer from the stand-in database, the files on this
// machine and the settings in globalConfig/platform.properties.
package org.fenlario.host;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.fenlario.accessKey.AccessKeyState;
import org.fenlario.accessKey.AccessKeyVO;
import org.fenlario.accessKey.CreateAccessKeyMsg;
import org.fenlario.accessKey.CreateAccessKeyReply;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.config.GlobalConfig;
import org.fenlario.core.db.Database;
import org.fenlario.core.db.Q;
import org.fenlario.header.image.AddImageMsg;
import org.fenlario.header.image.AddImageReply;
import org.fenlario.header.image.ImageDeletionMsg;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.backup.DeleteFilesOnBackupStorageHostMsg;
import org.fenlario.header.storage.backup.SoftwareUpgradePackageDeployMsg;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;
import org.fenlario.header.vm.CreateVmInstanceMsg;
import org.fenlario.header.vm.CreateVmInstanceReply;
import org.fenlario.header.vm.DestroyVmInstanceMsg;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.header.vm.VmNicVO_;
import org.fenlario.managements.entity.common.ManagementNodeStatusView;
import org.fenlario.managements.header.h2.GetZSha2StatusMsg;
import org.fenlario.managements.header.h2.GetZSha2StatusReply;
import org.fenlario.managements.header.h2.ZSha2StatusInventory;
import org.fenlario.zops.ChronyServerInfo;
import org.fenlario.zops.ChronyServerInfoPair;
import org.fenlario.zops.GetChronyServersMsg;
import org.fenlario.zops.GetChronyServersReply;

public class PlatformServices {
    private final CloudBus bus;

    public PlatformServices(CloudBus bus) {
        this.bus = bus;
    }

    public void register() {
        bus.registerService("vmInstance", this::vmInstance);
        bus.registerService("image", this::image);
        bus.registerService("storage.backup", this::backupStorage);
        bus.registerService("accessKey", this::accessKey);
        bus.registerService("zops", this::zops);
        bus.registerService("managementsHa2", this::managementsHa2);
    }

    private static String setting(String name) {
        return new GlobalConfig("platform", name).value();
    }

    private static List<String> settings(String name) {
        return Arrays.stream(setting(name).split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private void fail(Message msg, String fmt, Object... args) {
        MessageReply reply = new MessageReply();
        reply.setError(Platform.operr(fmt, args));
        bus.reply(msg, reply);
    }

    private void vmInstance(Message msg) {
        if (msg instanceof CreateVmInstanceMsg) {
            CreateVmInstanceMsg cmsg = (CreateVmInstanceMsg) msg;
            if (Q.New(ImageInventory.class).eq("uuid", cmsg.getImageUuid()).find() == null) {
                fail(msg, "image[uuid:%s] not found", cmsg.getImageUuid());
                return;
            }
            VmInstanceInventory vm = new VmInstanceInventory();
            vm.setUuid(Platform.getUuid());
            vm.setName(cmsg.getName());
            vm.setImageUuid(cmsg.getImageUuid());
            vm.setState("Running");
            VmNicVO nic = new VmNicVO();
            nic.setUuid(Platform.getUuid());
            nic.setVmInstanceUuid(vm.getUuid());
            // Every VM gets the same NIC address, read from the vm.nic.ip setting, whereas the
            // host platform allocates a separate address for each NIC from its network.
            nic.setIp(setting("vm.nic.ip"));
            vm.setVmNics(new ArrayList<>(List.of(nic)));
            Database.persist(vm);
            Database.persist(nic);
            for (String tag : cmsg.getSystemTags() == null ? List.<String>of() : cmsg.getSystemTags()) {
                SystemTagVO vo = new SystemTagVO();
                vo.setUuid(Platform.getUuid());
                vo.setResourceUuid(vm.getUuid());
                vo.setResourceType(VmInstanceInventory.class.getSimpleName());
                vo.setTag(tag);
                Database.persist(vo);
            }
            CreateVmInstanceReply reply = new CreateVmInstanceReply();
            reply.setInventory(vm);
            bus.reply(msg, reply);
        } else if (msg instanceof DestroyVmInstanceMsg) {
            String vmUuid = ((DestroyVmInstanceMsg) msg).getVmInstanceUuid();
            Q.New(VmInstanceInventory.class).eq("uuid", vmUuid).delete();
            Q.New(VmNicVO.class).eq(VmNicVO_.vmInstanceUuid, vmUuid).delete();
            Q.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, vmUuid).delete();
            bus.reply(msg, new MessageReply());
        }
    }

    private void image(Message msg) {
        if (msg instanceof AddImageMsg) {
            AddImageMsg amsg = (AddImageMsg) msg;
            File file = new File(amsg.getUrl().replaceFirst("^file://", ""));
            if (!file.isFile()) {
                fail(msg, "image file %s not found", file);
                return;
            }
            ImageInventory image = new ImageInventory();
            image.setUuid(amsg.getResourceUuid() != null ? amsg.getResourceUuid() : Platform.getUuid());
            image.setName(amsg.getName());
            image.setUrl(amsg.getUrl());
            image.setFormat(amsg.getFormat());
            image.setMediaType(amsg.getMediaType());
            image.setPlatform(amsg.getPlatform());
            image.setGuestOsType(amsg.getGuestOsType());
            image.setArchitecture(amsg.getArchitecture());
            image.setDescription(amsg.getDescription());
            image.setSize(file.length());
            image.setBackupStorageUuids(amsg.getBackupStorageUuids());
            Database.persist(image);
            AddImageReply reply = new AddImageReply();
            reply.setInventory(image);
            bus.reply(msg, reply);
        } else if (msg instanceof ImageDeletionMsg) {
            Q.New(ImageInventory.class).eq("uuid", ((ImageDeletionMsg) msg).getImageUuid()).delete();
            bus.reply(msg, new MessageReply());
        }
    }

    private void backupStorage(Message msg) {
        if (msg instanceof DeleteFilesOnBackupStorageHostMsg) {
            try {
                for (String path : ((DeleteFilesOnBackupStorageHostMsg) msg).getFilePaths()) {
                    Path root = Paths.get(path);
                    if (Files.exists(root)) {
                        try (Stream<Path> files = Files.walk(root)) {
                            for (Path file : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                                Files.delete(file);
                            }
                        }
                    }
                }
                bus.reply(msg, new MessageReply());
            } catch (IOException e) {
                fail(msg, "failed to delete files: %s", e);
            }
        } else if (msg instanceof SoftwareUpgradePackageDeployMsg) {
            // deploying to the VM is the backup storage host's work, which this stand-in does not do: it checks
            // that there is a package to deploy and a VM to deploy it to
            SoftwareUpgradePackageDeployMsg dmsg = (SoftwareUpgradePackageDeployMsg) msg;
            String source = dmsg.getUpgradePackagePath();
            if (source == null || !new File(source).exists()) {
                fail(msg, "upgrade package %s not found on backup storage host %s", source, dmsg.getBackupStorageHostUuid());
            } else if (dmsg.getTargetHostIp() == null) {
                fail(msg, "no target host for the upgrade package");
            } else {
                bus.reply(msg, new MessageReply());
            }
        }
    }

    private void accessKey(Message msg) {
        CreateAccessKeyMsg cmsg = (CreateAccessKeyMsg) msg;
        AccessKeyVO vo = new AccessKeyVO();
        vo.setUuid(Platform.getUuid());
        vo.setAccountUuid(cmsg.getAccountUuid());
        vo.setUserUuid(cmsg.getUserUuid());
        vo.setAccessKeyID(Platform.getUuid().substring(0, 20));
        vo.setAccessKeySecret(Platform.getUuid() + Platform.getUuid().substring(0, 8));
        vo.setState(AccessKeyState.Enabled);
        Database.persist(vo);
        CreateAccessKeyReply reply = new CreateAccessKeyReply();
        reply.setInventory(vo);
        bus.reply(msg, reply);
    }

    private void zops(Message msg) {
        GetChronyServersReply reply = new GetChronyServersReply();
        reply.setServers(settings("zops.chrony.servers").stream().map(host -> {
            ChronyServerInfo info = new ChronyServerInfo();
            info.setHostname(host);
            ChronyServerInfoPair pair = new ChronyServerInfoPair();
            pair.setInternal(info);
            return pair;
        }).collect(Collectors.toList()));
        bus.reply(msg, reply);
    }

    private void managementsHa2(Message msg) {
        ZSha2StatusInventory inventory = new ZSha2StatusInventory();
        inventory.setNodes(settings("managements.node.ips").stream().map(ip -> {
            ManagementNodeStatusView node = new ManagementNodeStatusView();
            node.setIp(ip);
            // Every node listed in managements.node.ips is reported as Connected whatever its
            // actual state, whereas the host platform reports each node's real status.
            node.setStatus("Connected");
            return node;
        }).collect(Collectors.toList()));
        String vip = setting("managements.vip");
        inventory.setVip(vip.isEmpty() ? null : vip);
        GetZSha2StatusReply reply = new GetZSha2StatusReply();
        reply.setInventory(inventory);
        bus.reply(msg, reply);
    }
}
