/*
 * Tests the home tab of MainActivity and holds the helpers that the other tab tests import. The
 * helpers launch with the choreographer paused so that frames advance only through runFrames(),
 * reach list rows by adapter position, and take started pages one at a time from the activity's
 * queue. The tests follow the privacy consent and update dialogs, the account figures and entries
 * before and after sign-in, and the newbie cash-out, whose result is checked against the server's
 * cash record.
 */
package com.sydelor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;
import com.sydelor.android.activity.AccountPagesTest;
import com.sydelor.android.activity.BalanceActivity;
import com.sydelor.android.activity.GoldActivity;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.MainActivity;
import com.sydelor.android.activity.QuestionDetailBlockActivity;
import com.sydelor.android.activity.ScratchActivity;
import com.sydelor.android.bean.EventLogin;
import com.sydelor.android.bean.UserAccount;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.network.UserApi;

public class QuestionFragmentTest extends StandInTestCase {
    /**
     * Kept by start() so that a test can later pause and resume the same activity, as the newbie
     * test does to bring the home back to the front.
     */
    public ActivityController<MainActivity> controller;

    @Test
    public void homeShowsTheAccountAndRoutesItsEntries() throws Exception {
        MainActivity activity = start();
        // signed out on the store channel: the privacy dialog first
        dialogWith(R.id.tv_agree).findViewById(R.id.tv_agree).performClick();
        QuestionFragment home = home(activity);
        assertEquals("0", home.tvBi.getText().toString());
        assertEquals("今日闯关0/5", text(home.taskCardRecycler, 0, R.id.tv_tag));
        assertTrue(text(home.headerRecyclerview, 0, R.id.tv_prize_info).matches("恭喜.+成功提现.+元"));
        // Once consent is given, no dialog is left showing, so no other popup waits behind it.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        recreateView(activity);

        // signing in reloads the home with the account's coins
        String uid = signIn("home-entries").getUser().getUid();
        AccountPagesTest.playRound(uid);
        EventBus.getDefault().post(new EventLogin());
        runFrames();
        assertEquals("600", home.tvBi.getText().toString());
        assertEquals("0.00", home.tvMoney.getText().toString());
        // The played round moves the daily counter from 0/5 to 1/5.
        assertEquals("今日闯关1/5", text(home.taskCardRecycler, 0, R.id.tv_tag));

        home.rlayoutBi.performClick();
        runFrames();
        assertEquals(GoldActivity.class.getName(), next(activity).getComponent().getClassName());
        home.rlayoutMoney.performClick();
        runFrames();
        assertEquals(BalanceActivity.class.getName(), next(activity).getComponent().getClassName());
        // daily entries: type 4 the scratch cards, type 3 a page signed with the session
        tap(home.taskEveryDayRecycler, 0);
        assertEquals(ScratchActivity.class.getName(), next(activity).getComponent().getClassName());
        tap(home.taskEveryDayRecycler, 1);
        Intent page = next(activity);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The wheel page's url carries the signed-in uid and the session token, so it changes with
        // the account.
        assertTrue(page.getStringExtra("url").startsWith("https://shop.example/wheel/?uid=" + uid + "&token="));
        // the fill-in level
        tap(home.taskCardRecycler, 1);
        Intent level = next(activity);
        assertEquals(QuestionDetailBlockActivity.class.getName(), level.getComponent().getClassName());
        // Card 1 is the fill-in level, which opens with mmid 2.
        assertEquals("2", level.getStringExtra("mmid"));
    }

    @Test
    public void newbieCashOutPaysOnlyOnceItsRoundsArePlayed() throws Exception {
        String uid = signIn("home-newbie").getUser().getUid();
        QuestionFragment home = home(start());
        // Before any round the newbie task is unmet, and its dialog says so.
        tap(home.taskNewUserRecycler, 0);
        assertEquals("任务未达标", home.dialog.tvDialogTitle.getText().toString());

        AccountPagesTest.playRound(uid);
        // back on the home from the level
        controller.pause().resume();
        runFrames();
        tap(home.taskNewUserRecycler, 0);
        assertEquals("提现成功", home.dialog.tvDialogTitle.getText().toString());
        // After the cash-out the row shows ¥0.3, and the third tap only reports that it was
        // already paid.
        assertEquals("¥0.3", text(home.taskNewUserRecycler, 0, R.id.tv_money));
        tap(home.taskNewUserRecycler, 0);
        assertEquals("已提现", home.dialog.tvDialogTitle.getText().toString());
        // paid out to WeChat, not into the balance
        UserAccount cash = UserApi.getCashRecord(uid).toBlocking().first();
        // The cash record keeps a balance of 0.00 and has an entry of -0.30, the same 0.3 that the
        // row shows.
        assertEquals("0.00", cash.getBalance());
        assertEquals("新人提现", cash.getList().get(0).getTitle());
        assertEquals("-0.30", cash.getList().get(0).getMoney());
    }

    @Test
    public void aStoreBuildAsksForConsentAndAnOlderOneIsOfferedTheUpdate() throws Exception {
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        // the server's config has vcode 1
        info.versionCode = 0;
        MainActivity activity = start();
        Dialog privacy = dialogWith(R.id.tv_agree);
        TextView content = privacy.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("《用户协议与隐私政策》"));
        // its link opens the page
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals(H5Activity.class.getName(), next(activity).getComponent().getClassName());
        Dialog update = dialogWith(R.id.btn_update_sure);
        assertEquals("1. 修复已知问题\n2. 提升答题体验", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        assertEquals("马上升级", ((TextView) update.findViewById(R.id.btn_update_sure)).getText().toString());
        // A visible cancel button means the update can be declined.
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_update_cancel).getVisibility());
        // Agreeing closes the privacy dialog while the update dialog stays open for the next
        // click.
        privacy.findViewById(R.id.tv_agree).performClick();
        assertFalse(privacy.isShowing());

        // 马上升级 downloads the APK from the server's url and hands it to the installer
        update.findViewById(R.id.btn_update_sure).performClick();
        // not on Wi-Fi: the user goes on
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install page is started only after the download, so the test waits for it instead of
        // reading it at once with next().
        Intent install = awaitStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        MainActivity activity = start();
        dialogWith(R.id.tv_not_agree).findViewById(R.id.tv_not_agree).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Starts the app on its home tab, whose ticker scrolls without end (see runFrames()).
     */
    public MainActivity start() {
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start and resume, and the controller is kept
        // for a later pause and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        runFrames();
        return controller.get();
    }

    /**
     * Destroys the shown tab's view and creates it again, twice, as a detach and an attach do.
     */
    public static void recreateView(MainActivity activity) {
        // fragments and current come from MainActivity and give the tab that is shown now.
        Fragment tab = activity.fragments[activity.current];
        for (int i = 0; i < 2; i++) {
            // commitNow runs each transaction at once, so the view is destroyed and rebuilt before
            // the method returns; the second round checks that the fragment survives repeated
            // rebuilds.
            activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        }
    }

    public static QuestionFragment home(MainActivity activity) {
        // The tabs are added under the tags tab0, tab1 and so on, and tab0 is the home.
        return (QuestionFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    public static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // has to be on screen; runFrames() then lets the click's work be drawn.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        runFrames();
    }

    /**
     * This has the same precondition as tap(): the row must be laid out.
     */
    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    public static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so only one that is still showing and
            // holds the view is returned, and the first such dialog wins.
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        throw new AssertionError("no dialog");
    }

}
