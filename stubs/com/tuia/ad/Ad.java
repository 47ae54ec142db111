// Stand-in for the TuiA interactive-ad SDK (com.tuia.ad): an interstitial "activity" ad page.
// show() opens the page once its ad has loaded (a moment later, as the SDK fetches it first) and closes
// it at once (no network, nothing paid).
package com.tuia.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class Ad {
    /** How long the ad takes to load before its page shows. */
    static final long LOAD_MILLIS = 500;
    private AdCallBack callBack;

    public Ad(String appKey, String slotId, String userId, String deviceId) {
    }

    /** container: where to put the ad entry; the tree passes null (no entry view). */
    public void init(Activity activity, ViewGroup container, AdCallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        if (callBack == null)
            return;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callBack.onActivityShow();
                callBack.onActivityClose();
            }
        }, LOAD_MILLIS);
    }
}
