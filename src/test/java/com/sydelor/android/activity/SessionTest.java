/*
 * Checks sign-in and sign-out. A WeChat sign-in saves the server's account and posts a login
 * event. A cancelled sign-in leaves the session empty. Sign-out clears the session. A QQ sign-in
 * made after a WeChat one through the same helper carries no WeChat openid. The test object
 * subscribes to EventBus for the length of each test, so events collects, in order, the login and
 * logout events the screens post.
 */
package com.sydelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;
import com.sydelor.android.bean.EventLogin;
import com.sydelor.android.bean.EventLogout;
import com.sydelor.android.bean.UmengUserinfoBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.network.UserApi;
import app.util.ShareHelper;
import app.util.UserPrefs;

public class SessionTest extends StandInTestCase {
    /**
     * JUnit creates a new instance for each test, so the list starts empty every time.
     */
    public List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventLogin event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(EventLogout event) {
        events.add(event);
    }

    @Before
    public void listen() {
        // The default EventBus outlives a single test, so the object must register here and
        // unregister after each test.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Without this, a finished test object would go on receiving events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void wechatSignInKeepsTheServersAccount() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // One tap on the WeChat button runs the whole sign-in through to the saved session.
        activity.findViewById(R.id.tv_wechat_login).performClick();
        idle();
        assertTrue(UserPrefs.isLoggedIn(app()));
        String uid = UserPrefs.getUid(app());
        // The saved uid and the saved user info name the same account.
        assertEquals(uid, UserPrefs.getUserInfo(app()).getUser().getUid());
        assertTrue(events.get(0) instanceof EventLogin);
        assertTrue(activity.isFinishing());
        // The saved session is the server's: it answers the profile with that account.
        assertEquals("用户" + uid, UserApi.getProfile(uid).toBlocking().first().getUser().getNickname());
    }

    @Test
    public void cancelledSignInStaysLoggedOut() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The cancel is sent straight to the helper's auth listener for WeChat, with action 0.
        activity.shareHelper.authListener.onCancel(SHARE_MEDIA.WEIXIN, 0);
        idle();
        assertEquals("已取消登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.isLoggedIn(app()));
        // After a cancel the screen stays open and nothing is posted.
        assertFalse(activity.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void signOutClearsTheSession() {
        signIn("setting-openid");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_logout).performClick();
        assertFalse(UserPrefs.isLoggedIn(app()));
        // After sign-out the uid reads as "0" and the user info is null.
        assertEquals("0", UserPrefs.getUid(app()));
        assertNull(UserPrefs.getUserInfo(app()));
        assertTrue(events.get(0) instanceof EventLogout);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aQqSignInAfterWechatCarriesNoWechatIds() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final List<UmengUserinfoBean> accounts = new ArrayList<>();
        ShareHelper.LoginCallback callback = new ShareHelper.LoginCallback() {
            @Override
            public void onLoginComplete(SHARE_MEDIA media, UmengUserinfoBean userinfoBean) {
                // Each completed login is appended, so index 0 is WeChat and index 1 is QQ.
                accounts.add(userinfoBean);
            }
        };
        // A single helper serves both logins, so any state left over from the first could reach
        // the second.
        ShareHelper helper = new ShareHelper(activity);
        helper.login(ShareHelper.SHARE_WEIXIN, callback);
        idle();
        helper.login(ShareHelper.SHARE_QQ, callback);
        idle();
        assertEquals("standin-openid-0001", accounts.get(0).getOpenId());
        // The QQ account has no openid, so nothing from the WeChat login carried over.
        assertNull(accounts.get(1).getOpenId());
    }
}
