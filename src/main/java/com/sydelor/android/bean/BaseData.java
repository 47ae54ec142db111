/*
 * Holds the app config reply. It implements Serializable so it can be stored whole under the pref.
 * It has no setters, so only the JSON parser fills its fields.
 */
package com.sydelor.android.bean;

import java.io.Serializable;

/**
 * App config from api/comment/mmd, kept under pref "mmd_base".
 */
public class BaseData implements Serializable {
    private int is_check; // 1 = ads on
    private int vcode;
    private String url;
    private String content;
    private int is_must;

    public int getIs_check() {
        return is_check;
    }

    public int getVcode() {
        return vcode;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getIs_must() {
        return is_must;
    }
}
