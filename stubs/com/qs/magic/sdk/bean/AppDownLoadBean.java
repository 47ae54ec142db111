// Stand-in for the magic video SDK's bean AppDownLoadBean (the SDK is not served): an app the page names {packageName, name (APK file)}.
package com.qs.magic.sdk.bean;

public class AppDownLoadBean {
    private String packageName;
    private String name;

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }
}
