package com.sydelor.android.bean;

/**
 * EventBus: 退出登录
 */
public class EventLogout {
}
