/*
 * Video endpoints built mostly from absolute URLs. The list, reward and category calls join
 * BASE_URL with a path and pass the result as @Url, so Retrofit uses it as given. getVideoUrl uses
 * the Gson Retrofit and passes videoId itself as the @Url, which resolves against BASE_URL when it
 * is not absolute.
 */
package app.network;

import com.sydelor.android.bean.CatgoryBean;
import com.sydelor.android.bean.VideoUrlRespInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public class VideoApi extends ApiClient {
    public static Observable<String> getVideoList(int lastId, String kid, String mmdx) {
        // Query values are joined in as plain text. lastId 0, kid "3" and mmdx "a" give
        // api/video/v1?last_id=0&kid=3&mmdx=a after BASE_URL, and a null kid becomes the text
        // null.
        String url = BASE_URL + "api/video/v1?last_id="+lastId+"&kid="+kid+"&mmdx="+mmdx;
        VideoListService videoListService = getCommonRetrofit().create(VideoListService.class);
        return videoListService.getVideoList(url);
    }

    public static Observable<String> postReward(String param) {
        String url = BASE_URL + "api/video/reward";
        VideoRewardService videoRewardService = getCommonRetrofit().create(VideoRewardService.class);
        // param is sent as a form field in the body, not in the URL.
        return videoRewardService.postReward(url, param);
    }

    public static Observable<CatgoryBean> getCategories() {
        CategoryService categoryService = getCommonRetrofit().create(CategoryService.class);
        return categoryService.getCategories(BASE_URL + "api/video/index");
    }

    public static Observable<VideoUrlRespInfo> getVideoUrl(String videoId) {
        VideoUrlService videoUrlService = getGsonRetrofit().create(VideoUrlService.class);
        return videoUrlService.getVideoUrl(videoId);
    }


    public interface VideoListService {
        @GET
        Observable<String> getVideoList(@Url String url);
    }
    public interface VideoRewardService {
        @FormUrlEncoded
        @POST
        Observable<String> postReward(@Url String url, @Field("param") String param);
    }

    public interface CategoryService {
        @GET
        Observable<CatgoryBean> getCategories(@Url String url);
    }

    public interface VideoUrlService {
        @GET
        Observable<VideoUrlRespInfo> getVideoUrl(@Url String url);
    }
}
