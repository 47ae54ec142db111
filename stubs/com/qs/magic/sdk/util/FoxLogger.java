// Stand-in for the magic video SDK's logger (the SDK is not served): writes to android.util.Log.
package com.qs.magic.sdk.util;

import android.util.Log;

public class FoxLogger {
    private static final FoxLogger LOGGER = new FoxLogger();

    public static FoxLogger Logger() {
        return LOGGER;
    }

    public void e(String message) {
        Log.e("FoxLogger", message);
    }
}
