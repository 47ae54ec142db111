/*
 * Keeps the report identifiers in static fields that start as empty strings and are read through
 * static getters. The Context lives on one lazily created shared instance.
 */
package com.welvarix.sys.report;

import android.content.Context;

/**
 * 上报 SDK 的配置: 用户、设备和应用 id, 以及上报用的 Context (为空时用应用的 Context)
 */
public class SdkConfig {

    public static boolean reportSuccess = false; // 本轮上报是否已成功

    public static String userId = "";
    public static String deviceId = "";
    public static String appId = "";

    private static SdkConfig instance;

    public Context context;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getAppId() {
        return appId;
    }
}
