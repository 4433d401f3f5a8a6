// Stand-in for the host platform's metamodel of VmNicVO: the names of its columns.
package org.fenlario.header.vm;

public class VmNicVO_ {
    public static final String vmInstanceUuid = "vmInstanceUuid";
    public static final String ip = "ip";
}
