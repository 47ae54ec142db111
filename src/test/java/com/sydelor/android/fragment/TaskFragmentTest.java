/*
 * Tests the Task tab of MainActivity, which a @Before step prepares by storing the server's config
 * as an earlier start would. Each test signs in, keeping the uid that coins() uses to read the
 * coin total back from the server, and opens the tab by its title. It then drives the sign-in
 * calendar, the login prizes, the tasks and the entries, checking both the reward dialog and the
 * server total. The last test binds the recommend adapter directly to a null entry.
 */
package com.sydelor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;
import com.sydelor.android.activity.AccountPagesTest;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.H5VideoActivity;
import com.sydelor.android.activity.InviteActivity;
import com.sydelor.android.activity.MainActivity;
import com.sydelor.android.activity.ScratchActivity;
import com.sydelor.android.adapter.SignInAdapter;
import com.sydelor.android.bean.TaskDataTest;
import com.sydelor.android.bean.UserInfoBean;
import com.sydelor.android.widget.CommonDialog2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.network.UserApi;
import app.recommend.TaskRecommendAdapter;
import app.util.AesCipher;
import app.util.DateUtil;
import app.util.DeviceUtils2;
import app.util.SharedPrefsUtils;
import app.util.UserPrefs;

public class TaskFragmentTest extends StandInTestCase {

    /**
     * Set by each test at sign-in; coins() reads this account's total from the server.
     */
    private String uid;

    /**
     * The config a previous start stored, so the dialogs play their reward video (is_check 1).
     */
    @Before
    public void storeConfig() {
        // Stored under mmd_base before any activity starts, so the tab reads it on its first load.
        SharedPrefsUtils.putObject(app(), UserApi.getComment().toBlocking().first(), "mmd_base");
    }

    /**
     * Starts the app at the Task tab (found by its title).
     */
    private MainActivity openTaskTab() {
        // The index follows the order of main_tabs, so a reordering of the tabs does not break the
        // test; indexOf gives -1 when no title matches.
        int tab = Arrays.asList(app().getResources().getStringArray(R.array.main_tabs)).indexOf("任务");
        Intent intent = new Intent(app(), MainActivity.class).putExtra(MainActivity.EXTRA_TAB, tab);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static View row(MainActivity activity, int list, int position) {
        // getChildAt counts attached views, not adapter positions, so it matches a position only
        // while the list shows its first rows.
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static CommonDialog2 dialog() {
        // The newest dialog is taken to be the reward dialog, and the cast fails if it is not a
        // CommonDialog2.
        return (CommonDialog2) ShadowDialog.getLatestDialog();
    }

    private String coins() {
        return UserApi.getProfile(uid).toBlocking().first().getUser().getMoney();
    }

    @Test
    public void signingInPaysTheDaysCoinsAndMarksToday() {
        uid = signIn("task-sign").getUser().getUid();
        MainActivity activity = openTaskTab();
        // The view is rebuilt first, so the sign button must work on a recreated view.
        QuestionFragmentTest.recreateView(activity);
        TextView sign = activity.findViewById(R.id.tv_sign);
        assertEquals("签到得金币", sign.getText().toString());
        sign.performClick();
        idle();
        assertEquals("任务奖励", dialog().tvDialogTitle.getText().toString());
        assertEquals("10金币", dialog().tvDialogMoney.getText().toString());
        // At 10000 coins per yuan, 10 coins come to 0.001 yuan.
        assertEquals("10≈0.001元", dialog().tvDialogDesc.getText().toString());
        assertEquals("10", coins());
        assertEquals("今日已签到", sign.getText().toString());
        assertTrue(sign.isSelected());
        // Today's entry, row 0, is marked and the next day's entry is not.
        assertTrue(row(activity, R.id.sign_recycler, 0).findViewById(R.id.iv_sign_status).isSelected());
        assertTrue(!row(activity, R.id.sign_recycler, 1).findViewById(R.id.iv_sign_status).isSelected());
    }

    @Test
    public void aTapOnACalendarDayReachesTheCalendarsListener() {
        uid = signIn("task-calendar").getUser().getUid();
        MainActivity activity = openTaskTab();
        RecyclerView days = activity.findViewById(R.id.sign_recycler);
        List<String> tapped = new ArrayList<>();
        ((SignInAdapter) days.getAdapter()).setListener((prize, position, day) -> tapped.add(prize + " " + position + " " + day));
        days.getChildAt(2).performClick();
        // The listener receives the day's prize text, position 2 and day 3, which is one more than
        // the position.
        assertEquals(Arrays.asList(text(days.getChildAt(2), R.id.tv_price) + " 2 3"), tapped);
    }

    @Test
    public void aLoginPrizeIsDoubledAfterTheDialogsVideo() {
        uid = signIn("task-double").getUser().getUid();
        MainActivity activity = openTaskTab();
        assertEquals("1天", text(row(activity, R.id.task_login_recycler, 0), R.id.tv_login_count));
        row(activity, R.id.task_login_recycler, 0).findViewById(R.id.tv_login_prize).performClick();
        idle();
        assertEquals("100金币", dialog().tvDialogMoney.getText().toString());
        assertEquals("奖励翻倍", dialog().tvAdVideo.getText().toString());
        dialog().tvAdVideo.performClick();
        idle();
        // After the video the dialog shows the doubled 200, and the account ends at 200 coins.
        assertEquals("200金币", dialog().tvDialogMoney.getText().toString());
        assertEquals("我知道了", dialog().tvAdVideo.getText().toString());
        assertEquals("200", coins());
    }

    @Test
    public void theRewardVideoTaskPaysWhenTheVideoCompletes() {
        uid = signIn("task-video").getUser().getUid();
        MainActivity activity = openTaskTab();
        // Row 1 of the task list is the video task.
        View task = row(activity, R.id.task_recycler, 1);
        assertEquals("观看一个视频", text(task, R.id.tv_title));
        task.findViewById(R.id.tv_eran).performClick();
        idle();
        assertEquals("100金币", dialog().tvDialogMoney.getText().toString());
        assertEquals("我知道了", dialog().tvAdVideo.getText().toString());
        assertEquals("100", coins());
        // Once paid, the task's button reads as claimed.
        assertEquals("已领取", text(row(activity, R.id.task_recycler, 1), R.id.tv_eran));
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        uid = signIn("task-twice").getUser().getUid();
        MainActivity activity = openTaskTab();
        // Signed in meanwhile on another device: the open tab still offers it.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("type", "1");
        map.put("id", "1");
        // The request body is the uid with type 1 and id 1 as JSON, encrypted with the session id;
        // the result is awaited so the sign is recorded before the tap.
        UserApi.getTaskFinished(AesCipher.encrypt(new Gson().toJson(map), ApiConfig.encryptionKey, DeviceUtils2.generateSessionId())).toBlocking().first();
        activity.findViewById(R.id.tv_sign).performClick();
        idle();
        assertEquals("任务未达标", dialog().tvDialogTitle.getText().toString());
        assertEquals("今日已签到，明天再来", dialog().tvDialogDesc.getText().toString());
        // The server refuses the second sign, so the total stays at the first sign's 10 coins.
        assertEquals("10", coins());
    }

    private static Intent tap(MainActivity activity, View view) {
        view.performClick();
        idle();
        // Returns the page that the tap started, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void entriesAndTasksOpenTheirPagesAndAnUnmetTaskSaysWhy() {
        uid = signIn("task-pages").getUser().getUid();
        MainActivity activity = openTaskTab();
        Intent page = tap(activity, row(activity, R.id.recommend_recycler, 1));
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The wheel url is built from the uid and the stored token.
        assertEquals("https://shop.example/wheel/?uid=" + uid + "&token=" + UserPrefs.getToken(app()), page.getStringExtra("url"));
        page = tap(activity, row(activity, R.id.recommend_recycler, 0));
        assertEquals(ScratchActivity.class.getName(), page.getComponent().getClassName());
        page = tap(activity, row(activity, R.id.recommend_recycler, 4));
        assertEquals(H5VideoActivity.class.getName(), page.getComponent().getClassName());
        page = tap(activity, row(activity, R.id.task_recycler, 4).findViewById(R.id.tv_eran));
        assertEquals("https://shop.example/daily", page.getStringExtra("url"));
        page = tap(activity, row(activity, R.id.task_recycler, 3).findViewById(R.id.tv_eran));
        assertEquals(InviteActivity.class.getName(), page.getComponent().getClassName());
        // The quiz task needs 3 more levels today, so it opens no page and shows why instead.
        tap(activity, row(activity, R.id.task_recycler, 0).findViewById(R.id.tv_eran));
        assertEquals("任务未达标", dialog().tvDialogTitle.getText().toString());
        assertEquals("今日还需完成3关答题", dialog().tvDialogDesc.getText().toString());
    }

    @Test
    public void anInvitedFriendsFirstRoundPopsTheGameReward() throws Exception {
        uid = signIn("task-inviter").getUser().getUid();
        // The friend logs in with the inviter's uid as the third argument, and the friend's
        // session is saved before the friend plays a round.
        UserInfoBean friend = UserApi.login("task-friend", "task-friend", uid).toBlocking().first();
        UserPrefs.saveUid(app(), friend.getUser().getUid());
        UserPrefs.saveToken(app(), friend.getUser().getToken());
        AccountPagesTest.playRound(friend.getUser().getUid());
        // Signing the inviter in again restores that session before the tab opens; the tab then
        // pops the 1.00 yuan game reward and stores the time under mmd_task.
        signIn("task-inviter");
        openTaskTab();
        assertEquals("游戏奖励", dialog().tvDialogTitle.getText().toString());
        assertEquals("1.00元", dialog().tvDialogMoney.getText().toString());
        String shown = (String) SharedPrefsUtils.getPreference(app(), "mmd_task", "0");
        assertTrue(DateUtil.isSameDayOfTimestamps(System.currentTimeMillis() + "", shown));
    }

    @Test
    public void aNullRecommendEntryIgnoresTaps() {
        final List<String> opened = new ArrayList<>();
        TaskRecommendAdapter adapter = new TaskRecommendAdapter(app(), Arrays.asList((TaskDataTest.DataBean.NavBean) null));
        TaskRecommendAdapter.TaskViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        // The holder is bound to a null entry and the listener is set only after binding, yet the
        // tap must still not reach it.
        adapter.onBindViewHolder(holder, 0);
        adapter.setListener(new TaskRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url, int type) {
                opened.add(url);
            }
        });
        holder.itemView.performClick();
        assertTrue(opened.isEmpty());
    }
}
