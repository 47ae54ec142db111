package com.sydelor.android.bean;

/**
 * EventBus: play the first video.
 */
public class VideoPlayEvent {
}
