// Stand-in for the magic video SDK's bean VersionInfoBean (the SDK is not served): {versionName} answered to the page.
package com.qs.magic.sdk.bean;

public class VersionInfoBean {
    private String versionName;

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
