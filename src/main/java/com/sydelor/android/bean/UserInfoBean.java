/*
 * Models the profile reply, with everything under user: display fields, money and balance as
 * strings, the 我的 entries and, after sign-in, uid and token. The outer class and both nested
 * classes implement Serializable so the tree serializes as a whole; any new field type must do so
 * too.
 */
package com.sydelor.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * User profile (api/user/profile, api/user/login); kept by UserPrefs.saveUserInfo.
 */
public class UserInfoBean implements Serializable {
    /**
     * A reply without a user key leaves getUser() returning null.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean implements Serializable {
        private String avatar;
        private String nickname;
        /**
         * money and balance are kept as strings exactly as sent.
         */
        private String money;
        private String balance;
        private List<ListBean> list;
        private String uid;
        private String token;

        /**
         * Sent with the sign-in reply only.
         */
        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMoney() {
            return money;
        }

        public String getBalance() {
            return balance;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 我的 page entry; type 2/3 open a web page.
         */
        public static class ListBean implements Serializable {
            private String icon;
            private String title;
            /**
             * type is an int; only 2 and 3 are given a meaning in the note above.
             */
            private int type;
            private String url;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
