// Stand-in for the platform's system tag record: a plain data holder.
package org.fenlario.header.tag;

public class SystemTagVO {
    private String uuid;
    private String resourceUuid;
    private String resourceType;
    private String tag;
    private boolean inherent;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setInherent(boolean inherent) {
        this.inherent = inherent;
    }
}
