// Stand-in for the TuiA interactive-ad SDK (com.tuia.ad): an interstitial "activity" ad page.
// show() opens and closes the page at once (no network, nothing paid).
package com.tuia.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class Ad {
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
        callBack.onActivityShow();
        callBack.onActivityClose();
    }
}
