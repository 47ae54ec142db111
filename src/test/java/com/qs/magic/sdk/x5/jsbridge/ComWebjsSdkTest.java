/*
 * Drives BrowserActivity's bridge handlers the way the page's script would. open() builds the
 * activity on an ad page URL and keeps two things: the web view's shadow and the object registered
 * as JsBridgeNative. call() sends a handler name and data through that object, runs the main
 * looper and parses the answer out of the last evaluated script. Both tests need open() to run
 * first, since call() and the download test read the fields it sets. The download test also
 * creates the download provider and registers free space before opening.
 */
package com.qs.magic.sdk.x5.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.sydelor.android.StandInTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/**
 * The page calls the native handlers through the bridge (as its script would) and gets the answers.
 */
public class ComWebjsSdkTest extends StandInTestCase {
    /**
     * Shadow of the activity's web view, set by open(). The bridge's answers show up here as its
     * last evaluated script.
     */
    ShadowWebView web;
    /**
     * Object the activity registered as JsBridgeNative. Sending through it plays the part of the
     * page's script.
     */
    BridgeWebView.JsEntry page;

    /** Calls handler from the page and returns the data of the Result it is answered with. */
    JSONObject call(String handler, String data) throws Exception {
        // Every call uses the same callback id js_1. The answer is found only by reading the most
        // recent script, so calls must be made one at a time.
        page.send(handler, data, "js_1");
        // The answer is evaluated from the main looper, so it is readable only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("WebViewJavascriptBridge._answer(\"js_1\","));
        // The answer's second argument is a JSON string literal. Making it the value of key a lets
        // JSONObject unescape it. For _answer("js_1","{...}"), the text after the first comma, up
        // to but not including the closing parenthesis, becomes that value.
        String answer = new JSONObject("{\"a\":" + js.substring(js.indexOf(',') + 1, js.length() - 1) + "}").getString("a");
        JSONObject result = new JSONObject(answer);
        // Any code other than 0000000 fails the test. The data field is itself a JSON string, so
        // it is parsed a second time.
        assertEquals("0000000", result.getString("code"));
        return new JSONObject(result.getString("data"));
    }

    BrowserActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("key_url", "https://engine.example/magicVideoSDK/ad.html");
        // setup() takes the activity through create, start and resume, so the web view and its
        // bridge exist when the fields below are read.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        web = shadowOf(activity.mBrowserLayout.mWebView);
        page = (BridgeWebView.JsEntry) web.getJavascriptInterface("JsBridgeNative");
        return activity;
    }

    @Test
    public void handlersAnswerThePage() throws Exception {
        BrowserActivity activity = open();

        assertEquals("1.2.2.8", call("getVersion", "").getString("versionName"));
        // Under Robolectric the app's own package is installed and reports appState 2. A package
        // that is not installed reports 0.
        assertEquals(2, call("getAppState", "{\"packageName\":\"com.sydelor.android\",\"name\":\"x.apk\"}").getInt("appState"));
        assertEquals(0, call("getAppState", "{\"packageName\":\"com.other.app\",\"name\":\"x.apk\"}").getInt("appState"));
        // Only the entry whose package is not installed comes back in the list.
        assertEquals("[{\"appPackage\":\"com.other.app\"}]", call("checkAppState",
                "{\"list\":[{\"appPackage\":\"com.sydelor.android\"},{\"appPackage\":\"com.other.app\"}]}").getString("list"));
        assertTrue(call("routeJump", "").getBoolean("ok"));
        // routeJump answers ok but starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(call("closeWeb", "").getBoolean("ok"));
        assertTrue(activity.isFinishing());
    }

    /** Two video downloads at once: each lands in its package's folder and reports its own bytes. */
    @Test
    public void videoDownloadsStayInTheirFolderAndCountTheirOwnBytes() throws Exception {
        // Creates the download library's provider before any task is sent.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        File root = app().getExternalFilesDir(null);
        // Registers 100 total, free and available blocks for the files folder, so a free-space
        // check finds room.
        ShadowStatFs.registerStats(root, 100, 100, 100); // free space
        open();
        String game = "{\"downUrl\":\"https://service.example/media/game.apk\",\"videoSource\":\"1\",\"type\":1,";
        page.send("startVideoDownloadTask", game + "\"packageName\":\"com.game.one\",\"id\":\"1\"}", "js_1");
        // This package name begins with ../, and the final assertion checks that no com.game.two
        // folder appears directly under the files root.
        page.send("startVideoDownloadTask", game + "\"packageName\":\"../com.game.two\",\"id\":\"2\"}", "js_2");
        // Each finished download ends in a started screen, so two started screens mean both tasks
        // finished.
        assertNotNull(awaitStartedActivity());
        assertNotNull(awaitStartedActivity());

        String report = web.getLastEvaluatedJavascript();
        // The report carries JSON inside a string literal, hence the escaped quotes. It must show
        // appState 2 together with soFarBytes 4855.
        assertTrue(report, report.contains("\\\"appState\\\":\\\"2\\\",\\\"soFarBytes\\\":4855,"));
        assertFalse(new File(root, "com.game.two").exists());
    }
}
