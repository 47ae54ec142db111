/*
 * Leaves the request alone and acts on the response according to the request's cache type. A 200
 * response gets a Cache-Control header that either forbids caching (DEFAULT with POST) or allows
 * caching for as long as possible. For DEFAULT or NETWORK_ELSE_CACHE, any other response is
 * replaced by the copy in the okType client's cache when one exists.
 */
package app.net.interceptor;

import android.text.TextUtils;

import com.sydelor.android.okhttp.CacheType;
import com.sydelor.android.okhttp.OkType;
import com.sydelor.android.okhttp.interceptor.BaseInterceptor;

import app.network2.OkHttpClients;

import log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 不改写请求，只按请求策略处理响应结果
 */
public class NetworkCacheInterceptor extends BaseInterceptor {
    /**
     * Picks the client from OkHttpClients whose cache supplies the fallback response.
     */
    public OkType okType;

    public NetworkCacheInterceptor(OkType okType) {
        this.okType = okType;
    }
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = passRequest(chain.request(), okType);
        Response networkResponse = chain.proceed(request);
        return cacheResponse(networkResponse, okType, request);
    }

    private Response cacheResponse(Response networkResponse, OkType okType, Request request) {
        Response response = networkResponse;
        CacheType cacheType = getRequestCacheType(request);

        Logger.e("network cache interceptor,response,"+" cache control '"+cacheType.toString()+"'");
        String method = request.method();
        // Only a non-null response whose code() is 200 gets its Cache-Control rewritten; anything
        // else may be swapped for a cached one.
        if (networkResponse != null && networkResponse.code() == 200) {
            switch (cacheType) {
                // Only a DEFAULT POST breaks out with no-cache; a DEFAULT call with any other
                // method falls through to the long-lived header below.
                case DEFAULT:
                    if (!TextUtils.isEmpty(method)) {
                        if (method.equalsIgnoreCase("POST")) {
                            //仅当POST时，修改头部信息为不使用缓存
                            response = response.newBuilder().header("Cache-Control", "no-cache").build();
                            break;
                        }
                    }
                default://其它则设置长期缓存的头部信息
                    // Yields "public,max-age=2147483647,max-stale=2147483647".
                    response = response.newBuilder().header("Cache-Control", "public,max-age=" + Integer.MAX_VALUE + ",max-stale=" + Integer.MAX_VALUE).build();
                    break;
            }
        } else {
            switch (cacheType) {
                case NETWORK_ELSE_CACHE:
                case DEFAULT:
                    // When getResponseByCache returns null, the non-200 network response is passed
                    // on as is, e.g. a 500 reaches the caller unchanged.
                    Response cacheResult = getResponseByCache(OkHttpClients.getClient(okType).cache(), request);
                    if (cacheResult == null) {
                        Logger.e("network cache interceptor,response, no cache result");
                    } else {
                        Logger.e("network cache interceptor,response, has cache result");
                        response = cacheResult;
                    }
                    break;
                // Other cache types, such as FORCE_NETWORK, keep the non-200 response.
                default:
                    break;
            }
        }
        return response;
    }

    private Request passRequest(Request request, OkType okType) {
        return request;
    }
}
