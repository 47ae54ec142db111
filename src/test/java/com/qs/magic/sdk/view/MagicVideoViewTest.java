package com.qs.magic.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qs.magic.sdk.MagicSDK;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.listener.MagicVideoListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Preload the ad from the engine, show it, get the page's reward and the close.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicVideoViewTest {
    MockWebServer engine = new MockWebServer();
    List<String> events = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        engine.shutdown();
    }

    @Test
    public void preloadShowRewardAndClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MagicSDK.init(app);
        // the engine host is answered by the server in this test
        final HttpUrl to = engine.url("/");
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme("http").host(to.host()).port(to.port()).build()).build())).build());
        engine.enqueue(new MockResponse().setBody("{\"data\":{\"url\":\"https://engine.example/magicVideoSDK/ad.html\"}}"));

        MagicVideoView view = new MagicVideoView(app, "u1", "a1", "k1", "s1", "d1", new Recorder());
        view.loadAd();
        RecordedRequest request = engine.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST /video/sdkEngineUrl HTTP/1.1", request.getRequestLine());
        assertTrue(request.getBody().readUtf8().startsWith("appKey=k1&slotId=s1&deviceId=d1&userId=u1"));
        for (int i = 0; i < 100 && !view.checkLocalData(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.checkLocalData());

        view.openNewVideoTask(app, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("https://engine.example/magicVideoSDK/ad.html", intent.getStringExtra("key_url"));
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        MagicBrowserLayout.TAHandler handler = (MagicBrowserLayout.TAHandler)
                shadowOf(page.mBrowserLayout.mWebView).getJavascriptInterface("TAHandler");
        handler.reward("coin");
        handler.close();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(Arrays.asList("request", "successed", "show", "rewarded coin", "close coin"), events);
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
