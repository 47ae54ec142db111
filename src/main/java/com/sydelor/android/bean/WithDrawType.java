/*
 * Holds the withdraw page: the balance and nickname as strings, lines of description text, and one
 * ListBean per tier. Each tier's sid identifies it and its status gives its state.
 */
package com.sydelor.android.bean;

import java.util.List;

/**
 * Withdraw tiers (api/pay/shop_info).
 */
public class WithDrawType {
    private String balance;
    private String nickname;
    private List<String> desc;
    private List<ListBean> list;

    public String getBalance() {
        return balance;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getDesc() {
        return desc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int sid;
        private String content;
        private String name;
        /**
         * A status outside 1 to 3 has no meaning given here.
         */
        private int status; // 1 可提现, 2 任务中, 3 已使用

        public int getSid() {
            return sid;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}
