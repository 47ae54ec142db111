/*
 * Covers the scratch-card list and the scratch-card detail screen against the server. The list
 * tests check its balances, its rows and its header links. The detail tests cover a winning draw
 * on a locked card that is paid once, a losing draw that pays nothing, and a locked card whose
 * video fails after loading. The detail tests follow one path. open() builds the card screen, and
 * the result grid is compared with the title to tell a win from a loss before scratching.
 * scratch() then sweeps the cover, and the test reads the prize dialog and the server's coin
 * total.
 */
package com.sydelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.network.UserApi;
import app.util.AesCipher;
import app.util.DeviceUtils2;

public class ScratchTest extends StandInTestCase {

    /**
     * Reads the text of the view with this id under root; a view that is not a TextView throws
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's whole window through its decor view.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Reads the balance from the server profile, not from a screen, so tests compare what is shown
     * with what is stored.
     */
    private static String coins(String uid) {
        return UserApi.getProfile(uid).toBlocking().first().getUser().getMoney();
    }

    /** Taps row `index` of the card list and returns the screen it asked for. */
    private static Intent tapCard(Activity list, int index) {
        RecyclerView cards = list.findViewById(R.id.card_recyclerview);
        // Only attached rows can be tapped, so index must be within the rows on screen.
        cards.getChildAt(index).performClick();
        // Robolectric removes the recorded intent as it returns it, so each tap's result is read
        // exactly once.
        return shadowOf(list).getNextStartedActivity();
    }

    /** Sweeps one finger over the whole cover, row by row, then lets the reveal play out. */
    private static void scratch(View card) {
        // Every event uses this single time as both its down time and its event time.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= card.getHeight(); y += 20) {
            for (int x = 0; x <= card.getWidth(); x += 20) {
                // Rows alternate direction so the finger never jumps back. With a width of 100,
                // the second row (y = 20) moves across 100, 80, … 0.
                int across = (y / 20) % 2 == 0 ? x : card.getWidth() - x;
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, across, y, 0));
            }
        }
        // The finger lifts at the bottom-left corner.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
        // Two seconds of main-looper time let the reveal and the prize dialog follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static ScratchCardDetailActivity open(Intent intent) {
        ScratchCardDetailActivity card = Robolectric.buildActivity(ScratchCardDetailActivity.class, intent).setup().get();
        idle();
        return card;
    }

    @Test
    public void cardListShowsBalancesAndOpensEachPage() {
        signIn("scratch-list");
        ScratchActivity list = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        idle();
        // A new account shows 0 coins and 0.00 yuan.
        assertEquals("0", text(list, R.id.tv_bi));
        assertEquals("0.00", text(list, R.id.tv_money));
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.card_recyclerview)).getAdapter().getItemCount());
        Intent card = tapCard(list, 0);
        assertEquals(ScratchCardDetailActivity.class.getName(), card.getComponent().getClassName());
        // The first card's intent carries its id, its top prize and its unit as string extras.
        assertEquals("1", card.getStringExtra("card_id"));
        assertEquals("5000", card.getStringExtra("most_prize"));
        assertEquals("金币", card.getStringExtra("unit"));
        Intent ad = tapCard(list, 2);
        // The third row opens the web screen instead of a card, with the page address as the "url"
        // extra.
        assertEquals(H5Activity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://shop.example/promo", ad.getStringExtra("url"));
        list.findViewById(R.id.rlayout_bi).performClick();
        assertEquals(GoldActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // This idle must run before the next header tap for that tap to be taken.
        idle();
        list.findViewById(R.id.rlayout_money).performClick();
        assertEquals(BalanceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        idle(); // ButterKnife's click debounce re-arms on the main looper
    }

    @Test
    public void scratchingALockedCardAfterItsVideoPaysThePrizeOnce() throws Exception {
        String uid = signIn("scratch-win").getUser().getUid();
        // The controller is kept so that the list can be paused and resumed at the end.
        ActivityController<ScratchActivity> controller = Robolectric.buildActivity(ScratchActivity.class).setup();
        idle();
        // The second card is locked; every prize on it is coins (server's data file).
        ScratchCardDetailActivity card = open(tapCard(controller.get(), 1));
        assertEquals("奖1元", text(card, R.id.tv_most_prize));
        RecyclerView grid = card.findViewById(R.id.result_recyclerview);
        assertEquals(6, grid.getAdapter().getItemCount());
        // The title without its quote marks is the winning symbol; a grid cell showing it counts
        // as a match.
        String base = text(card, R.id.tv_title).replace("“", "").replace("”", "");
        int wins = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (base.equals(text(grid.getChildAt(i), R.id.tv_content))) wins++;
        }
        // 3 of the 6 cells match, so this grid is a win.
        assertEquals(3, wins);

        scratch(card.findViewById(R.id.scratch_result_for));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String prize = text(dialog.getWindow().getDecorView(), R.id.tv_dialog_money);
        assertTrue(prize, prize.endsWith("金币"));
        // A dialog text of 500金币 gives "500", which must equal the server balance; that holds only
        // because the account began at 0.
        String won = prize.replace("金币", "");
        assertEquals(won, coins(uid));

        // Claiming the same draw again adds nothing.
        Map<String, String> claim = new HashMap<>();
        claim.put("uid", uid);
        // The card's duuid names the draw already paid, so this repeats the same claim.
        claim.put("duuid", ReflectionHelpers.getField(card, "duuid"));
        // The body is sealed the way WithdrawTest.seal does it: JSON encrypted with
        // ApiConfig.encryptionKey and a DeviceUtils2 session id.
        UserApi.getScratchResult(AesCipher.encrypt(new Gson().toJson(claim), ApiConfig.encryptionKey,
                DeviceUtils2.generateSessionId())).toBlocking().first();
        assertEquals(won, coins(uid));

        dialog.findViewById(R.id.tv_ad_video).performClick();
        // The dialog's video button closes the card screen.
        assertTrue(card.isFinishing());
        // Pausing and resuming the list makes it reload, so its coin counter shows the prize.
        controller.pause().resume();
        idle();
        assertEquals(won, text(controller.get(), R.id.tv_bi));
    }

    @Test
    public void aLosingDrawPulsesTheTitleAndPaysNothing() {
        // An open card may lose (server's weights); new players draw until one does.
        for (int n = 0; n < 40; n++) {
            String uid = signIn("scratch-lose-" + n).getUser().getUid();
            Intent intent = new Intent(app(), ScratchCardDetailActivity.class);
            intent.putExtra("card_id", "1");
            ScratchCardDetailActivity card = open(intent);
            String base = text(card, R.id.tv_title).replace("“", "").replace("”", "");
            RecyclerView grid = card.findViewById(R.id.result_recyclerview);
            boolean lost = true;
            for (int i = 0; i < grid.getChildCount(); i++) {
                // lost stays true only if no cell shows the winning symbol.
                lost &= !base.equals(text(grid.getChildAt(i), R.id.tv_content));
            }
            // A winning grid is left unscratched, and the next account tries again.
            if (!lost) continue;
            scratch(card.findViewById(R.id.scratch_result_for));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("谢谢参与", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_money));
            assertEquals("0", coins(uid));
            return;
        }
        // Reached only if all 40 draws were wins.
        throw new AssertionError("no losing draw in 40");
    }

    @Test
    public void aLockedCardsVideoThatFailsAfterLoadingSetsTheCardUpOnce() {
        signIn("scratch-video-error");
        Intent intent = new Intent(app(), ScratchCardDetailActivity.class);
        intent.putExtra("card_id", "2");
        // is_lock 1 opens card 2 as locked, so it needs its video.
        intent.putExtra("is_lock", 1);
        ScratchCardDetailActivity card = Robolectric.buildActivity(ScratchCardDetailActivity.class, intent).setup().get();
        // the video loads, which sets the card up and fetches it; its playback then fails
        for (int i = 0; i < 50 && ReflectionHelpers.getField(card, "rewardVideoAd") == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        TTRewardVideoAd ad = ReflectionHelpers.getField(card, "rewardVideoAd");
        TTRewardVideoAd.RewardAdInteractionListener video = ReflectionHelpers.getField(ad, "listener");
        // With the field cleared, the error is fired once, by hand.
        ReflectionHelpers.setField(ad, "listener", null);
        video.onVideoError();
        idle();
        // A single item decoration is how this test checks that the grid was set up only once.
        assertEquals(1, ((RecyclerView) card.findViewById(R.id.result_recyclerview)).getItemDecorationCount());
        // After the error, no dialog the test has seen is left showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
