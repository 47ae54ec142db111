/*
 * Builds Retrofit instances that share BASE_URL and the RxJava 1 call adapter but differ in
 * converter and OkHttp client. Each cached getter builds its instance on its first call and
 * returns that instance afterwards. getCustomRetrofit rebuilds when the given factory is not among
 * the cached instance's converters, and newRetrofit never caches. Converter-based instances get
 * the OkType.COMMON client from buildRetrofit, while the download instance gets the
 * OkType.DOWNLOAD client. The API classes extend this class to reach these getters.
 */
package app.network;

import com.google.gson.GsonBuilder;
import com.sydelor.android.okhttp.OkType;

import app.network2.OkHttpClients;
import app.net.convert.ApiConverterFactory;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 创建Retrofit。
 */
public abstract class ApiClient {

    /**
     * Relative paths such as api/user/login resolve against this value, and Retrofit rejects a
     * base URL whose path lacks the trailing slash.
     */
    public static final String BASE_URL = "https://service.example/";
    /**
     * Each of these stays null until its getter first runs.
     */
    public static Retrofit commonRetrofit, customRetrofit, gsonRetrofit, scalarsRetrofit;
    public static Retrofit plainRetrofit, downloadRetrofit, factoryRetrofit;

    /**
     * 返回统一返回数据结构的Retrofit
     */
    public static Retrofit getCommonRetrofit() {
        if (commonRetrofit == null) {
            Converter.Factory factory = ApiConverterFactory.create();
            commonRetrofit = buildRetrofit(factory, RxJavaCallAdapterFactory.create());
        }
        return commonRetrofit;
    }

    /**
     * 返回自定义返回数据结构的Retrofit
     */
    public static Retrofit getCustomRetrofit(Converter.Factory factory) {
        // The cached instance is kept while it was built with this same factory; another factory
        // builds and caches a new one.
        if (customRetrofit == null || !customRetrofit.converterFactories().contains(factory)) {
            // Calling with factories A, B, then A builds three instances, because only the last
            // one is cached. contains() compares with equals, which for a factory without an
            // override means the same object.
            customRetrofit = buildRetrofit(factory, RxJavaCallAdapterFactory.create());
        }
        return customRetrofit;
    }

    /**
     * json字段解析到bean，嵌套解析
     */
    public static Retrofit getGsonRetrofit() {
        if (gsonRetrofit == null) {
            // Date fields are parsed and written with this pattern, where Z is a numeric offset
            // such as +0800.
            Converter.Factory factory = GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create());
            gsonRetrofit = buildRetrofit(factory, RxJavaCallAdapterFactory.create());
        }
        return gsonRetrofit;
    }

    /**
     * 返回String类型返回值Retrofit
     */
    public static Retrofit getScalarsRetrofit() {
        if (scalarsRetrofit == null) {
            Converter.Factory factory = ScalarsConverterFactory.create();
            scalarsRetrofit = buildRetrofit(factory, RxJavaCallAdapterFactory.create());
        }
        return scalarsRetrofit;
    }

    /**
     * 返回自定义返回数据结构的Retrofit
     */
    public static Retrofit getConverterRetrofit() {
        // Kept in its own field, so getCustomRetrofit cannot change its converter.
        if (factoryRetrofit == null) {
            Converter.Factory factory = ApiConverterFactory.create();
            factoryRetrofit = buildRetrofit(factory, RxJavaCallAdapterFactory.create());
        }
        return factoryRetrofit;
    }

    /**
     * 返回下载的Retrofit
     */
    public static Retrofit getDownloadRetrofit() {
        if (downloadRetrofit == null) {
            // No converter is added, so services on this instance can only use Retrofit's built-in
            // body types, such as ResponseBody.
            downloadRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(OkHttpClients.getClient(OkType.DOWNLOAD))
                    .build();
        }
        return downloadRetrofit;
    }

    /**
     * 每次新建一个使用给定转换器的Retrofit，不缓存
     */
    public static Retrofit newRetrofit(Converter.Factory factory) {
        return buildRetrofit(factory, RxJavaCallAdapterFactory.create());
    }

    /**
     * 使用给定转换器构建普通请求的Retrofit
     */
    private static Retrofit buildRetrofit(Converter.Factory factory, CallAdapter.Factory callAdapterFactory) {
        // Retrofit consults its built-in converters before the given factory, so ResponseBody
        // return types bypass that factory.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(factory)
                .addCallAdapterFactory(callAdapterFactory)
                .client(OkHttpClients.getClient(OkType.COMMON))
                .build();
        return retrofit;
    }

}
