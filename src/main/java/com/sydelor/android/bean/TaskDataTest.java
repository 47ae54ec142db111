/*
 * Maps the task tab reply, so every section is reached through getData(). The page holds the
 * check-in state, daily tasks with their count, nav tiles, a reward pop-up, and login rewards with
 * their count. No class has setters, so only the parser fills the fields. Counts such as
 * dailytaskNum and loginNum stay strings, while per-entry status values are ints.
 */
package com.sydelor.android.bean;

import java.util.List;

/**
 * Task tab (api/user/taskPageV3); the page sits under "data".
 */
public class TaskDataTest {
    /**
     * Parse this class from the whole reply body. Parsed from the inner node instead, it finds no
     * data key and getData() returns null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CheckinBean checkin;
        private String dailytaskNum;
        private List<DailytaskBean> dailytask;
        private List<NavBean> nav;
        private TanchuanBean tanchuan;
        private String loginNum;
        private List<LoginBean> login;

        public CheckinBean getCheckin() {
            return checkin;
        }

        public String getDailytaskNum() {
            return dailytaskNum;
        }

        public List<DailytaskBean> getDailytask() {
            return dailytask;
        }

        public List<NavBean> getNav() {
            return nav;
        }

        public TanchuanBean getTanchuan() {
            return tanchuan;
        }

        public String getLoginNum() {
            return loginNum;
        }

        public List<LoginBean> getLogin() {
            return login;
        }

        /**
         * num is an int here, unlike most counts in this reply, which are strings.
         */
        public static class CheckinBean {
            private int num;
            private int status; // 1 已签到, 0 未签到
            /**
             * These are plain strings, unlike the other lists here, which hold objects.
             */
            private List<String> list;

            public int getNum() {
                return num;
            }

            public int getStatus() {
                return status;
            }

            public List<String> getList() {
                return list;
            }
        }

        public static class DailytaskBean {
            private int id;
            private int type;
            /**
             * status is an int whose values are not spelled out here, unlike CheckinBean.status.
             */
            private int status;
            private String icon;
            private String title;
            private String content;
            private String url;
            private String link;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public String getLink() {
                return link;
            }
        }

        /**
         * This has the same fields as HomeData.NavBean but is a different type, so one cannot
         * stand in for the other.
         */
        public static class NavBean {
            private int type;
            private String icon;
            private String url;
            private String clickUrl;
            private String exposureUrl;

            public int getType() {
                return type;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public String getClickUrl() {
                return clickUrl;
            }

            public String getExposureUrl() {
                return exposureUrl;
            }
        }

        /**
         * 游戏奖励弹窗
         */
        public static class TanchuanBean {
            /**
             * money is text, so it needs a parse before any arithmetic.
             */
            private String money;
            private String event;

            public String getMoney() {
                return money;
            }

            public String getEvent() {
                return event;
            }
        }

        public static class LoginBean {
            /**
             * Login rewards mix types: id and status are ints, while num and price are strings.
             */
            private int id;
            private String num;
            private String icon;
            private String price;
            private int status;

            public int getId() {
                return id;
            }

            public String getNum() {
                return num;
            }

            public String getIcon() {
                return icon;
            }

            public String getPrice() {
                return price;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
