/*
 * Finds, in the platform list that ZMigrate returns, the entry whose auth info display name
 * matches the configured ZSV name. It stores that entry's CLOUD_UUID on the shared outer object
 * for ZMigrateRegisterGatewayFlow. The flow fails if the request fails or if no matching entry
 * yields a uuid.
 */
package org.fenlario.zmigrate;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.utils.gson.JSONObjectUtil;

class ZMigrateGetPlatformUuidFlow extends NoRollbackFlow {
    String __name__ = "get-zsv-platform-uuid-on-zmigrate-platform";
    final ZMigrateManager$1 outer;

    ZMigrateGetPlatformUuidFlow(ZMigrateManager$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<String> platformInfos = outer.manager.createHttpClient().getPlatformInfos();
        if (!platformInfos.isSuccess()) {
            trigger.fail(Platform.operr("get platform infos failed").withCause(platformInfos.error));
            return;
        }
        // The response is parsed as a list of maps, and entries without AUTH_INFO are skipped.
        // Each match overwrites the stored uuid, so with two matching entries the later one wins.
        List<Map<String, Object>> platformInfoList = JSONObjectUtil.toObject(platformInfos.result, List.class);
        platformInfoList.forEach(platformInfo -> {
            Map authInfo = (Map) platformInfo.get("AUTH_INFO");
            if (Objects.isNull(authInfo)) {
                return;
            }
            // Calling equals on the configured name means a missing display_name simply fails to
            // match.
            if (ZMigrateConstant.getZsvPlatformDisplayNameOnZMigrate().equals(authInfo.getOrDefault("display_name", null))) {
                Object platformUuidObj = platformInfo.get("CLOUD_UUID");
                if (Objects.nonNull(platformUuidObj)) {
                    outer.platformUuidOnZMigrate = platformUuidObj.toString();
                }
            }
        });

        if (outer.platformUuidOnZMigrate == null) {
            trigger.fail(Platform.operr("zmigrate platform uuid on zmigrate not found"));
            return;
        }

        trigger.next();
    }
}
