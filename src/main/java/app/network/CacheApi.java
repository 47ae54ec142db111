/*
 * Fetches any URL through the common Retrofit and returns the raw body, marking the request with a
 * header that asks for cache-else-network loading.
 */
package app.network;

import com.sydelor.android.okhttp.CacheType;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

import rx.Observable;

public class CacheApi extends ApiClient {

    public static Observable<ResponseBody> getWithCache(String url) {
        CacheService cacheService = getCommonRetrofit().create(CacheService.class);
        // The header value is the enum constant's toString().
        return cacheService.loadCached(CacheType.CACHE_ELSE_NETWORK.toString(),url);
    }

    public interface CacheService {
        @GET
        Observable<ResponseBody> loadCached(@Header("ok_header_cache_type") String cacheType, @Url String url);
    }
}
