/*
 * Lists the plugin's error kinds; each constant turns its numeric id into a string code once, and
 * toString returns that code instead of the constant name.
 */
package org.fenlario.zmigrate;

public enum  ZMigratePluginErrors {
    ZMIGRATE_GENERIC_ERROR(1000),
    ZMIGRATE_CREATE_ACCOUNT_ERROR(1001),
    ZMIGRATE_VERIFY_PLATFORM_CONNECTION_ERROR(1002),
    ZMIGRATE_REGISTER_ZSV_TO_ZMIGRATE_ERROR(1003),
    ZMIGRATE_VERIFY_GATEWAY_CONNECTION_ERROR(1004),
    ZMIGRATE_REGISTER_GATEWAY_TO_ZMIGRATE_ERROR(1005),
    ZMIGRATE_GET_ZMIGRATE_MANAGEMENT_SERVER_INFO_ERROR(1006),
    ZMIGRATE_GET_PLATFORM_INFOS_ERROR(1007),
    ZMIGRATE_GET_GATEWAY_SERVER_INFOS_ERROR(1008),
    ZMIGRATE_GET_MIGRATE_JOBS_ERROR(1009),
    ZMIGRATE_GET_LICENSES_ERROR(1010),
    ZMIGRATE_ENCRYPT_KEY_ERROR(1011),
    ZMIGRATE_GATEWAY_ERROR(1012),
    ZMIGRATE_EXPORT_ACTIVATION_INFOS_ERROR(1013),
    ZMIGRATE_IMPORT_ACTIVATION_PACKAGE_ERROR(1014)
    ;

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private String code;

    ZMigratePluginErrors(int id) {
        // For example, id 1003 gives "ZMigrate.1003".
        code = String.format("ZMigrate.%s", id);
    }

    /**
     * String conversion yields the code, so ZMIGRATE_GENERIC_ERROR prints as "ZMigrate.1000".
     */
    public String toString() {
        return code;
    }
}
