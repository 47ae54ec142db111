/*
 * Holds one task-based withdraw tier: an int status, the tier name and balance, several progress
 * figures kept as strings, an int num, and a list of avatar and content entries.
 */
package com.sydelor.android.bean;

import java.util.List;

/**
 * Task withdraw tier (api/user/taskTxPage).
 */
public class WithdrawTaskBean {
    private int status;
    private String priceName;
    private String balance;
    private String dayNum;
    private String loginDay;
    private String ciNum;
    private String adNum;
    /**
     * num is the only progress-like figure stored as an int; dayNum, loginDay, ciNum and adNum are
     * text and need a parse before comparison.
     */
    private int num;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getPriceName() {
        return priceName;
    }

    public String getBalance() {
        return balance;
    }

    public String getDayNum() {
        return dayNum;
    }

    public String getLoginDay() {
        return loginDay;
    }

    public String getCiNum() {
        return ciNum;
    }

    public String getAdNum() {
        return adNum;
    }

    public int getNum() {
        return num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String avatar;
        private String content;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }
    }
}
