package app.network2;

import android.content.Context;

import com.sydelor.android.MMDApplication;
import com.sydelor.android.okhttp.OkType;

import app.config.ApiConfig;
import app.net.cookie.NoCookieJar;
import app.net.interceptor.CachePolicyInterceptor;
import app.net.interceptor.CommonParamsInterceptor;
import app.net.interceptor.LoggingInterceptor;
import app.net.interceptor.NetworkCacheInterceptor;
import app.util.DirUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import o.c0;
import o.d_2;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 创建 common, download 和 upload 的 OkHttpClient
 */
public class OkHttpClients {
    /**
     * Set when the class loads, so MMDApplication must already be initialised.
     */
    public static Context appContext = MMDApplication.getInstance().getApplicationContext();

    public static c0 commonClient;
    public static c0 downloadClient;
    public static c0 uploadClient;

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, the size passed with the common cache directory.
     */
    public static final long CACHE_SIZE_BYTES = 100 * 1024 * 1024;

    /**
     * Each kind is built on first request and then reused from its static field; any other OkType
     * yields null.
     */
    public static c0 getClient(OkType okType) {
        c0 client = null;

        switch (okType) {
            case COMMON:
                client = createCommonClient();
                break;
            case DOWNLOAD:
                client = createDownloadClient();
                break;
            case UPLOAD:
                client = createUploadClient();
                break;
        }

        return client;
    }

    /**
     * Download and upload clients set only the 30-second b value, with no cookie jar, cache or
     * common-parameter interceptors.
     */
    public static c0 createDownloadClient() {
        if (null != downloadClient) {
            return downloadClient;
        }

        c0.a builder = new c0.a();
        builder.b(30, TimeUnit.SECONDS);

        // Resolution from dns.json is installed only when ApiConfig.enabled is set.
        if (ApiConfig.enabled) builder.a(DnsConfig.createResolver());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Logs bodies only when ApiConfig.enabled is set; otherwise the level is NONE.
        loggingInterceptor.b(ApiConfig.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);//log打印级别
        builder.a(loggingInterceptor)
                .b(new LoggingInterceptor());

        downloadClient = builder.a();
        return downloadClient;
    }

    public static c0 createUploadClient() {
        if (null != uploadClient) {
            return uploadClient;
        }

        c0.a builder = new c0.a();
        builder.b(30, TimeUnit.SECONDS);

        if (ApiConfig.enabled) builder.a(DnsConfig.createResolver());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.b(ApiConfig.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);//log打印级别
        builder.b(new LoggingInterceptor());

        uploadClient = builder.a();
        return uploadClient;
    }

    /**
     * Only the common client also sets d and e to 30 seconds and adds a cookie jar, the cache, and
     * the cache-policy and common-parameter interceptors.
     */
    public static c0 createCommonClient() {
        if (null != commonClient) {
            return commonClient;
        }

        c0.a builder = new c0.a();
        builder.b(30, TimeUnit.SECONDS);
        builder.d(30, TimeUnit.SECONDS);
        builder.e(30, TimeUnit.SECONDS);

        if (ApiConfig.enabled) builder.a(DnsConfig.createResolver());

        builder.a(new NoCookieJar());

        File cacheDirectory = DirUtils.getCommonCacheDir();
        d_2 cache = new d_2(cacheDirectory, CACHE_SIZE_BYTES);
        builder.a(cache);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.b(ApiConfig.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);//log打印级别

        // CachePolicyInterceptor and loggingInterceptor are added with a, the other three with b;
        // moving one to the other call changes which group it is registered in.
        builder.a(new CachePolicyInterceptor(OkType.COMMON, appContext))
                .a(loggingInterceptor)
                .b(new CommonParamsInterceptor())
                .b(new NetworkCacheInterceptor(OkType.COMMON))
                .b(new LoggingInterceptor());

        commonClient = builder.a();
        return commonClient;
    }
}
