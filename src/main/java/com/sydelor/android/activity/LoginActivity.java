/*
 * Signs the user in with WeChat: the button asks ShareHelper for authorisation, its callback hands
 * over a UmengUserinfoBean, and login() sends its openId and unionid with the typed invite code to
 * the server. On success the token, uid and whole user info are written through UserPrefs,
 * EventLogin is posted and the page closes. ShareHelper's auth listener is wrapped so its own
 * handling still runs while toasts are added, and onActivityResult passes results on to UMShareAPI
 * so the SDK can finish authorisation.
 */
package com.sydelor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sydelor.android.R;
import com.sydelor.android.base.BaseCommonActivity;
import com.sydelor.android.bean.EventLogin;
import com.sydelor.android.bean.UmengUserinfoBean;
import com.sydelor.android.bean.UserInfoBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.util.ShareHelper;
import app.util.UserPrefs;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微信登录: WeChat authorisation through ShareHelper, then api/user/login; the session is kept by
 * UserPrefs and EventLogin tells the tabs. A cancelled or failed sign-in stays on this page.
 */
public class LoginActivity extends BaseCommonActivity {
    /**
     * Created in onCreate, and its authListener field is replaced there, before the login button
     * can be tapped.
     */
    public ShareHelper shareHelper;
    public EditText etInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etInviteCode = findViewById(R.id.et_invite_code);
        shareHelper = new ShareHelper(this);
        // ShareHelper only logs a cancelled or failed authorisation, so the user is told here.
        final UMAuthListener authListener = shareHelper.authListener;
        // The old listener is captured first and every wrapper method delegates to it, so
        // ShareHelper keeps its behaviour; onStart and onComplete add nothing of their own.
        shareHelper.authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                authListener.onStart(platform);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                authListener.onComplete(platform, action, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                authListener.onError(platform, action, t);
                Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                authListener.onCancel(platform, action);
                Toast.makeText(LoginActivity.this, R.string.login_cancel, Toast.LENGTH_SHORT).show();
            }
        };
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_wechat_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the completion callback leads on to login(); error and cancel end in the
                // wrapped listener's toasts.
                shareHelper.login(ShareHelper.SHARE_WEIXIN, new ShareHelper.LoginCallback() {
                    @Override
                    public void onLoginComplete(SHARE_MEDIA media, UmengUserinfoBean userinfoBean) {
                        login(userinfoBean);
                    }
                });
            }
        });
    }

    /**
     * code: the inviter's invite code, if the user typed one.
     */
    public void login(UmengUserinfoBean userinfoBean) {
        // The invite code is trimmed, so a field of only spaces is sent the same as an untouched
        // one.
        UserApi.login(userinfoBean.getOpenId(), userinfoBean.getUnionid(), etInviteCode.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UserInfoBean>(this) {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // Token and uid are stored on their own besides the whole bean, so later
                        // requests can read them through UserPrefs.getUid, as the invite pages do.
                        UserInfoBean.UserBean user = userInfoBean.getUser();
                        UserPrefs.saveToken(LoginActivity.this, user.getToken());
                        UserPrefs.saveUid(LoginActivity.this, user.getUid());
                        UserPrefs.saveUserInfo(LoginActivity.this, userInfoBean);
                        // Posted only after the prefs are written, so a subscriber that reads
                        // UserPrefs on EventLogin already sees the new session.
                        EventBus.getDefault().post(new EventLogin());
                        finish();
                    }

                    @Override
                    public void onOtherError(Throwable e) {
                        // super runs first so ApiSubscriber's own handling is kept; the toast is
                        // added on top of it.
                        super.onOtherError(e);
                        Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The WeChat authorisation result comes back through the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
