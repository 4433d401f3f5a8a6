// Stand-in for the host platform's static helpers: errors, uuids and the components the platform wires together.
package org.fenlario.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorCodeList;

public class Platform {
    private static final Map<Class<?>, Object> components = new LinkedHashMap<>();

    public static ErrorCode operr(String fmt, Object... args) {
        return new ErrorCode("SYS.1006", "an operation failed", String.format(fmt, args));
    }

    public static ErrorCode err(Enum<?> code, String fmt, Object... args) {
        return new ErrorCode(code.toString(), "an operation failed", String.format(fmt, args));
    }

    public static ErrorCode multiErr(ErrorCodeList errorCodeList) {
        if (errorCodeList.getCauses().size() == 1) {
            return errorCodeList.getCauses().get(0);
        }
        ErrorCode err = operr("%d errors: %s", errorCodeList.getCauses().size(), errorCodeList.getCauses());
        return err.withOpaque("errors", errorCodeList.getCauses());
    }

    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void registerComponent(Object component) {
        components.put(component.getClass(), component);
    }

    public static <T> T getComponent(Class<T> type) {
        return components.values().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
