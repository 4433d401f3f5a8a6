// Stand-in for the host platform's patterned system tag: a tag format with {token} places, held in the
// in-memory database per resource.
package org.fenlario.tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenlario.core.db.Q;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;
import org.fenlario.utils.TagUtils;

public class PatternedSystemTag {
    private static final Pattern TOKEN = Pattern.compile("\\{([^}]+)}");
    private final String tagFormat;
    private final Class<?> resourceClass;

    public PatternedSystemTag(String tagFormat, Class<?> resourceClass) {
        this.tagFormat = tagFormat;
        this.resourceClass = resourceClass;
    }

    public String getTagFormat() {
        return tagFormat;
    }

    public Class<?> getResourceClass() {
        return resourceClass;
    }

    Q query(String resourceUuid) {
        return Q.New(SystemTagVO.class).like(SystemTagVO_.tag, TagUtils.tagPatternToSqlPattern(tagFormat))
                .eq(SystemTagVO_.resourceType, resourceClass.getSimpleName())
                .eq(SystemTagVO_.resourceUuid, resourceUuid);
    }

    public String getTokenByResourceUuid(String resourceUuid, String token) {
        SystemTagVO vo = query(resourceUuid).find();
        return vo == null ? null : getTokenByTag(vo.getTag(), token);
    }

    public String getTokenByTag(String tag, String token) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher m = TOKEN.matcher(tagFormat);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(tagFormat.substring(last, m.start()))).append("(.+?)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(tagFormat.substring(last)));
        Matcher tm = Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(tag);
        return tm.matches() && names.contains(token) ? tm.group(names.indexOf(token) + 1) : null;
    }

    public void delete(String resourceUuid) {
        query(resourceUuid).delete();
    }

    public SystemTagCreator newSystemTagCreator(String resourceUuid) {
        return new SystemTagCreator(this, resourceUuid);
    }

    String instantiate(Map<String, ?> tokens) {
        Matcher m = TOKEN.matcher(tagFormat);
        StringBuilder tag = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(tag, Matcher.quoteReplacement(String.valueOf(tokens.get(m.group(1)))));
        }
        return m.appendTail(tag).toString();
    }
}
