/*
 * Rewrites each outgoing request's Cache-Control according to the cache type read from the
 * request, and passes the response back as received. applyCachePolicy looks up the OkHttpClient
 * for okType to probe its cache. It tests connectivity through NetUtils with the stored context.
 * Cache types it does not handle leave the request as the caller built it.
 */
package app.net.interceptor;

import android.content.Context;

import com.sydelor.android.okhttp.CacheType;
import com.sydelor.android.okhttp.OkType;
import com.sydelor.android.okhttp.exception.NoCacheException;
import com.sydelor.android.okhttp.interceptor.BaseInterceptor;

import app.network2.OkHttpClients;
import app.util.NetUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 只改写缓存策略的拦截器
 */
public class CachePolicyInterceptor extends BaseInterceptor {
    /**
     * Selects which client's cache is probed for FORCE_CACHE and CACHE_ELSE_NETWORK.
     */
    public OkType okType;
    public Context context;

    public CachePolicyInterceptor(OkType okType, Context context) {
        this.okType = okType;
        this.context = context;
    }
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = applyCachePolicy(chain.request(), okType);
        Response proceedResponse = chain.proceed(request);
        return passThroughResponse(proceedResponse, okType, request);
    }

    private Response passThroughResponse(Response proceedResponse, OkType okType, Request request) {
        return proceedResponse;
    }

    private Request applyCachePolicy(Request request, OkType okType) throws NoCacheException {
        CacheType cacheType = getRequestCacheType(request);
        OkHttpClient client = OkHttpClients.getClient(okType);

        switch (cacheType) {
            case FORCE_NETWORK://force network
                request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                break;
            case FORCE_CACHE://force cache
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                // With no client registered for okType, the cache check is skipped and the
                // forced-cache request goes on. With one, an empty cache aborts the call with
                // NoCacheException before any network use.
                if (client != null) {
                    Response response = getResponseByCache(client.cache(), request);
                    if (response == null) {
                        throw new NoCacheException("NO CACHE!");
                    }
                }
                break;
            // DEFAULT and NETWORK_ELSE_CACHE take identical branches here: offline forces the
            // cache and online forces the network.
            case DEFAULT:
                if (!NetUtils.isNetworkAvailable(context)) {//no net
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();//read from cache
                } else {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();//read from net
                }
                break;
            case NETWORK_ELSE_CACHE:
                if (!NetUtils.isNetworkAvailable(context)) {//no net
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();//read from cache
                } else {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();//read from net
                }
                break;
            case CACHE_ELSE_NETWORK:
                // With no client for okType, the request keeps its original cache control.
                // Otherwise a cached reply, if present, is served without the network, and its
                // absence forces the network.
                if (client != null) {
                    Response response = getResponseByCache(client.cache(), request);
                    if (response != null) {
                        request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                    } else {
                        request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                    }
                }
                break;
            // Any other cache type leaves the request unchanged.
            default:
                break;
        }
        return request;
    }
}
