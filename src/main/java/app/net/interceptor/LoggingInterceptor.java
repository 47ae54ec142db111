/*
 * Logs each request's URL, connection and headers, then the response headers with the elapsed time
 * in milliseconds.
 */
package app.net.interceptor;

import com.sydelor.android.okhttp.interceptor.BaseInterceptor;

import log.Logger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印日志拦截器
 */
public class LoggingInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        long t1 = System.nanoTime();
        Request request = chain.request();
        Logger.e(String.format(Locale.CHINA, "Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers()));
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        // The nanoTime difference is divided by 1e6, e.g. 12,345,678 ns prints as 12.3ms. The time
        // covers the whole rest of the chain.
        Logger.e(String.format(Locale.CHINA, "Received response for %s in %.1fms%n%s", request.url(), (t2 - t1) / 1e6d, response.headers()));
        return response;
    }
}
