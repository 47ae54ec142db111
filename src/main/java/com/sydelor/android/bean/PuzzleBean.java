/*
 * Holds one decrypted puzzle round: a uuid, success and error amounts as ints, the user's money
 * and balance as strings, and the picture url in info.
 */
package com.sydelor.android.bean;

/**
 * Puzzle round (api/ptindex/info, decrypted); info is the picture url.
 */
public class PuzzleBean {
    private String uuid;
    private int success_money;
    private int error_money;
    private UserBean user;
    private String info;

    public String getUuid() {
        return uuid;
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

    public String getInfo() {
        return info;
    }

    /**
     * This has the same two string fields as the UserBean of QuestionChoose and ScratchCardBean,
     * yet it is a separate type, so one cannot be assigned to another.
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
}
