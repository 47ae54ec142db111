/*
 * Drives the Me tab of MainActivity under Robolectric against the server's account data.
 * openMeTab() reaches the tab by clicking it, as a user does, and the tests then read its views
 * with text() and the pages it starts with next(). The signed-in test checks the coin and money
 * figures after played rounds and follows each entry. The signed-out test follows login and logout
 * events, and the last test checks the daily interstitial record and the ad card.
 */
package com.sydelor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;
import com.sydelor.android.activity.AccountPagesTest;
import com.sydelor.android.activity.GoldActivity;
import com.sydelor.android.activity.H5GoalWanActivity;
import com.sydelor.android.activity.LoginActivity;
import com.sydelor.android.activity.MainActivity;
import com.sydelor.android.activity.SettingActivity;
import com.sydelor.android.activity.WithDrawActivity;
import com.sydelor.android.bean.EventLogin;
import com.sydelor.android.bean.EventLogout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.util.DateUtil;
import app.util.SharedPrefsUtils;
import app.util.UserPrefs;

public class MeFragmentTest extends StandInTestCase {

    /**
     * The start as a user sees it: the config is stored, then the Me tab (the last) is picked. It starts
     * on the Shop tab: the home tab's ticker scrolls without end, and idle() would follow it.
     */
    private static MainActivity openMeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra(MainActivity.EXTRA_TAB, 4)).setup().get();
        idle();
        ViewGroup tabs = activity.findViewById(R.id.ll_tab_bar);
        // The last child of the tab bar is the Me tab, and this click is what selects it; the
        // idle() after it lets the tab's loads finish before callers read its views.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        idle();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next start
        // in order, or null when nothing was started; that is why every click is followed by
        // exactly one read.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signedInTabShowsTheServersFiguresAndFollowsAnExchange() throws Exception {
        String uid = signIn("me-figures").getUser().getUid();
        // Each round pays 600 coins, so two rounds give the 1200 asserted below.
        AccountPagesTest.playRound(uid);
        AccountPagesTest.playRound(uid);
        MainActivity activity = openMeTab();
        assertEquals("用户" + uid, text(activity, R.id.tv_nickname));
        assertEquals("1200", text(activity, R.id.tv_award));
        assertEquals("¥0.00", text(activity, R.id.tv_exchange_money));
        RecyclerView rows = activity.findViewById(R.id.recylerview);
        // The list is measured and laid out by hand so that it has attached child views; in a 480
        // by 800 box all three rows are attached, and child 1 is the row that opens the game page.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(1).performClick();
        Intent page = next(activity);
        assertEquals(H5GoalWanActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://shop.example/games", page.getStringExtra("url"));
        idle();
        activity.findViewById(R.id.iv_setting).performClick();
        idle();
        assertEquals(SettingActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.layout_gold).performClick();
        assertEquals(GoldActivity.class.getName(), next(activity).getComponent().getClassName());
        idle();
        activity.findViewById(R.id.tv_withdraw).performClick();
        assertEquals(WithDrawActivity.class.getName(), next(activity).getComponent().getClassName());

        // Exchanging on the coin page posts EventAccount, and the tab reloads both figures.
        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
        idle();
        gold.findViewById(R.id.tv_exchange).performClick();
        idle();
        // The exchange spends all the coins: 1200 coins at 10000 coins per yuan become ¥0.12, and
        // the coin figure falls to 0.
        assertEquals("0", text(activity, R.id.tv_award));
        assertEquals("¥0.12", text(activity, R.id.tv_exchange_money));
    }

    @Test
    public void loggedOutTabAsksToSignInAndFollowsTheSession() {
        MainActivity activity = openMeTab();
        assertEquals("请登录", text(activity, R.id.tv_nickname));
        assertEquals("0", text(activity, R.id.tv_award));
        assertEquals("0", text(activity, R.id.tv_exchange_money));
        // Signed out, the balance area sends the user to LoginActivity.
        activity.findViewById(R.id.layout_balance).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        // The view is rebuilt before any event is posted, so the login and logout handlers must
        // reach the recreated views and not the first ones.
        QuestionFragmentTest.recreateView(activity);

        String uid = signIn("me-session").getUser().getUid();
        EventBus.getDefault().post(new EventLogin());
        idle();
        assertEquals("用户" + uid, text(activity, R.id.tv_nickname));
        // Stored user data is cleared before EventLogout is posted, so the reload that the event
        // triggers finds no user; the nickname returns to the sign-in prompt and the list empties.
        UserPrefs.clearUserData(app());
        EventBus.getDefault().post(new EventLogout());
        idle();
        assertEquals("请登录", text(activity, R.id.tv_nickname));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recylerview)).getAdapter().getItemCount());
    }

    @Test
    public void isCheckShowsTheInterstitialOnceADayAndTheAdCard() {
        MainActivity activity = openMeTab();
        // The tab stores under mmd_me the time it last showed its interstitial; a value from today
        // shows that opening the tab showed it.
        String shown = (String) SharedPrefsUtils.getPreference(activity, "mmd_me", "0");
        assertTrue(DateUtil.isSameDayOfTimestamps(System.currentTimeMillis() + "", shown));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_ad).getVisibility());
        // The ad container holding one child shows that the card was filled, not just made
        // visible.
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.tt_container)).getChildCount());
    }
}
