// Stand-in for the magic video SDK's event tracking (埋点; the SDK is not served): an event is a
// code, a type and string fields; post() writes it to the log.
package com.qs.magic.sdk.util;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class MaidianUtil {

    public static Builder build(String eventCode, int type) {
        return new Builder(eventCode, type);
    }

    public static class Builder {
        private final String eventCode;
        private final int type;
        private final Map<String, String> fields = new LinkedHashMap<>();

        Builder(String eventCode, int type) {
            this.eventCode = eventCode;
            this.type = type;
        }

        public Builder set(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public void post() {
            Log.d("MaidianUtil", eventCode + " type=" + type + " " + fields);
        }
    }
}
