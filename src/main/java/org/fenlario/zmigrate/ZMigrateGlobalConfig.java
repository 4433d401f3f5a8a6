package org.fenlario.zmigrate;

import org.fenlario.core.config.GlobalConfig;

/**
 * Settings of the plug-in; their values ship in globalConfig/zmigrate.properties.
 */
public class ZMigrateGlobalConfig {
    public static final String CATEGORY = "zmigrate";

    public static final GlobalConfig GATEWAY_SSH_PASSWORD = new GlobalConfig(CATEGORY, "gateway.ssh.password");
}
