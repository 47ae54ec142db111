/*
 * Wraps the user, pay, task, index and scratch-card endpoints as static methods. Each method
 * creates a proxy for one single-method service interface from a cached Retrofit, which is the
 * common one for all but getUrlData. It returns the Observable without subscribing, so no request
 * is sent until someone subscribes. POST endpoints are form-encoded, and most pass a caller-built
 * string unchanged in a field named data or param. GET endpoints send the uid as a query
 * parameter.
 */
package app.network;

import com.sydelor.android.bean.BaseData;
import com.sydelor.android.bean.HomeData;
import com.sydelor.android.bean.InviteDetailBean;
import com.sydelor.android.bean.InviteProfitDetail;
import com.sydelor.android.bean.ScratchCardBean;
import com.sydelor.android.bean.TaskDataTest;
import com.sydelor.android.bean.UserAccount;
import com.sydelor.android.bean.UserInfoBean;
import com.sydelor.android.bean.WithDrawType;
import com.sydelor.android.bean.WithdrawTaskBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public class UserApi extends ApiClient {
    public static Observable<UserInfoBean> login(String openid, String unionid, String code) {
        return getCommonRetrofit().create(LoginService.class).login(openid, unionid, code);
    }
    /**
     * Passes param unchanged as the form field data; whatever format it carries is prepared by the
     * caller.
     */
    public static Observable<String> exchangeGold(String param) {
        return getCommonRetrofit().create(ExchangeService.class).exchangeGold(param);
    }
    public static Observable<UserAccount> getUserGold(String uid) {
        return getCommonRetrofit().create(UserGoldService.class).getUserGold(uid);
    }
    /**
     * Sent as a GET with uid in the query string; a null uid is dropped from the URL.
     */
    public static Observable<HomeData> getIndexV3(String uid) {
        return getCommonRetrofit().create(IndexService.class).getIndexV3(uid);
    }
    public static Observable<InviteDetailBean> getInviteDetail(String uid) {
        return getCommonRetrofit().create(InvitePageService.class).getInviteDetail(uid);
    }
    /**
     * Takes no arguments, so the request is the same on every call.
     */
    public static Observable<BaseData> getComment() {
        return getCommonRetrofit().create(CommentService.class).getComment();
    }
    /**
     * Posts to api/pay/withdrawcashV3. getTaskWithdraw, getTaskWithdrawCash and getNewbodyWithdraw
     * each post to a different withdrawal path with the same data field.
     */
    public static Observable<String> withdrawV3(String param) {
        return getCommonRetrofit().create(WithdrawV3Service.class).withdrawV3(param);
    }
    /**
     * Same return type as getShopInfo, but posts to api/pay/shop_infoV2.
     */
    public static Observable<WithDrawType> getShopInfoV2(String uid) {
        return getCommonRetrofit().create(ShopInfoV2Service.class).getShopInfoV2(uid);
    }
    public static Observable<String> getNewbodyWithdraw(String param) {
        return getCommonRetrofit().create(NewbodyWithdrawService.class).getNewbodyWithdraw(param);
    }
    /**
     * Same shape as getIndexV3, but on api/ptindex/v3.
     */
    public static Observable<HomeData> getPtIndexV3(String uid) {
        return getCommonRetrofit().create(PtIndexService.class).getPtIndexV3(uid);
    }
    public static Observable<String> getPtInfo(String param) {
        return getCommonRetrofit().create(PtInfoService.class).getPtInfo(param);
    }
    public static Observable<String> getPtResult(String param) {
        return getCommonRetrofit().create(PtResultService.class).getPtResult(param);
    }
    /**
     * Posts to api/info/v1, not the api/ptindex/info path used by getPtInfo.
     */
    public static Observable<String> getPtInfoV2(String param) {
        return getCommonRetrofit().create(InfoService.class).getPtInfoV2(param);
    }
    public static Observable<String> getResult(String param) {
        return getCommonRetrofit().create(ResultService.class).getResult(param);
    }
    /**
     * The scratch-card calls are split across three paths under api/ggl. info and result take a
     * param field, while getScratchCard is a GET by uid.
     */
    public static Observable<String> getScratchInfo(String param) {
        return getCommonRetrofit().create(ScratchInfoService.class).getScratchInfo(param);
    }
    public static Observable<ScratchCardBean> getScratchCard(String uid) {
        return getCommonRetrofit().create(ScratchCardService.class).getScratchCard(uid);
    }
    public static Observable<String> getScratchResult(String param) {
        return getCommonRetrofit().create(ScratchResultService.class).getScratchResult(param);
    }
    public static Observable<TaskDataTest> getTaskPage(String uid) {
        // The platform field is fixed to the string "1", so callers cannot send another value.
        return getCommonRetrofit().create(TaskPageService.class).getTaskPage(uid,"1");
    }
    public static Observable<String> getTaskDouble(String param) {
        return getCommonRetrofit().create(TaskDoubleService.class).getTaskDouble(param);
    }
    public static Observable<String> getTaskFinished(String param) {
        return getCommonRetrofit().create(TaskFinishedService.class).getTaskFinished(param);
    }
    /**
     * Uses the scalars Retrofit, so the body arrives as plain text. An absolute url replaces
     * BASE_URL, while a relative one resolves against it.
     */
    public static Observable<String> getUrlData(String url) {
        return getScalarsRetrofit().create(UrlDataService.class).getUrlData(url);
    }
    public static Observable<UserInfoBean> getProfile(String uid) {
        return getCommonRetrofit().create(ProfileService.class).getProfile(uid);
    }
    /**
     * Sends param as the field named param, as the info, result and scratch endpoints do.
     */
    public static Observable<String> getOnline(String param) {
        return getCommonRetrofit().create(OnlineService.class).getOnline(param);
    }
    public static Observable<String> getTaskWithdraw(String param) {
        return getCommonRetrofit().create(WithdrawService.class).getTaskWithdraw(param);
    }
    public static Observable<String> getTaskWithdrawCash(String param) {
        return getCommonRetrofit().create(TaskWithdrawCashService.class).getTaskWithdrawCash(param);
    }
    /**
     * Posts to api/pay/shop_info rather than shop_infoV2.
     */
    public static Observable<WithDrawType> getShopInfo(String uid) {
        return getCommonRetrofit().create(ShopInfoService.class).getShopInfo(uid);
    }
    /**
     * Returns UserAccount, the same type as getUserGold, but from a different path.
     */
    public static Observable<UserAccount> getCashRecord(String uid) {
        return getCommonRetrofit().create(CashRecordService.class).getCashRecord(uid);
    }
    public static Observable<InviteProfitDetail> getInviteProfit(String uid) {
        return getCommonRetrofit().create(InviteProfitService.class).getInviteProfit(uid);
    }
    /**
     * Takes no arguments; the common Retrofit's converter turns the body into a String.
     */
    public static Observable<String> getCpInfo() {
        return getCommonRetrofit().create(CpInfoService.class).getCpInfo();
    }
    /**
     * sid is an int, sent as its decimal text in the form body; for example, 7 becomes sid=7.
     */
    public static Observable<WithdrawTaskBean> getTaskTx(String uid,int sid) {
        return getCommonRetrofit().create(TaskTxService.class).getTaskTx(uid,sid);
    }
    /**
     * A form-encoded POST, so Retrofit sends the three fields URL-encoded in the request body.
     */
    public interface LoginService {
        @FormUrlEncoded
        @POST("api/user/login")
        Observable<UserInfoBean> login(@Field("openid") String openid, @Field("unionid") String unionid, @Field("code") String code);
    }
    public interface ProfileService {
        @FormUrlEncoded
        @POST("api/user/profile")
        Observable<UserInfoBean> getProfile(@Field("uid") String uid);
    }
    /**
     * Retrofit URL-encodes query parameters, so a uid containing spaces or & is escaped.
     */
    public interface IndexService {
        @GET("api/index/v3")
        Observable<HomeData> getIndexV3(@Query("uid") String uid);
    }
    public interface PtIndexService {
        @GET("api/ptindex/v3")
        Observable<HomeData> getPtIndexV3(@Query("uid") String uid);
    }
    public interface TaskPageService {
        @FormUrlEncoded
        @POST("api/user/taskPageV3")
        Observable<TaskDataTest> getTaskPage(@Field("uid") String uid, @Field("platform") String platform);
    }
    /**
     * Uses the field name data, while InfoService, ResultService and the Pt and scratch services
     * use param instead.
     */
    public interface TaskDoubleService {
        @FormUrlEncoded
        @POST("api/user/taskDouble")
        Observable<String> getTaskDouble(@Field("data") String param);
    }

    public interface TaskFinishedService {
        @FormUrlEncoded
        @POST("api/user/taskFinished")
        Observable<String> getTaskFinished(@Field("data") String param);
    }
    public interface ShopInfoV2Service {
        @FormUrlEncoded
        @POST("api/pay/shop_infoV2")
        Observable<WithDrawType> getShopInfoV2(@Field("uid") String uid);
    }
    public interface InfoService {
        @FormUrlEncoded
        @POST("api/info/v1")
        Observable<String> getPtInfoV2(@Field("param") String param);
    }
    public interface ResultService {
        @FormUrlEncoded
        @POST("api/result/v1")
        Observable<String> getResult(@Field("param") String param);
    }
    public interface PtInfoService {
        @FormUrlEncoded
        @POST("api/ptindex/info")
        Observable<String> getPtInfo(@Field("param") String param);
    }
    public interface PtResultService {
        @FormUrlEncoded
        @POST("api/ptindex/result")
        Observable<String> getPtResult(@Field("param") String param);
    }
    public interface NewbodyWithdrawService {
        @FormUrlEncoded
        @POST("api/pay/newbody_withdrawcash")
        Observable<String> getNewbodyWithdraw(@Field("data") String param);
    }
    public interface ScratchInfoService {
        @FormUrlEncoded
        @POST("api/ggl/info")
        Observable<String> getScratchInfo(@Field("param") String param);
    }
    /**
     * The only scratch-card call that is a GET, and it returns a parsed ScratchCardBean rather
     * than a string.
     */
    public interface ScratchCardService {
        @GET("api/ggl/v1")
        Observable<ScratchCardBean> getScratchCard(@Query("uid") String uid);
    }
    public interface ScratchResultService {
        @FormUrlEncoded
        @POST("api/ggl/result")
        Observable<String> getScratchResult(@Field("param") String param);
    }
    public interface CommentService {
        @GET("api/comment/mmd")
        Observable<BaseData> getComment();
    }
    public interface WithdrawV3Service {
        @FormUrlEncoded
        @POST("api/pay/withdrawcashV3")
        Observable<String> withdrawV3(@Field("data") String param);
    }
    public interface InvitePageService {
        @FormUrlEncoded
        @POST("api/user/invite_page")
        Observable<InviteDetailBean> getInviteDetail(@Field("uid") String uid);
    }
    public interface ExchangeService {
        @FormUrlEncoded
        @POST("api/pay/exchangeGold")
        Observable<String> exchangeGold(@Field("data") String param);
    }
    public interface UserGoldService {
        @FormUrlEncoded
        @POST("api/user/userGold")
        Observable<UserAccount> getUserGold(@Field("uid") String uid);
    }
    public interface ShopInfoService {
        @FormUrlEncoded
        @POST("api/pay/shop_info")
        Observable<WithDrawType> getShopInfo(@Field("uid") String uid);
    }
    public interface OnlineService {
        @FormUrlEncoded
        @POST("api/online/v1")
        Observable<String> getOnline(@Field("param") String param);
    }
    public interface WithdrawService {
        @FormUrlEncoded
        @POST("api/pay/withdrawcash")
        Observable<String> getTaskWithdraw(@Field("data") String param);
    }
    public interface TaskWithdrawCashService {
        @FormUrlEncoded
        @POST("api/pay/taskWithdrawcash")
        Observable<String> getTaskWithdrawCash(@Field("data") String param);
    }
    public interface CashRecordService {
        @FormUrlEncoded
        @POST("api/user/cashRecord")
        Observable<UserAccount> getCashRecord(@Field("uid") String uid);
    }
    /**
     * A GET, unlike most user endpoints here, so uid travels in the URL rather than in the body.
     */
    public interface InviteProfitService {
        @GET("api/invite/v1")
        Observable<InviteProfitDetail> getInviteProfit(@Query("uid") String uid);
    }
    public interface CpInfoService {
        @GET("api/cp")
        Observable<String> getCpInfo();
    }
    public interface TaskTxService {
        @FormUrlEncoded
        @POST("api/user/taskTxPage")
        Observable<WithdrawTaskBean> getTaskTx(@Field("uid") String uid, @Field("sid") int sid);
    }
    public interface UrlDataService {
        @GET
        Observable<String> getUrlData(@Url String url);
    }
}
