/*
 * Wraps one decrypted feed page; list stays null when the key is missing.
 */
package com.sydelor.android.bean;

import java.util.List;

/**
 * Feed page (api/video/v1, decrypted).
 */
public class VideoListBean {
    private List<VideoItemBean> list;

    public List<VideoItemBean> getList() {
        return list;
    }
}
