// Stand-in for the magic video SDK's bean JumpBean (the SDK is not served): {url, showTopbar} of the page's routeJump.
package com.qs.magic.sdk.bean;

public class JumpBean {
    private String url;
    private boolean showTopbar;

    public String getUrl() {
        return url;
    }

    public boolean getShowTopbar() {
        return showTopbar;
    }
}
