// Stand-in for the magic video SDK's Gson helper (the SDK is not served).
package com.qs.magic.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /** null when the text is not JSON of that shape. */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }
}
