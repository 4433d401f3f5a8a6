// Stand-in for the host platform's error code: a code, a description, details, a cause and opaque data.
package org.fenlario.header.errorcode;

import java.util.LinkedHashMap;
import java.util.Map;

public class ErrorCode {
    private String code;
    private String description;
    private String details;
    private ErrorCode cause;
    private final Map<String, Object> opaque = new LinkedHashMap<>();

    public ErrorCode() {
    }

    public ErrorCode(String code, String description, String details) {
        this.code = code;
        this.description = description;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    public ErrorCode withCause(ErrorCode cause) {
        this.cause = cause;
        return this;
    }

    public ErrorCode withOpaque(String key, Object value) {
        opaque.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return String.format("%s: %s%s%s", code, details, opaque.isEmpty() ? "" : " " + opaque, cause == null ? "" : ", cause: " + cause);
    }
}
