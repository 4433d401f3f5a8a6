/*
 * Asks the migration platform for its platform list, picks out this platform's uuid on it, and
 * stores that uuid in outer.platformUuidOnZMigrate for later steps such as gateway registration.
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

class ZMigrateManager$5$11 extends NoRollbackFlow {
    String __name__ = "get-zsv-platform-uuid-on-zmigrate-platform";
    final ZMigrateManager$1 outer;

    ZMigrateManager$5$11(ZMigrateManager$1 outer) {
        super();
        this.outer = outer;
    }

    public void run(FlowTrigger trigger, Map data) {
        ErrorableValue<String> platformInfos = this.outer.manager.createHttpClient().getPlatformInfos();
        if (!platformInfos.isSuccess()) {
            trigger.fail(Platform.operr("get platform infos failed").withCause(platformInfos.error));
        } else {
            // The response body is read as a JSON array of objects. An entry matches when its
            // AUTH_INFO map has a display_name equal to the configured display name, and its
            // CLOUD_UUID is then stored. Entries without AUTH_INFO or CLOUD_UUID are passed over,
            // and if several entries match, the last one wins.
            List<Map<String, Object>> platformInfoList = JSONObjectUtil.toObject(platformInfos.result, List.class);
            platformInfoList.forEach(platformInfo -> {
                Map authInfo = (Map)platformInfo.get("AUTH_INFO");
                if (!Objects.isNull(authInfo)) {
                    if (ZMigrateConstant.getZsvPlatformDisplayNameOnZMigrate().equals(authInfo.getOrDefault("display_name", null))) {
                        Object platformUuidObj = platformInfo.get("CLOUD_UUID");
                        if (!Objects.nonNull(platformUuidObj)) {
                            return;
                        }

                        this.outer.platformUuidOnZMigrate = platformUuidObj.toString();
                    }

                }
            });
            // Fails when no matching entry stored a uuid.
            if (this.outer.platformUuidOnZMigrate == null) {
                trigger.fail(Platform.operr("zmigrate platform uuid on zmigrate not found"));
            } else {
                trigger.next();
            }

        }
    }
}
