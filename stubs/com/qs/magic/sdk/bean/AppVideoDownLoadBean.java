// Stand-in for the magic video SDK's bean AppVideoDownLoadBean (the SDK is not served): a download the page asks for.
package com.qs.magic.sdk.bean;

public class AppVideoDownLoadBean {
    private String downUrl;
    private String packageName;
    private String videoSource;
    private String id;
    private int type;
    private String title;
    private String slogen;

    public String getDownUrl() {
        return downUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSlogen() {
        return slogen;
    }
}
