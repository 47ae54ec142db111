// Stand-in for the Umeng share SDK (com.umeng.socialize): sign-in through a platform. There is no
// WeChat client here: every sign-in is granted at once for one fixed stand-in account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** The served common SDK (9.x) takes a push/share SDK that declares this field as one it works with. */
    static boolean isZyb;
    /** Action code of a user-info request, as passed to UMAuthListener. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null)
            instance = new UMShareAPI();
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /** Platform results come back through the activity; the stand-in has none to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> info = new HashMap<>();
        info.put("name", "微信用户");
        info.put("uid", "standin-unionid-0001");
        info.put("unionid", "standin-unionid-0001");
        info.put("openid", "standin-openid-0001");
        info.put("iconurl", "");
        info.put("gender", "男");
        // Each authorization hands out a fresh token.
        info.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, info);
            }
        });
    }
}
