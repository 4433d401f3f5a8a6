// Stand-in for the host platform's metamodel of AccessKeyVO: the names of its columns.
package org.fenlario.accessKey;

public class AccessKeyVO_ {
    public static final String accountUuid = "accountUuid";
    public static final String state = "state";
    public static final String AccessKeyID = "AccessKeyID";
    public static final String AccessKeySecret = "AccessKeySecret";
}
