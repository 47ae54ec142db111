/*
 * Covers cashing out: a plain tier taken from the balance, a tier refused for too little balance,
 * and a task tier that pays only after three ad views. It also covers the once-a-day tuia page on
 * the withdraw screen and the multi-tier screen's status. Money is earned through the same sealed
 * server calls the app makes. earn() plays whole levels and exchanges the coins, solved() signs
 * puzzle answers, and seal() encrypts each request body. The test object listens on EventBus for
 * account events between @Before and @After.
 */
package com.sydelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;
import com.sydelor.android.bean.EventAccount;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.core.common.util.SignUtils;
import app.network.UserApi;
import app.util.AesCipher;
import app.util.DeviceUtils2;
import app.util.SharedPrefsUtils;

public class WithdrawTest extends StandInTestCase {
    public List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventAccount event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void cashingOutATierTakesItFromTheBalance() throws Exception {
        String uid = signIn("withdraw-rich").getUser().getUid();
        // Two quiz levels and one puzzle level, exchanged, give the ¥1.11 checked next.
        earn(uid, "quiz:1", "quiz:2", "puzzle:1");
        WithDrawActivity activity = openWithdraw();
        assertEquals("¥1.11", activity.tvAccountMoney.getText().toString());
        assertEquals("用户" + uid, activity.tvNickname.getText().toString());
        assertTrue(activity.tvDesc.getText().toString().startsWith("1. 金币可兑换为余额"));
        // Tiers: 91, 92 (task tiers), then 1元 once.
        pickTier(activity, 2);
        activity.tvWithdraw.performClick();
        idle();
        assertEquals("提现成功", activity.messageDialog.tvDialogTitle.getText().toString());
        // A successful withdrawal posts an account event.
        assertTrue(events.get(0) instanceof EventAccount);
        assertEquals("¥0.11", activity.tvAccountMoney.getText().toString());
        assertEquals("0.11", UserApi.getProfile(uid).toBlocking().first().getUser().getBalance());
    }

    @Test
    public void tooLittleBalanceIsRefused() {
        String uid = signIn("withdraw-poor").getUser().getUid();
        WithDrawActivity activity = openWithdraw();
        // With nothing earned, the balance is 0.00, so the 1元 tier is short by exactly 1.00.
        pickTier(activity, 2);
        activity.tvWithdraw.performClick();
        idle();
        assertEquals("余额不足", activity.messageDialog.tvDialogTitle.getText().toString());
        assertEquals("余额不足，还差1.00元", activity.messageDialog.tvDialogDesc.getText().toString());
        assertEquals("0.00", UserApi.getProfile(uid).toBlocking().first().getUser().getBalance());
    }

    @Test
    public void taskTierPaysOnlyOnceItsVideosAreWatched() throws Exception {
        String uid = signIn("withdraw-task").getUser().getUid();
        earn(uid, "quiz:1");
        // The first tier (91) is chosen at start and opens the task screen.
        WithDrawActivity withdraw = openWithdraw();
        // The tier selected at start is at position 0, and pressing withdraw opens its task screen
        // rather than paying.
        withdraw.tvWithdraw.performClick();
        Intent intent = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(91, intent.getIntExtra("sid", 0));
        // openTask is used because this screen has the endless winners ticker.
        ActivityController<WithdrawOnePriceActivity> controller = openTask(WithdrawOnePriceActivity.class, intent);
        WithdrawOnePriceActivity activity = controller.get();
        assertEquals("¥0.3", activity.tvBaseMoney.getText().toString());
        assertEquals("3次", activity.tvAdNeedLook.getText().toString());
        assertEquals("0次", activity.tvAdLooked.getText().toString());
        activity.tvWithdraw.performClick();
        idle();
        assertEquals("任务未达标", activity.dialog.tvDialogTitle.getText().toString());
        // Before any views, all 3 are still needed.
        assertEquals("今日还需观看3次视频", activity.dialog.tvDialogDesc.getText().toString());
        // The dialog is dismissed so the later taps reach the screen.
        activity.dialog.dismiss();

        for (int k = 0; k < 3; k++) {
            // Three taps on the ad area, each followed by idle; the count is read only after
            // resume.
            activity.layoutAd.performClick();
            idle();
        }
        // The ad page closes: the screen shows the server's count again.
        controller.pause().resume();
        idle();
        // The count now shows the 3 views, and the daily allowance shows 7 left.
        assertEquals("3次", activity.tvAdLooked.getText().toString());
        assertEquals("今日可看7次", activity.tvLastLook.getText().toString());
        activity.tvWithdraw.performClick();
        idle();
        assertEquals("提现成功", activity.dialog.tvDialogTitle.getText().toString());
        // After paying, the button shows that today's withdrawals are used up, and the server
        // balance is 0.00.
        assertEquals("今日提现次数已用完", activity.tvWithdraw.getText().toString());
        assertEquals("0.00", UserApi.getProfile(uid).toBlocking().first().getUser().getBalance());
    }

    @Test
    public void tuiaPageShowsOncePerDayWhenTheSwitchIsOn() {
        signIn("withdraw-tuia");
        // The stored config carries the switch for the tuia page.
        SharedPrefsUtils.putObject(app(), UserApi.getComment().toBlocking().first(), "mmd_base");
        openWithdraw();
        // the page shows once its ad has loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "mmd_withdraw" holds when the page was last shown; the default "0" means never.
        String shown = (String) SharedPrefsUtils.getPreference(app(), "mmd_withdraw", "0");
        assertNotEquals("0", shown);
        // Later the same day (shown a moment ago): no second page.
        String earlier = String.valueOf(Long.parseLong(shown) - 1);
        SharedPrefsUtils.putPreference(app(), "mmd_withdraw", earlier);
        openWithdraw();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The value is unchanged, so the page was not shown a second time.
        assertEquals(earlier, SharedPrefsUtils.getPreference(app(), "mmd_withdraw", "0"));
    }

    @Test
    public void morePriceScreenShowsItsTiersStatus() {
        signIn("withdraw-more");
        Intent intent = new Intent(app(), WithdrawMorePriceActivity.class).putExtra("type", 1);
        WithdrawMorePriceActivity activity = openTask(WithdrawMorePriceActivity.class, intent).get();
        assertEquals("任务未完成", activity.tvWithdraw.getText().toString());
        assertEquals("余额 ¥0.00", activity.tvBalance.getText().toString());
    }

    private static WithDrawActivity openWithdraw() {
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts a task screen with its winners ticker stopped before the first frame: the ticker
     * scrolls for ever, and idle() would follow it.
     */
    private static <T extends Activity> ActivityController<T> openTask(Class<T> screen, Intent intent) {
        // Only create runs here, so the header list exists but the activity has not started.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        ((RecyclerView) controller.get().findViewById(R.id.header_recyclerview)).stopScroll();
        // These are the same steps setup() performs, with the stop placed between create and
        // start.
        controller.start().postCreate(null).resume().visible();
        idle();
        return controller;
    }

    private static void pickTier(WithDrawActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would throw here.
        activity.recyclerview.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Earns cash the app's way: every round of each level ("quiz:1", "puzzle:1") answered right with
     * the reward doubled (api/info/v1, api/result/v1 and the puzzle twins), then all coins exchanged.
     */
    private static void earn(String uid, String... levels) throws Exception {
        for (String level : levels) {
            // The prefix chooses both the API pair and the id key, "pid" or "mmid".
            boolean puzzle = level.startsWith("puzzle");
            // "quiz:2" gives "2"; a level with no colon gives indexOf −1, so the whole string is
            // used.
            String id = level.substring(level.indexOf(':') + 1);
            // Five rounds are played for each level.
            for (int k = 0; k < 5; k++) {
                String info = seal("uid", uid, puzzle ? "pid" : "mmid", id);
                JSONObject reply = new JSONObject((puzzle ? UserApi.getPtInfo(info) : UserApi.getPtInfoV2(info)).toBlocking().first());
                // The reply's param is decrypted with its sign as the third argument to get the
                // round's uuid.
                String round = AesCipher.decrypt(reply.getString("param"), ApiConfig.encryptionKey, reply.getString("sign"));
                String uuid = new JSONObject(round).getString("uuid");
                // Each round reports 3 right and doubled. For quiz levels result_data is null, and
                // Gson's default settings leave it out of the JSON.
                String result = seal("uid", uid, "uuid", uuid, "success_num", "3", "is_double", "1", "result_data", puzzle ? solved(uid, uuid) : null);
                (puzzle ? UserApi.getPtResult(result) : UserApi.getResult(result)).toBlocking().first();
            }
        }
        // All coins are exchanged once, after every level, turning them into balance.
        UserApi.exchangeGold(seal("uid", uid)).toBlocking().first();
    }

    /** Three solved puzzles, signed as PuzzleDetailActivity signs them (the server checks). */
    private static String solved(String uid, String uuid) {
        List<Map<String, String>> list = new ArrayList<>();
        // Two four-piece orders and one nine-piece order.
        for (String order : new String[]{"0,1,2,3", "0,1,2,3", "0,1,2,3,4,5,6,7,8"}) {
            Map<String, String> entry = new HashMap<>();
            entry.put("end_time", "1");
            // The signed text is order + uid + "1" + uuid. With uid "42" and uuid "ab", the first
            // entry signs "0,1,2,3421ab"; the "1" matches end_time.
            entry.put("sign", SignUtils.sign(order + uid + "1" + uuid));
            list.add(entry);
        }
        return new Gson().toJson(list);
    }

    private static String seal(String... kv) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Arguments are taken as key-value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (int k = 0; k < kv.length; k += 2) map.put(kv[k], kv[k + 1]);
        // The JSON body is encrypted with ApiConfig.encryptionKey and a session id from
        // DeviceUtils2.
        return AesCipher.encrypt(new Gson().toJson(map), ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
    }
}
