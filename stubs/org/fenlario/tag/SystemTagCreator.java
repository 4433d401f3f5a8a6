// Stand-in for the host platform's creator of one system tag on a resource.
package org.fenlario.tag;

import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Database;
import org.fenlario.header.tag.SystemTagVO;

public class SystemTagCreator {
    public boolean inherent;
    public boolean recreate;
    private final PatternedSystemTag systemTag;
    private final String resourceUuid;
    private String tag;

    SystemTagCreator(PatternedSystemTag systemTag, String resourceUuid) {
        this.systemTag = systemTag;
        this.resourceUuid = resourceUuid;
        this.tag = systemTag.getTagFormat();
    }

    public void setTagByTokens(Map<String, ?> tokens) {
        tag = systemTag.instantiate(tokens);
    }

    public SystemTagVO create() {
        if (recreate) {
            systemTag.delete(resourceUuid);
        }
        SystemTagVO vo = new SystemTagVO();
        vo.setUuid(Platform.getUuid());
        vo.setResourceUuid(resourceUuid);
        vo.setResourceType(systemTag.getResourceClass().getSimpleName());
        vo.setTag(tag);
        vo.setInherent(inherent);
        Database.persist(vo);
        return vo;
    }
}
