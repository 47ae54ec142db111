// Stand-in for the report SDK's SleepUtils (com.sdk.*, not served): sleeps the calling thread.
package com.sdk.common.util;

import android.os.SystemClock;

public class SleepUtils {
    public static void sleep(long millis) {
        SystemClock.sleep(millis);
    }
}
