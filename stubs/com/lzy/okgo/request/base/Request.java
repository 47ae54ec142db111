// Stand-in for OkGo's com.lzy.okgo.request.base.Request: url, form/query params and tag, sent
// asynchronously through OkGo's OkHttpClient; the callback runs on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The okhttp request for this url, params and tag. */
    public abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    // Every status outside 200–299 becomes onError here. OkGo fails only 404 and
                    // 5xx responses and passes others, such as 401, through convertResponse to
                    // onSuccess.
                    if (!raw.isSuccessful()) {
                        deliver(callback, Response.<T>error(new IOException("HTTP " + raw.code() + " " + raw.message())));
                        return;
                    }
                    deliver(callback, Response.success(callback.convertResponse(raw)));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
