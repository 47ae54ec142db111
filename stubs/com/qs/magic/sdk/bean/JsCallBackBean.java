// Stand-in for the magic video SDK's bean JsCallBackBean (the SDK is not served): {ok, appState} answered to the page.
package com.qs.magic.sdk.bean;

public class JsCallBackBean {
    private boolean ok;
    private int appState;

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setAppState(int appState) {
        this.appState = appState;
    }
}
