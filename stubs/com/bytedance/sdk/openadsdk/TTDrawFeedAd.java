// Stand-in for the TT/Pangle ad SDK: a full-screen feed ad for a video pager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context) {
        super(context);
    }
}
