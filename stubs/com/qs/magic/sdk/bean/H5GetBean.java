// Stand-in for the magic video SDK's bean H5GetBean (the SDK is not served): {url} of the page's commGet.
package com.qs.magic.sdk.bean;

public class H5GetBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
