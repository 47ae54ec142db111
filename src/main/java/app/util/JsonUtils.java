/*
 * Parses JSON text into the given class using the shared Gson instance from GsonHelper.
 */
package app.util;

import app.network2.GsonHelper;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GsonHelper.getGson().fromJson(json, classOfT);
    }
}
