package app.net.progress;

import com.sydelor.android.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;

import o.Interceptor;
import o.Response;

public class ProgressInterceptor extends BaseInterceptor {
    public ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.a(chain.request());
        // The body handed back is a ProgressResponseBody, so progress is reported only as the
        // caller reads it.
        return originalResponse.R().a(new ProgressResponseBody(originalResponse.F(), listener)).a();
    }
}
