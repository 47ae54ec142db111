package com.sydelor.android.bean;

/**
 * EventBus: 登录
 */
public class EventLogin {
}
