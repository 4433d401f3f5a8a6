// Stand-in for the platform's message that deletes an image: a plain data holder.
package org.fenlario.header.image;

import java.util.List;

import org.fenlario.header.message.Message;

public class ImageDeletionMsg extends Message {
    private String imageUuid;
    private boolean forceDelete;
    private List<String> backupStorageUuids;
    private String deletionPolicy;

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public void setForceDelete(boolean forceDelete) {
        this.forceDelete = forceDelete;
    }

    public List<String> getBackupStorageUuids() {
        return backupStorageUuids;
    }

    public void setBackupStorageUuids(List<String> backupStorageUuids) {
        this.backupStorageUuids = backupStorageUuids;
    }

    public String getDeletionPolicy() {
        return deletionPolicy;
    }

    public void setDeletionPolicy(String deletionPolicy) {
        this.deletionPolicy = deletionPolicy;
    }
}
