// Stand-in for the magic video SDK's bean SdkEngineBean (the SDK is not served): the engine's answer {"data":{"url":...}}.
package com.qs.magic.sdk.bean;

public class SdkEngineBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
