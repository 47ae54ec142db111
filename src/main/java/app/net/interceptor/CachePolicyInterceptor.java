package app.net.interceptor;

import android.content.Context;

import com.sydelor.android.okhttp.CacheType;
import com.sydelor.android.okhttp.OkType;
import com.sydelor.android.okhttp.exception.NoCacheException;
import com.sydelor.android.okhttp.interceptor.BaseInterceptor;

import app.network2.OkHttpClients;
import app.util.NetUtils;

import java.io.IOException;

import o.CacheControl;
import o.Interceptor;
import o.OkHttpClient;
import o.Request;
import o.Response;

/**
 * 只改写缓存策略的拦截器
 */
public class CachePolicyInterceptor extends BaseInterceptor {
    public OkType okType;
    public Context context;

    public CachePolicyInterceptor(OkType okType, Context context) {
        this.okType = okType;
        this.context = context;
    }
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Only the request is rewritten; passThroughResponse returns the response untouched.
        Request request = applyCachePolicy(chain.request(), okType);
        Response proceedResponse = chain.a(request);
        return passThroughResponse(proceedResponse, okType, request);
    }

    private Response passThroughResponse(Response proceedResponse, OkType okType, Request request) {
        return proceedResponse;
    }

    private Request applyCachePolicy(Request request, OkType okType) throws NoCacheException {
        CacheType cacheType = getRequestCacheType(request);
        // The client may be null; the cache lookups below are then skipped.
        OkHttpClient client = OkHttpClients.getClient(okType);

        switch (cacheType) {
            case FORCE_NETWORK://force network
                request = request.l().a(CacheControl.n).a();
                break;
            case FORCE_CACHE://force cache
                request = request.l().a(CacheControl.o_4).a();
                if (client != null) {
                    // A cache miss here fails the call with NoCacheException before anything is
                    // sent.
                    Response response = getResponseByCache(client.B(), request);
                    if (response == null) {
                        throw new NoCacheException("NO CACHE!");
                    }
                }
                break;
            case DEFAULT:
                // DEFAULT and NETWORK_ELSE_CACHE behave alike here: the FORCE_CACHE policy when
                // NetUtils reports no network, the FORCE_NETWORK policy otherwise.
                if (!NetUtils.isNetworkAvailable(context)) {//no net
                    request = request.l().a(CacheControl.o_4).a();//read from cache
                } else {
                    request = request.l().a(CacheControl.n).a();//read from net
                }
                break;
            case NETWORK_ELSE_CACHE:
                if (!NetUtils.isNetworkAvailable(context)) {//no net
                    request = request.l().a(CacheControl.o_4).a();//read from cache
                } else {
                    request = request.l().a(CacheControl.n).a();//read from net
                }
                break;
            case CACHE_ELSE_NETWORK:
                // Picks the FORCE_CACHE policy only if a cached response already exists; with no
                // client the request is left as it came.
                if (client != null) {
                    Response response = getResponseByCache(client.B(), request);
                    if (response != null) {
                        request = request.l().a(CacheControl.o_4).a();
                    } else {
                        request = request.l().a(CacheControl.n).a();
                    }
                }
                break;
            default:
                break;
        }
        return request;
    }
}
