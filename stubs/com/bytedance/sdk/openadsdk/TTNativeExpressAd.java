// Stand-in for the TT/Pangle ad SDK: an express (template) ad; render() makes a placeholder view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.view = TTAdNative.placeholder(context, slot.expressHeight);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** The user never dislikes the stand-in's ad. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public View getExpressAdView() {
        return view;
    }

    /** Renders at once; the placeholder then counts as shown. */
    public void render() {
        // A listener must be set before render(); otherwise nothing is reported.
        if (listener == null)
            return;
        // Success is reported synchronously, with the slot's requested size rather than a measured
        // one. A requested height of 0 therefore comes back as 0, though the placeholder is at
        // least 80 dp high.
        listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        listener.onAdShow(view, getInteractionType());
    }
}
