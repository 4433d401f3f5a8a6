/*
 * Shared test fixture: one static HostConsole serves every test class, so database rows persist
 * between tests unless reset clears them. The helpers write real files under a test directory,
 * build the job data that the upload, install and upgrade jobs take, and call the manager with a
 * Done that records the outcome. Callers read Done as soon as the call returns, so their checks
 * assume the job finished within that call.
 */
package org.fenlario.zmigrate;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.fenlario.core.db.Database;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.host.HostConsole;
import org.fenlario.softwarePackage.UploadSoftwarePackageToBackupStorageLongJobData;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;

/**
 * The host console booted once for all tests, as the platform joins the plug-in, with helpers that
 * run the jobs on made files.
 */
class Host {
    static final HostConsole console = new HostConsole();
    /**
     * Install config carrying the gateway system tag; the install test expects that tag to be
     * replaced by the management tag.
     */
    static final String VM_CONFIG = "{\"name\": \"zmigrate-management\", \"systemTags\": [\"zmigrate::gateway\"]}";

    /**
     * Records the job's outcome; if neither callback runs, success stays false and error stays
     * null.
     */
    static class Done extends Completion {
        boolean success;
        ErrorCode error;

        Done() {
            // A completion with no parent to notify.
            super(null);
        }

        public void success() {
            success = true;
        }

        public void fail(ErrorCode errorCode) {
            error = errorCode;
        }
    }

    /** Empties the platform's records of packages, images and VMs, so that each test sees only what it makes. */
    static void reset() {
        // Only these five tables are emptied; rows of any other table carry over from one test to
        // the next.
        for (Class<?> table : List.of(SystemTagVO.class, ImageInventory.class, VmInstanceInventory.class, VmNicVO.class, SoftwarePackageVO.class)) {
            Database.rows(table).clear();
        }
    }

    static List<String> files(Path dir, String... names) throws IOException {
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            // Each file's content is its own name, so files differ and are non-empty; each path is
            // returned as a string.
            paths.add(Files.writeString(dir.resolve(name), name).toString());
        }
        return paths;
    }

    static List<String> tags(String resourceUuid) {
        return Q.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, resourceUuid).select(SystemTagVO_.tag).listValues();
    }

    static Done upload(SoftwarePackageVO sp, Path dir, String... images) throws IOException {
        // Passes the package's own install and unzip paths, unlike upgrade, which passes null for
        // both.
        UploadSoftwarePackageToBackupStorageLongJobData data = console.jobData(sp, sp.getInstallPath(), sp.getUnzipInstallPath(), files(dir, images));
        data.setBackupStorageUuid(console.backupStorageUuid);
        data.setBackupStorageHostUuid(console.backupStorageHostUuid);
        Done done = new Done();
        console.manager.afterUploadSoftwarePackageToBackupStorage(sp, data, done);
        return done;
    }

    /** A package uploaded with its three images, as the platform records it. */
    static SoftwarePackageVO uploaded(Path dir) throws IOException {
        // The unzip directory must exist before files are written into it.
        Files.createDirectories(dir.resolve("unzip"));
        SoftwarePackageVO sp = console.createSoftwarePackage(Files.writeString(dir.resolve("zmigrate.tar.gz"), "pkg").toString(), dir.resolve("unzip").toString());
        Done done = upload(sp, dir.resolve("unzip"), "Gateway_Linux_Server_1.qcow2", "BootImage_for_Linux_1.qcow2", "BootImage_for_Windows_1.qcow2");
        // Turns a failed upload into a test error carrying its error code, which is null if the
        // job never reported.
        if (!done.success) {
            throw new AssertionError(done.error);
        }
        return sp;
    }

    static Done install(SoftwarePackageVO sp) {
        Done done = new Done();
        console.manager.installSoftwarePackage(sp, VM_CONFIG, console.session, done);
        return done;
    }

    static Done upgrade(SoftwarePackageVO sp, String upgradeType, String upgradePackagePath, List<String> images) {
        // Both paths are null here; the upgrade job gets its package through setUpgradePackagePath
        // instead.
        UploadSoftwarePackageToBackupStorageLongJobData data = console.jobData(sp, null, null, images);
        data.setUpgradeType(upgradeType);
        data.setUpgradePackagePath(upgradePackagePath);
        Done done = new Done();
        console.manager.upgradeSoftwarePackage(sp, data, done);
        return done;
    }
}
