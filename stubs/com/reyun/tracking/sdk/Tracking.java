// Stand-in for the ReYun tracking SDK (com.reyun.tracking.sdk): custom events go to the log.
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {

    public static void setEvent(String eventName) {
        Log.i("Tracking", "event " + eventName);
    }
}
