// Stand-in for the host platform's JSON helper, backed by Gson.
package org.fenlario.utils.gson;

import com.google.gson.Gson;

public class JSONObjectUtil {
    private static final Gson gson = new Gson();

    public static <T> T toObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }
}
