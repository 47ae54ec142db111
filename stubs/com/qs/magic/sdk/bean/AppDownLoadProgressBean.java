// Stand-in for the magic video SDK's bean AppDownLoadProgressBean (the SDK is not served): download progress sent to the page.
package com.qs.magic.sdk.bean;

public class AppDownLoadProgressBean {
    private String appState;
    private long soFarBytes;
    private long totalBytes;
    private long taskId;
    private String packageName;

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public void setSoFarBytes(long soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
