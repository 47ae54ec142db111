/*
 * Wraps the Umeng social SDK for one Activity. shareImage and shareWeb map an int platform code to
 * a SHARE_MEDIA value and start a ShareAction, while login asks the platform for the user's info
 * with authorization required. Results arrive asynchronously through the shared shareListener and
 * authListener fields. These forward to whichever ShareCallback or LoginCallback the latest call
 * stored, since each call replaces the stored callback, and shareMedia likewise holds the platform
 * of the latest call. authListener copies the returned map into a new UmengUserinfoBean before
 * handing it on.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.sydelor.android.R;
import com.sydelor.android.bean.UmengUserinfoBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class ShareHelper {

    /**
     * Platform codes run 1 to 5 in the order below; other values make shareImage and shareWeb
     * return without sharing.
     */
    public static int SHARE_SINA = 1;
    public static int SHARE_WEIXIN = SHARE_SINA + 1;
    public static int SHARE_WEIXIN_CIRCLE = SHARE_WEIXIN + 1;
    public static int SHARE_QQ = SHARE_WEIXIN_CIRCLE + 1;
    public static int SHARE_QZONE = SHARE_QQ + 1;

    public Activity activity;
    public UMShareAPI shareAPI;
    public UMShareConfig shareConfig;
    public ShareCallback shareCallback;
    public LoginCallback loginCallback;

    public static ShareHelper INSTANCE;
    public ShareHelper(Activity activity){
        this.activity = activity;
        // The share API is bound to this Activity, and shareConfig is reused and reapplied by
        // every login call.
        shareAPI = UMShareAPI.get(activity);
        shareConfig = new UMShareConfig();
    }


    public interface ShareCallback{
        void onResult(SHARE_MEDIA media);
        void  onCancel(SHARE_MEDIA share_media);
        void onError(SHARE_MEDIA media , Throwable throwable);
    }

    public interface LoginCallback{
        void onLoginComplete(SHARE_MEDIA media , UmengUserinfoBean userinfoBean);
    }


    /**
     * 分享图片
     */
    public SHARE_MEDIA shareMedia ;
    public void shareImage(int type , Bitmap bitmap,ShareCallback shareCallback){

        this.shareCallback = shareCallback;
        // An unknown type returns here after the callback has already been stored, so that
        // callback is never invoked for this call.
        if (type == SHARE_SINA)
            shareMedia = SHARE_MEDIA.SINA;
        else if(type == SHARE_WEIXIN)
            shareMedia = SHARE_MEDIA.WEIXIN;
        else if(type == SHARE_WEIXIN_CIRCLE)
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        else if (type == SHARE_QQ)
            shareMedia = SHARE_MEDIA.QQ;
        else if (type == SHARE_QZONE)
            shareMedia = SHARE_MEDIA.QZONE;
        else
            return;

        // The bitmap goes out with the fixed text 么么答, and the outcome reaches shareCallback
        // through shareListener.
        UMImage umImage = new UMImage(activity,bitmap);
        new ShareAction(activity).setPlatform(shareMedia)
                .setCallback(shareListener)
                .withText("么么答")
                .withMedia(umImage)
                .share();

    }

    public void shareWeb(int type, String title, String summary, String webAddress, String imageUrl, ShareCallback shareCallback)
    {
        this.shareCallback = shareCallback;


        UMImage thumb ;
        // Without an image address, the launcher icon is decoded and used as the thumbnail.
        if (imageUrl != null && !"".equals(imageUrl))
            thumb = new UMImage(activity, imageUrl);

        else
            thumb = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));


        // The thumbnail is built before the type check, so an unknown type still builds it and
        // then returns.
        if (type == SHARE_SINA)
            shareMedia = SHARE_MEDIA.SINA;
        else if(type == SHARE_WEIXIN)
            shareMedia = SHARE_MEDIA.WEIXIN;
        else if(type == SHARE_WEIXIN_CIRCLE)
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        else if (type == SHARE_QQ)
            shareMedia = SHARE_MEDIA.QQ;
        else if (type == SHARE_QZONE)
            shareMedia = SHARE_MEDIA.QZONE;
        else
            return;

        // summary serves both as the web card's description and as the accompanying share text.
        UMWeb web = new UMWeb(webAddress);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(summary);//描述

        new ShareAction(activity).setPlatform(shareMedia)
                .setCallback(shareListener)
                .withText(summary)
                .withMedia(web)
                .share();

    }

    public void login(int type , LoginCallback callback){

        loginCallback = callback;
        // Only WEIXIN, SINA and QQ are handled; QZONE, WEIXIN_CIRCLE and unknown codes return
        // without a request.
        if (type == SHARE_WEIXIN) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        }else if (type == SHARE_SINA){
            shareMedia = SHARE_MEDIA.SINA;
        }else if (type == SHARE_QQ){
            shareMedia = SHARE_MEDIA.QQ;
        }else
            return;

        // Authorization is required before user info is fetched, and the config must be applied to
        // the shared API before getPlatformInfo starts.
        shareConfig.isNeedAuthOnGetUserInfo(true);
        shareAPI.setShareConfig(shareConfig);
        shareAPI.getPlatformInfo(activity,shareMedia,authListener);
    }


    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The null checks let a share run without any callback.
            if (shareCallback != null)
             shareCallback.onResult(share_media);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("umeng", "onError" + share_media.toString()+throwable.getMessage());
            if (shareCallback != null)
                shareCallback.onError(share_media,throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("umeng", "onCancel" + share_media.toString());
            if (shareCallback != null)
                shareCallback.onCancel(share_media);

        }
    };

    public UmengUserinfoBean userInfo ;
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("TAG_UMENG",map.toString());

            // A new userInfo for each login, so no field of an earlier platform's account stays;
            // QQ and SINA set no openId or accessToken.
            userInfo = new UmengUserinfoBean();

            // Only WEIXIN fills openId and accessToken, and it falls back to the nickname 么么答 when
            // the formatted name is empty. QQ and SINA store the formatted name even if it is
            // empty.
            if(share_media == SHARE_MEDIA.WEIXIN){


                String nickName = AppUtils.formatNickname(map.get("name"));
                if (!TextUtils.isEmpty(nickName))
                userInfo.setNickname(nickName); //用户昵称
                else userInfo.setNickname("么么答");

                // The map's uid entry is stored as the union id, and iconurl as the image.
                userInfo.setUnionid(map.get("uid"));
                userInfo.setImage(map.get("iconurl"));
                userInfo.setOpenId(map.get("openid"));
                userInfo.setGender(map.get("gender"));
                userInfo.setAccessToken(map.get("accessToken"));
            }
            if (share_media == SHARE_MEDIA.QQ) {

                userInfo.setNickname(AppUtils.formatNickname(map.get("name")));
                userInfo.setUnionid(map.get("uid"));
                userInfo.setGender(map.get("gender"));
                userInfo.setImage(map.get("iconurl"));
            }
            if (share_media == SHARE_MEDIA.SINA) {

                userInfo.setNickname(AppUtils.formatNickname(map.get("name")));
                userInfo.setUnionid(map.get("uid"));
                userInfo.setGender(map.get("gender"));
                userInfo.setImage(map.get("iconurl"));
            }
            Log.e("TAG_UMENG","sucess");
            // Goes to the callback stored by the latest login call.
            loginCallback.onLoginComplete(share_media,userInfo);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancellation are only logged, and loginCallback is not called for either.
            Log.e("TAG_UMENG","error=="+throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.e("TAG_UMENG","cancle");
        }
    };




}
