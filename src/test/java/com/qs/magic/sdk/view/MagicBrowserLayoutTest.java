package com.qs.magic.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.EncryptUtils;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.util.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The page loads with its title bar; a download the page starts is saved and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicBrowserLayoutTest {
    MockWebServer files = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        files.shutdown();
    }

    @Test
    public void loadsThePageAndDownloadsItsFile() throws Exception {
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowStatFs.registerStats(new File(CommonUtils.getDownLoadPath("magic")), 100, 100, 100); // free space
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("key_url", "https://engine.example/page.html");
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        MagicBrowserLayout layout = page.mBrowserLayout;
        ShadowWebView web = shadowOf(layout.mWebView);
        assertEquals("https://engine.example/page.html", web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(layout.mWebView, "https://engine.example/page.html");
        assertEquals(View.VISIBLE, layout.mBrowserControllerView.getVisibility());

        files.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getMethod().equals("HEAD") ? new MockResponse().setHeader("Content-Length", 2048)
                        : new MockResponse().setBody(new Buffer().write(new byte[2048]));
            }
        });
        String url = files.url("/game.apk").toString();
        web.getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 2048);
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File saved = new File(CommonUtils.getDownLoadPath("magic"), EncryptUtils.encryptMD5ToString(url) + "tm.apk");
        assertEquals(2048, saved.length());
        assertTrue(web.getLastEvaluatedJavascript().contains("callWebDownloadJs"));
    }
}
