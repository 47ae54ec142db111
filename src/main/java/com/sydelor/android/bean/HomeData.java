/*
 * Maps the home reply of the quiz and puzzle tabs into one tree: a user summary, recent notes, nav
 * tiles, newcomer reward steps and the main list. No class here has setters, so only the JSON
 * parser fills the fields, and any key the reply omits leaves its field null or zero. Field names
 * act as the JSON keys, so renaming one leaves that value empty. Money figures and counts are kept
 * as strings, so arithmetic on them needs a parse first.
 */
package com.sydelor.android.bean;

import java.util.List;

/**
 * Home page of the quiz and puzzle tabs (api/index/v3, api/ptindex/v3).
 */
public class HomeData {
    /**
     * UserBean here is HomeData.UserBean. PuzzleBean, QuestionChoose, ScratchCardBean and
     * InviteProfitDetail each declare their own UserBean with other fields, so an import of the
     * nested name must pick the right one.
     */
    private UserBean user;
    private List<NotesBean> notes;
    private List<NavBean> nav;
    private List<NewbodyBean> newbody;
    private List<ListBean> list;

    public UserBean getUser() {
        return user;
    }

    public List<NotesBean> getNotes() {
        return notes;
    }

    public List<NavBean> getNav() {
        return nav;
    }

    public List<NewbodyBean> getNewbody() {
        return newbody;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class UserBean {
        private String avatar;
        private String balance;
        private String money;
        private String customs_num;

        public String getAvatar() {
            return avatar;
        }

        public String getBalance() {
            return balance;
        }

        public String getMoney() {
            return money;
        }

        public String getCustoms_num() {
            return customs_num;
        }
    }

    public static class NotesBean {
        private String avatar;
        private String nickname;
        private String money;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMoney() {
            return money;
        }
    }

    /**
     * 每日有时 tile; url and icon are for EveryDayTaskAdapter.
     */
    public static class NavBean {
        /**
         * This has the same fields as TaskDataTest.DataBean.NavBean but is a separate type, so a
         * list of one cannot be passed where the other is expected.
         */
        private int type;
        private String url;
        private String icon;
        private String clickUrl;
        private String exposureUrl;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getExposureUrl() {
            return exposureUrl;
        }
    }

    public static class NewbodyBean {
        private String nbid;
        private String num;
        private String money;
        /**
         * Any value other than 0 or 1, such as 2, is read as already claimed.
         */
        private int is_finish; // 0 未达成, 1 可领取, other 已领取

        public String getNbid() {
            return nbid;
        }

        public String getNum() {
            return num;
        }

        public String getMoney() {
            return money;
        }

        public int getIs_finish() {
            return is_finish;
        }
    }

    public static class ListBean {
        /**
         * One class serves every list type, so fields that a given type does not use are left null
         * or zero by the parser.
         */
        private int type; // 4 = ad, 5 = puzzle
        private String icon;
        private String url;
        private String title;
        /**
         * join_num is kept as text even though it is a count.
         */
        private String join_num;
        private int customs;
        private int my_customs;
        private int is_hx;
        private String mmid;
        private String pid;
        private int pr;
        /**
         * Avatars arrive as objects with a single avatar key, not as plain strings, hence the
         * AvatarsBean wrapper.
         */
        private List<AvatarsBean> avatars;

        public int getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getJoin_num() {
            return join_num;
        }

        public int getCustoms() {
            return customs;
        }

        public int getMy_customs() {
            return my_customs;
        }

        public int getIs_hx() {
            return is_hx;
        }

        public String getMmid() {
            return mmid;
        }

        public String getPid() {
            return pid;
        }

        public int getPr() {
            return pr;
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
