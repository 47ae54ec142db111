// Stand-in for the magic video SDK's bean Result (the SDK is not served): {code, desc, data (JSON text)} answered to the page.
package com.qs.magic.sdk.bean;

public class Result<T> {
    private String code;
    private String desc;
    private String data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setData(String data) {
        this.data = data;
    }
}
