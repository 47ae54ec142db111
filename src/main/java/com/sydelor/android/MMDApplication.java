/*
 * Application entry point. It keeps itself in a static for code that has no Context, then starts
 * the utility, analytics, ad, MagicSDK and push libraries. It stores the push token once
 * registration succeeds.
 */
package com.sydelor.android;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qs.magic.sdk.MagicSDK;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import app.util.DeviceUtils2;

public class MMDApplication extends Application {
    public static MMDApplication instance;

    /**
     * Push device token, sent as the mmdx header once known.
     */
    public static String deviceToken;

    public static MMDApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the SDK calls, because DeviceUtils2.getChannel, called on the next
        // lines, reads this instance.
        instance = this;
        Utils.init(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", DeviceUtils2.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        TTAdSdk.init(this, new TTAdConfig.Builder().appId("YOUR_TT_APP_ID").appName(getString(R.string.app_name)).build());
        MagicSDK.init(this);
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                // deviceToken stays null until this callback runs, and stays null when
                // registration fails, so readers have to allow for null.
                deviceToken = token;
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }
}
