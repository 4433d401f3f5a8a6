// Stand-in for the host platform's tag helpers.
package org.fenlario.utils;

public class TagUtils {
    /**
     * Turns a tag format such as "a::{x}" into the SQL LIKE pattern "a::%", which matches the tag whatever its
     * token values are.
     */
    public static String tagPatternToSqlPattern(String tagFormat) {
        return tagFormat.replaceAll("\\{[^}]+}", "%");
    }
}
