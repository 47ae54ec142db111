package com.sydelor.android;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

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
        instance = this;
        Utils.init(this);
    }
}
