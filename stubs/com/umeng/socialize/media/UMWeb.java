// Stand-in for the Umeng share SDK (com.umeng.socialize): a shared web link.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
