// Stand-in for the host platform's guest OS catalogue: the default guest OS type of a platform.
package org.fenlario.core.config.schema;

public class GuestOsCategory {
    public static String getDefaultGuestOsTypeByPlatform(String platform) {
        return "Windows".equals(platform) ? "Windows 10" : "Linux".equals(platform) ? "CentOS 7" : "other";
    }
}
