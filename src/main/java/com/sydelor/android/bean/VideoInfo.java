/*
 * Holds up to three play urls, each wrapped in a UrlBean whose main_url must be Base64-decoded
 * before use. Any of video_1 to video_3 may be null when the reply omits it.
 */
package com.sydelor.android.bean;

/**
 * Play urls of one video; main_url is Base64.
 */
public class VideoInfo {
    private UrlListBean video_list;

    public UrlListBean getVideo_list() {
        return video_list;
    }

    public static class UrlListBean {
        private UrlBean video_1;
        private UrlBean video_2;
        private UrlBean video_3;

        public UrlBean getVideo_1() {
            return video_1;
        }

        public UrlBean getVideo_2() {
            return video_2;
        }

        public UrlBean getVideo_3() {
            return video_3;
        }
    }

    public static class UrlBean {
        private String main_url;

        public String getMain_url() {
            return main_url;
        }
    }
}
