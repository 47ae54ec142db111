// Stand-in for the magic video SDK's bean WebDownLoadBean (the SDK is not served): a page download's progress sent to the page.
package com.qs.magic.sdk.bean;

public class WebDownLoadBean {
    private String url;
    private long currentSize;
    private long totalSize;
    private int isFinish;
    private int state;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setState(int state) {
        this.state = state;
    }
}
