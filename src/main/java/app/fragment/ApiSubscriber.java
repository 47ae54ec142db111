/*
 * Turns an RxJava subscriber into an API call handler that can drop duplicate requests and sorts
 * failures into typed callbacks. A subscriber built with isUniq true shares its tag with other
 * subscribers through the static tags map. onStart marks the tag busy, or unsubscribes at once if
 * another subscriber already holds it. onCompleted, onError or an early unsubscribe mark the tag
 * free again. onError hands the throwable to dealError, which picks one of five overridable
 * handlers by exception type; the API and network handlers show a toast only when a context was
 * given.
 */
package app.fragment;

import android.content.Context;
import android.net.ParseException;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.sydelor.android.okhttp.exception.ApiException;
import com.sydelor.android.okhttp.exception.NoCacheException;

import log.Logger;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public abstract class ApiSubscriber<T> extends Subscriber<T> {

    public Context context;

    public boolean isUniq = false;//是否唯一

    /**
     * Shared by every subscriber of every subclass: it maps a tag to true while a request holding
     * that tag is running, and to false otherwise.
     */
    public static Map<Object, Boolean> tags = new HashMap(); //唯一 Tag 集合

    public Object tag = null;//唯一 Tag

    public ApiSubscriber() {

    }

    public ApiSubscriber(Context context) {
        this.context = context;
    }

    /**
     * A new tag is registered as free so that the lookup in onStart finds an entry. An existing
     * entry, busy or not, is left as it is.
     */
    public ApiSubscriber(boolean isUniq, Object tag) {
        this.isUniq = isUniq;
        if (!tags.containsKey(tag))
            tags.put(tag, false);
        this.tag = tag;
    }

    public ApiSubscriber(Context context, boolean isUniq, Object tag) {
        this.context = context;
        this.isUniq = isUniq;
        if (!tags.containsKey(tag))
            tags.put(tag, false);
        this.tag = tag;
    }

    @Override
    public void onCompleted() {// 请求完成
        if (isUniq) tags.put(tag, false);
    }

    @Override
    public void onStart() { // 开始
        super.onStart();
        if (isUniq) {
            // A second request with the same tag, started while the first is still running, is
            // dropped here: it unsubscribes before any item arrives and never marks the tag.
            if (tags.get(tag)) {
                unsubscribe();
                return;
            } else {
                tags.put(tag, true);
                // Unsubscribing before the end, e.g. when the screen closes, frees the tag as well.
                add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        tags.put(tag, false);
                    }
                }));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isUniq) tags.put(tag, false);
        dealError(e);
    }

    public void dealError(Throwable e) {
        // The branches are checked in order, so an exception matching more than one goes to the
        // first match; anything unmatched reaches onOtherError.
        if (e instanceof ApiException) {
            onApiError(((ApiException) e).getCode(), ((ApiException) e).getMessage(), ((ApiException) e).getData());
        } else if (e instanceof HttpException || e instanceof UnknownHostException || e instanceof SocketException) {
            onNetError(e);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            onParseError(e);
        } else if (e instanceof NoCacheException) {
            onNoCache();
        } else {
            onOtherError(e);
        }
    }

    public void onApiError(int code, String message, Object obj) {
        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        Logger.e("Api 异常:" + code + "," + message);
    }

    public void onNetError(Throwable e) {
        if (context != null)
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        Logger.e("网络错误:" + e.getMessage());
    }

    public void onOtherError(Throwable e) {
        Logger.e("其他错误:" + e.getMessage());
        e.printStackTrace();
    }

    public void onNoCache() {
        Logger.e("使用了'FORCE_CACHE',但是无缓存");
    }

    public void onParseError(Throwable e) {
        Logger.e("解析异常:" + e.getMessage());
    }
}
