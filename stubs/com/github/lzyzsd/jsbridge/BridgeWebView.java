// Stand-in for JsBridge (com.github.lzyzsd:jsbridge) over android.webkit.WebView. The page gets
// window.WebViewJavascriptBridge {registerHandler(name, fn(data, answer)), callHandler(name, data,
// fn(answer))}; it reaches native code through the JavascriptInterface "JsBridgeNative":
// send(handlerName, data, callbackId) calls a handler registered here, whose answer goes back to
// the page's callback; answer(callbackId, data) answers a callHandler made from native code.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    /**
     * Unlike JsBridge's own script, the object injected here has no init or send, so a page that
     * calls WebViewJavascriptBridge.init or WebViewJavascriptBridge.send gets a TypeError instead
     * of a working bridge.
     */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},hs={},n=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "callHandler:function(name,data,fn){var id='';if(fn){id='js_'+(++n);cbs[id]=fn;}"
            + "JsBridgeNative.send(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_answer:function(id,data){var fn=cbs[id];if(fn){delete cbs[id];fn(data);}},"
            + "_call:function(name,data,id){var h=hs[name];"
            + "var done=function(r){if(id)JsBridgeNative.answer(id,r==null?'':String(r));};"
            + "if(h)h(data,done);else done('');}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsEntry(), "JsBridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    /** Calls the page's handler; its answer comes back to function on the main thread. */
    public void callHandler(String handlerName, String data, CallBackFunction function) {
        String id = "";
        if (function != null) {
            id = "native_" + (++uniqueId);
            callbacks.put(id, function);
        }
        evaluateJavascript("WebViewJavascriptBridge._call(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(id) + ")", null);
    }

    /** What the page calls; the methods run on a WebView thread, the handlers on the main one. */
    public class JsEntry {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    CallBackFunction answer = new CallBackFunction() {
                        @Override
                        public void onCallBack(final String result) {
                            if (TextUtils.isEmpty(callbackId)) return;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript("WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId)
                                            + "," + JSONObject.quote(result == null ? "" : result) + ")", null);
                                }
                            });
                        }
                    };
                    if (handler != null) {
                        handler.handler(data, answer);
                    } else {
                        // A handler name that was never registered is answered here with an empty
                        // string. JsBridge instead leaves the page's callback unanswered, and it
                        // routes nameless messages to a default handler, which this stub does not
                        // have.
                        answer.onCallBack("");
                    }
                }
            });
        }

        @JavascriptInterface
        public void answer(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction function = callbacks.remove(callbackId);
                    if (function != null) function.onCallBack(data);
                }
            });
        }
    }
}
