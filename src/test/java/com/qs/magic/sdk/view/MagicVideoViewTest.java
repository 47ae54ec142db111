/*
 * Records each MagicVideoListener callback as a short string appended to events, then compares the
 * whole ordered list at the end. Results of an ad request are waited for with awaitEvents, which
 * polls until the list is long enough.
 */
package com.qs.magic.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lzy.okgo.model.Response;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.listener.MagicVideoListener;
import com.sydelor.android.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Preload the ad from the engine host, show it, get the page's reward and the close.
 */
public class MagicVideoViewTest extends StandInTestCase {
    List<String> events = new ArrayList<>();

    @Test
    public void preloadShowRewardAndClose() throws Exception {
        Application app = (Application) app();
        MagicVideoView view = new MagicVideoView(app, "u1", "a1", "k1", "s1", "d1", new Recorder());
        view.loadAd();
        // Waits for request and successed, after which checkLocalData must report that the ad is
        // preloaded.
        awaitEvents(2);
        assertTrue(view.checkLocalData());

        view.openNewVideoTask(app, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The page URL carries the slot id and user id given to the constructor.
        assertEquals("https://engine.example/magicVideoSDK/video.html?slotId=s1&userId=u1", intent.getStringExtra("key_url"));
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // Gets the JavaScript interface the page would call from the shadow web view and calls it
        // directly for the reward and the close.
        MagicBrowserLayout.TAHandler handler = (MagicBrowserLayout.TAHandler)
                shadowOf(page.mBrowserLayout.mWebView).getJavascriptInterface("TAHandler");
        handler.reward("coin");
        handler.close();
        idle();

        assertTrue(page.isFinishing());
        // The close callback carries the same reward type the reward callback received.
        assertEquals(Arrays.asList("request", "successed", "show", "rewarded coin", "close coin"), events);
    }

    @Test
    public void destroyingAnotherViewLeavesThisViewsRequest() throws Exception {
        Application app = (Application) app();
        MagicVideoView other = new MagicVideoView(app, "u1", "a1", "k1", "s2", "d1", new Recorder());
        MagicVideoView view = new MagicVideoView(app, "u1", "a1", "k1", "s1", "d1", new Recorder());
        other.loadAd();
        awaitEvents(2);
        view.loadAd();
        // destory is called on the other view right after this view's loadAd, before any wait.
        // Both requests must still end in successed.
        other.destory();
        awaitEvents(4);
        assertEquals(Arrays.asList("request", "successed", "request", "successed"), events);
    }

    void awaitEvents(int count) throws InterruptedException {
        // Polls up to 200 times at 50 ms each, about 10 s, calling idle between sleeps. It returns
        // quietly on timeout and leaves the assertion to report missing events.
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    class Recorder implements MagicVideoListener {
        public void onMagicRequestAd() { events.add("request"); }
        public void onMagicAdFailed(Response<String> response) { events.add("failed " + response.getException()); }
        public void onMagicAdSuccessed() { events.add("successed"); }
        public void onMagicAdEmpty() { events.add("empty"); }
        public void onMagicAdShow() { events.add("show"); }
        public void onMagicRewarded(String rewardType) { events.add("rewarded " + rewardType); }
        public void onMagicAdClose(String rewardType) { events.add("close " + rewardType); }
    }
}
