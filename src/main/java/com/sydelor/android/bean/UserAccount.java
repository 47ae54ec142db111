package com.sydelor.android.bean;

import java.util.List;

/**
 * Reply of api/user/userGold (coin record) and api/user/cashRecord (cash record): both figures
 * and the record, newest first.
 */
public class UserAccount {
    private String money;
    private String balance;
    private List<ListBean> list;

    public String getMoney() {
        return money;
    }

    public String getBalance() {
        return balance;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String money; // signed: "+50", "-1000", "-0.30"
        private String created_at; // seconds

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
