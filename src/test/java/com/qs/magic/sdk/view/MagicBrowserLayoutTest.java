package com.qs.magic.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.EncryptUtils;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.util.CommonUtils;
import com.sydelor.android.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/**
 * The page loads with its title bar, with no plain-http content in a secure page; a download of an
 * app the page starts, from the stand-in server, is saved and handed to the installer, another file
 * is not.
 */
public class MagicBrowserLayoutTest extends StandInTestCase {

    /**
     * Runs the activity through Robolectric and its WebView through ShadowWebView. The test calls
     * the captured WebViewClient and DownloadListener directly instead of loading real content,
     * and uses awaitStartedActivity to wait for any intent the download handling starts.
     */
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
        // The page-finished callback is invoked directly, and afterwards the title bar view must
        // be visible.
        web.getWebViewClient().onPageFinished(layout.mWebView, "https://engine.example/page.html");
        assertEquals(View.VISIBLE, layout.mBrowserControllerView.getVisibility());
        // Mixed content is never allowed, so an https page cannot load http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, layout.mWebView.getSettings().getMixedContentMode());

        // Both downloads pass a content length of 4855. The video one must start no activity.
        web.getDownloadListener().onDownloadStart("https://service.example/media/clip.mp4", "", "", "video/mp4", 4855);
        assertNull(awaitStartedActivity());

        String url = "https://service.example/media/game.apk";
        web.getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 4855);
        Intent install = awaitStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved under the MD5 of its URL plus tm.apk in the magic folder. It must match
        // stubs/server/sample.mp4 in length, which shows the served bytes were written in full.
        File saved = new File(CommonUtils.getDownLoadPath("magic"), EncryptUtils.encryptMD5ToString(url) + "tm.apk");
        assertEquals(new File("stubs/server/sample.mp4").length(), saved.length());
        // The page is told about the download through evaluated JavaScript that calls
        // callWebDownloadJs.
        assertTrue(web.getLastEvaluatedJavascript().contains("callWebDownloadJs"));
    }
}
