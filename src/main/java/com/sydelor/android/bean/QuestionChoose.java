/*
 * Holds one decrypted quiz round: its uuid and title, int amounts for a right or wrong answer, the
 * user's money and balance as strings, and the questions in info. One InfoBean class covers both
 * question kinds, so the fields a kind does not use stay null.
 */
package com.sydelor.android.bean;

import java.util.List;

/**
 * Quiz round (api/info/v1, decrypted).
 */
public class QuestionChoose {
    private String uuid;
    private String title;
    /**
     * These amounts are ints while UserBean's money and balance are strings, so combining them
     * needs a parse first.
     */
    private int success_money;
    private int error_money;
    private UserBean user;
    private List<InfoBean> info;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public int getSuccess_money() {
        return success_money;
    }

    public int getError_money() {
        return error_money;
    }

    public UserBean getUser() {
        return user;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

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

    /**
     * A choice question (problem, A-D, answer) or a fill-in one (title, confound).
     */
    public static class InfoBean {
        private String problem;
        private String icon;
        /**
         * is_ad is an int flag, compared by value rather than read as a boolean.
         */
        private int is_ad;
        private String answer;
        /**
         * The capital field names match the JSON keys A to D and are read through getA to getD.
         */
        private String A;
        private String B;
        private String C;
        private String D;
        private String title;
        private String confound;

        public String getProblem() {
            return problem;
        }

        public String getIcon() {
            return icon;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public String getAnswer() {
            return answer;
        }

        public String getA() {
            return A;
        }

        public String getB() {
            return B;
        }

        public String getC() {
            return C;
        }

        public String getD() {
            return D;
        }

        public String getTitle() {
            return title;
        }

        public String getConfound() {
            return confound;
        }
    }
}
