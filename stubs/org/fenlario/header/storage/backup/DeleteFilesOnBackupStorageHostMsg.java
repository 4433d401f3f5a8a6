// Stand-in for the platform's message that deletes files on a backup storage host: a plain data holder.
package org.fenlario.header.storage.backup;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.message.Message;

public class DeleteFilesOnBackupStorageHostMsg extends Message {
    private String backupStorageUuid;
    private String backupStorageHostUuid;
    private List<String> filePaths = new ArrayList<>();

    public String getBackupStorageUuid() {
        return backupStorageUuid;
    }

    public void setBackupStorageUuid(String backupStorageUuid) {
        this.backupStorageUuid = backupStorageUuid;
    }

    public String getBackupStorageHostUuid() {
        return backupStorageHostUuid;
    }

    public void setBackupStorageHostUuid(String backupStorageHostUuid) {
        this.backupStorageHostUuid = backupStorageHostUuid;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }
}
