/*
 * Builds three OkHttp clients, one per OkType, each created on the first request and returned as
 * the same instance afterwards. getClient dispatches on the type. Every client gets a 30-second
 * connect timeout, an HttpLoggingInterceptor that logs bodies only when ApiConfig.enabled is set,
 * and a network LoggingInterceptor. With that same flag set, every client also gets the dns.json
 * resolver from DnsConfig.
 */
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

import okhttp3.OkHttpClient;
import okhttp3.Cache;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 创建 common, download 和 upload 的 OkHttpClient
 */
public class OkHttpClients {
    /**
     * Read when the class is first loaded, so the application instance must exist before any
     * client is requested.
     */
    public static Context appContext = MMDApplication.getInstance().getApplicationContext();

    public static OkHttpClient commonClient;
    public static OkHttpClient downloadClient;
    public static OkHttpClient uploadClient;

    /**
     * 100 MiB: 100 × 1024 × 1024 = 104,857,600 bytes, the upper bound of the common client's disk
     * cache.
     */
    public static final long CACHE_SIZE_BYTES = 100 * 1024 * 1024;

    public static OkHttpClient getClient(OkType okType) {
        // Stays null for any OkType not covered by the switch; a null okType makes the switch
        // throw NullPointerException.
        OkHttpClient client = null;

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
     * Download and upload clients set only the 30-second connect timeout, with no cookie jar, cache
     * or common-parameter interceptors.
     */
    public static OkHttpClient createDownloadClient() {
        if (null != downloadClient) {
            return downloadClient;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);

        // The custom resolver is installed only when ApiConfig.enabled is set; otherwise OkHttp's
        // default system DNS is used.
        if (ApiConfig.enabled) builder.dns(DnsConfig.createResolver());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs the headers and bodies of each request and response; NONE logs nothing.
        loggingInterceptor.setLevel(ApiConfig.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);//log打印级别
        builder.addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(new LoggingInterceptor());

        // Stored before returning, so the next createDownloadClient or getClient(DOWNLOAD) call
        // reuses this client.
        downloadClient = builder.build();
        return downloadClient;
    }

    public static OkHttpClient createUploadClient() {
        if (null != uploadClient) {
            return uploadClient;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);

        if (ApiConfig.enabled) builder.dns(DnsConfig.createResolver());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(ApiConfig.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);//log打印级别
        builder.addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(new LoggingInterceptor());

        uploadClient = builder.build();
        return uploadClient;
    }

    /**
     * Only the common client also sets the read and write timeouts to 30 seconds and adds a cookie
     * jar, the cache, and the cache-policy and common-parameter interceptors.
     */
    public static OkHttpClient createCommonClient() {
        if (null != commonClient) {
            return commonClient;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        if (ApiConfig.enabled) builder.dns(DnsConfig.createResolver());

        builder.cookieJar(new NoCookieJar());

        File cacheDirectory = DirUtils.getCommonCacheDir();
        // The cache lives in the common cache directory and is capped at CACHE_SIZE_BYTES. Because
        // the client is built once, this class creates only one Cache for that directory.
        Cache cache = new Cache(cacheDirectory, CACHE_SIZE_BYTES);
        builder.cache(cache);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(ApiConfig.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);//log打印级别

        // CachePolicyInterceptor and loggingInterceptor are application interceptors, the other three
        // network interceptors; moving one to the other group changes when it runs.
        builder.addInterceptor(new CachePolicyInterceptor(OkType.COMMON, appContext))
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(new CommonParamsInterceptor())
                .addNetworkInterceptor(new NetworkCacheInterceptor(OkType.COMMON))
                .addNetworkInterceptor(new LoggingInterceptor());

        commonClient = builder.build();
        return commonClient;
    }
}
