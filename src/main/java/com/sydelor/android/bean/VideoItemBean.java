/*
 * Describes one feed video using only string fields, including counts such as play_count and
 * digg_count, which stay text as sent. Because it is round-tripped through Gson between screens,
 * its field names are its JSON keys, and renaming one would drop that value on the receiving side.
 */
package com.sydelor.android.bean;

/**
 * One video of a feed page; also passed between screens as Gson JSON.
 */
public class VideoItemBean {
    private String id;
    private String title;
    private String name;
    private String avatar_url;
    private String first_frame_image_url;
    private String thumb_image_url;
    private String play_count;
    private String digg_count;
    private String data_key;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getFirst_frame_image_url() {
        return first_frame_image_url;
    }

    public String getThumb_image_url() {
        return thumb_image_url;
    }

    public String getPlay_count() {
        return play_count;
    }

    public String getDigg_count() {
        return digg_count;
    }

    public String getData_key() {
        return data_key;
    }
}
