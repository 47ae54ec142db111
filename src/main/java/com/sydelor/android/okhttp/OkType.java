package com.sydelor.android.okhttp;

/**
 * Kind of request: plain, download or upload.
 */
public enum OkType {
    COMMON,//普通
    DOWNLOAD,//下载
    UPLOAD//上传
}
