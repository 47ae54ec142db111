package com.sydelor.android.bean;

/**
 * Reply of api/user/invite_page; nothing reads its members yet.
 */
public class InviteDetailBean {

    public static class ShareBean {
    }
}
