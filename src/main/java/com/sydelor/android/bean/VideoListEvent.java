package com.sydelor.android.bean;

import java.util.List;

/**
 * EventBus: a page of videos for the list of one type.
 */
public class VideoListEvent {
    public String type;
    public int direct; // 0 刷新, 1 加载更多
    public int page;
    public List<VideoItemBean> list;
}
