package com.sydelor.android.bean;

/**
 * EventBus: 余额变动
 */
public class EventAccount {
}
