/*
 * Settings page whose logout button clears the stored user data through UserPrefs, posts
 * EventLogout and closes; the back icon only closes.
 */
package com.sydelor.android.activity;

import android.os.Bundle;
import android.view.View;

import com.sydelor.android.R;
import com.sydelor.android.base.BaseCommonActivity;
import com.sydelor.android.bean.EventLogout;

import org.greenrobot.eventbus.EventBus;

import app.util.UserPrefs;

/**
 * 设置: sign out.
 */
public class SettingActivity extends BaseCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出登录
                UserPrefs.clearUserData(SettingActivity.this);
                // Posted after the prefs are cleared, so a subscriber that reads UserPrefs on
                // EventLogout already finds no session.
                EventBus.getDefault().post(new EventLogout());
                finish();
            }
        });
    }
}
