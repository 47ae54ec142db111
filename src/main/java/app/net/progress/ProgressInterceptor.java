/*
 * Wraps each response body in a ProgressResponseBody, so the listener hears about every read as
 * callers further up the chain consume the body.
 */
package app.net.progress;

import com.sydelor.android.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressInterceptor extends BaseInterceptor {
    public ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
    }
}
