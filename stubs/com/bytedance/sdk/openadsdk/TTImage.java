// Stand-in for the TT/Pangle ad SDK: an ad picture. The stand-in has none to load, so it is not valid.
package com.bytedance.sdk.openadsdk;

public class TTImage {

    public boolean isValid() {
        return false;
    }

    public String getImageUrl() {
        return null;
    }
}
