// Stand-in for the host platform's metamodel of a tag: the names of its columns.
package org.fenlario.header.tag;

public class TagAO_ {
    public static final String resourceUuid = "resourceUuid";
    public static final String resourceType = "resourceType";
    public static final String tag = "tag";
}
