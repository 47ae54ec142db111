/*
 * Holds the scratch card list reply: the user's money and balance plus one ListBean per card. One
 * ListBean class serves both real cards and ad entries, told apart by card_type, so fields an
 * entry does not use are left null or zero. Only the parser fills the fields, and numbers such as
 * point and online_num arrive as strings.
 */
package com.sydelor.android.bean;

import java.util.List;

/**
 * Scratch card list (api/ggl/v1).
 */
public class ScratchCardBean {
    private List<ListBean> list;
    private UserBean user;

    public List<ListBean> getList() {
        return list;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * This has the same two string fields as the UserBean in PuzzleBean and QuestionChoose, yet it
     * is a separate type.
     */
    public static class UserBean {
        private String money;
        private String balance;

        public String getMoney() {
            return money;
        }

        public String getBalance() {
            return balance;
        }
    }

    public static class ListBean {
        private int card_type; // 4 = ad
        /**
         * card_id and code are both kept as strings; neither is converted here.
         */
        private String card_id;
        private String code;
        private String icon;
        private String title;
        private String point;
        private String card_title;
        private String online_num;
        /**
         * is_lock and is_max are int flags tested by value, not booleans.
         */
        private int is_lock;
        private int is_max;
        private String bgimg;
        private String bgcolor;
        private String jump_url;
        /**
         * Avatars arrive as objects with one avatar key, hence the AvatarsBean wrapper.
         */
        private List<AvatarsBean> avatars;

        public int getCard_type() {
            return card_type;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCode() {
            return code;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getPoint() {
            return point;
        }

        public String getCard_title() {
            return card_title;
        }

        public String getOnline_num() {
            return online_num;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public int getIs_max() {
            return is_max;
        }

        public String getBgimg() {
            return bgimg;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public String getJump_url() {
            return jump_url;
        }

        public List<AvatarsBean> getAvatars() {
            return avatars;
        }

        public static class AvatarsBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
