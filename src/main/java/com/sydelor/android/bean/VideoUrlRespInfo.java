package com.sydelor.android.bean;

/**
 * Reply of the video url service (no envelope).
 */
public class VideoUrlRespInfo {
    public VideoInfo data;
}
