/*
 * Models the invite page reply and is sent to another screen as an intent extra. That is why the
 * outer class and every nested class implement Serializable; a nested type without it would make
 * writing the extra fail. No class has setters, so the parser fills every field and an omitted
 * list stays null. Figures such as today_income, money and speed are kept as strings.
 */
package com.sydelor.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Invite page (api/invite/v1); handed to InviteDetailActivity as extra "data".
 */
public class InviteProfitDetail implements Serializable {
    private String share_img;
    private String rule;
    private String download_link;
    private UserBean user;
    private List<InviteListBean> invite_list;
    private List<ActualDataBean> actual_data;
    private List<IncomeListBean> income_list;

    public String getShare_img() {
        return share_img;
    }

    public String getRule() {
        return rule;
    }

    public String getDownload_link() {
        return download_link;
    }

    public UserBean getUser() {
        return user;
    }

    public List<InviteListBean> getInvite_list() {
        return invite_list;
    }

    public List<ActualDataBean> getActual_data() {
        return actual_data;
    }

    public List<IncomeListBean> getIncome_list() {
        return income_list;
    }

    /**
     * This UserBean shares its simple name with the ones in HomeData and the round beans but holds
     * invite fields. Like the other nested classes here, it must stay Serializable.
     */
    public static class UserBean implements Serializable {
        private String invite_num;
        private String level;
        private String nickname;
        private String avatar;
        private String today_income;
        private String money;
        private String speed;

        public String getInvite_num() {
            return invite_num;
        }

        public String getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getToday_income() {
            return today_income;
        }

        public String getMoney() {
            return money;
        }

        public String getSpeed() {
            return speed;
        }
    }

    public static class InviteListBean implements Serializable {
        private String avatar;
        /**
         * Only 0 has a meaning noted here. devote is an int in this class but a string in
         * ActualDataBean, so the two need a conversion to be compared.
         */
        private int devote; // 0 = 邀请中

        public String getAvatar() {
            return avatar;
        }

        public int getDevote() {
            return devote;
        }
    }

    public static class ActualDataBean implements Serializable {
        private String avatar;
        private String nickname;
        private String devote;
        /**
         * Multiply by 1000 before passing it to millisecond APIs such as java.util.Date; for
         * example, 60 seconds becomes 60000 ms.
         */
        private long created_at; // seconds

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDevote() {
            return devote;
        }

        public long getCreated_at() {
            return created_at;
        }
    }

    /**
     * Each income entry pairs a person with their invite count and money, both kept as strings.
     */
    public static class IncomeListBean implements Serializable {
        private String avatar;
        private String nickname;
        private String invite_num;
        private String invite_money;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getInvite_num() {
            return invite_num;
        }

        public String getInvite_money() {
            return invite_money;
        }
    }
}
