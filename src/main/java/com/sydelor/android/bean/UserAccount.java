package com.sydelor.android.bean;

/**
 * Reply of api/user/userGold and api/user/cashRecord; nothing reads its members yet.
 */
public class UserAccount {
}
