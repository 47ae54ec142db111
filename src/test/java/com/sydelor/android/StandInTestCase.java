package com.sydelor.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.sydelor.android.bean.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.network.UserApi;
import butterknife.internal.DebouncingOnClickListener;
import app.util.UserPrefs;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.StandInServer;

/**
 * Tests against the stand-in server: it is started once, and Rx's io work runs at once on the
 * calling thread, so a click's request is answered before the next main-looper idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {

    @Before
    public void startStandIns() throws Exception {
        StandInServer.ensureStarted();
        // a click debounced at the end of an earlier test would otherwise stay disabled
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider keeps the roots it read first, in an earlier test's files folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetRx() {
        RxJavaHooks.reset();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs what is queued on the main looper.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For screens that animate without end (the home tab's ticker smooth-scrolls for ever, so idle()
     * would never return): with ShadowChoreographer.setPaused(true) before the screen starts, a frame
     * comes only when the clock moves; this moves it 200 ms, a frame at a time.
     */
    public static void runFrames() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Waits, frames running, for the next screen the app starts from its own threads (a download
     * ends in the installer); null when none comes within a few seconds.
     */
    public static Intent awaitStartedActivity() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(20);
            runFrames();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    /**
     * Signs an account in on the server and keeps its session, so each test can have its own.
     */
    public static UserInfoBean signIn(String openid) {
        UserInfoBean info = UserApi.login(openid, openid, null).toBlocking().first();
        UserPrefs.saveUid(app(), info.getUser().getUid());
        UserPrefs.saveToken(app(), info.getUser().getToken());
        UserPrefs.saveUserInfo(app(), info);
        return info;
    }
}
