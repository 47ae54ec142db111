// Stand-in for the report SDK's AppContextProvider (com.sdk.*, not served): the application
// context, as utilcode finds it.
package com.sdk.report.core.app;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return Utils.getApp();
    }
}
