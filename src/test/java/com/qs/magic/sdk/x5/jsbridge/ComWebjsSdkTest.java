package com.qs.magic.sdk.x5.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.qs.magic.sdk.activity.BrowserActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The page calls the native handlers through the bridge (as its script would) and gets the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ComWebjsSdkTest {
    ShadowWebView web;
    BridgeWebView.JsEntry page;

    /** Calls handler from the page and returns the data of the Result it is answered with. */
    JSONObject call(String handler, String data) throws Exception {
        page.send(handler, data, "js_1");
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("WebViewJavascriptBridge._answer(\"js_1\","));
        String answer = new JSONObject("{\"a\":" + js.substring(js.indexOf(',') + 1, js.length() - 1) + "}").getString("a");
        JSONObject result = new JSONObject(answer);
        assertEquals("0000000", result.getString("code"));
        return new JSONObject(result.getString("data"));
    }

    @Test
    public void handlersAnswerThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("key_url", "https://engine.example/magicVideoSDK/ad.html");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        web = shadowOf(activity.mBrowserLayout.mWebView);
        page = (BridgeWebView.JsEntry) web.getJavascriptInterface("JsBridgeNative");

        assertEquals("1.2.2.8", call("getVersion", "").getString("versionName"));
        assertEquals(2, call("getAppState", "{\"packageName\":\"com.sydelor.android\",\"name\":\"x.apk\"}").getInt("appState"));
        assertEquals(0, call("getAppState", "{\"packageName\":\"com.other.app\",\"name\":\"x.apk\"}").getInt("appState"));
        assertEquals("[{\"appPackage\":\"com.other.app\"}]", call("checkAppState",
                "{\"list\":[{\"appPackage\":\"com.sydelor.android\"},{\"appPackage\":\"com.other.app\"}]}").getString("list"));
        assertTrue(call("closeWeb", "").getBoolean("ok"));
        assertTrue(activity.isFinishing());
    }
}
