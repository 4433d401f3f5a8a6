package org.fenlario.zmigrate;

public class ZMigrateConstant {
    public static final String SERVICE_ID = "zmigrate";
    public static final int ZMIGRATE_MANAGEMENT_SERVER_PORT = 18443;
    public static final int GATEWAY_SSH_PORT = 50022;
    public static final String GATEWAY_SSH_USERNAME = "zmuser";
    public static final String ZMIGRATE_ACCOUNT_NAME = "zsv";
    private static final String ZSV_PLATFORM_DISPLAY_NAME = "ZSV";

    /**
     * The display name under which zsv registers itself on the ZMigrate platform.
     */
    public static String getZsvPlatformDisplayNameOnZMigrate() {
        return ZSV_PLATFORM_DISPLAY_NAME;
    }
}
