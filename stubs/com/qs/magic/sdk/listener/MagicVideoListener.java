// Stand-in for the magic video SDK's app-facing ad callbacks (the SDK is not served).
package com.qs.magic.sdk.listener;

import com.lzy.okgo.model.Response;

public interface MagicVideoListener {
    void onMagicRequestAd();

    void onMagicAdFailed(Response<String> response);

    void onMagicAdSuccessed();

    void onMagicAdEmpty();

    void onMagicAdShow();

    void onMagicRewarded(String rewardType);

    void onMagicAdClose(String rewardType);
}
