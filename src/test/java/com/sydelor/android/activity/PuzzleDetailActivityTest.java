/*
 * Plays the puzzle screen's three boards against the server and checks the coin reward on the
 * dialog and in the server's profile. Before each test the server's config is stored under
 * mmd_base. open() starts puzzle 1 with the pr extra, which is 0 here except in the revive test,
 * where 100 brings the revive dialog. started() waits out the cover while the picture loads on
 * other threads. solve() swaps tiles until every child's tag equals its index, and pass() moves
 * the clock past the 1 s gap between boards and the 10 s board timer.
 */
package com.sydelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;
import com.sydelor.android.widget.GamePintuLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.network.UserApi;
import app.util.SharedPrefsUtils;

public class PuzzleDetailActivityTest extends StandInTestCase {

    @Before
    public void storeConfig() {
        // Saves the server's config under mmd_base, the same key MainActivityTest reads it from,
        // before any screen starts.
        SharedPrefsUtils.putObject(app(), UserApi.getComment().toBlocking().first(), "mmd_base");
    }

    private static PuzzleDetailActivity open(int revivePercent) {
        PuzzleDetailActivity activity = Robolectric.buildActivity(PuzzleDetailActivity.class,
                new Intent().putExtra("pid", "1").putExtra("pr", revivePercent)).setup().get();
        idle();
        return activity;
    }

    private static void pass(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Glide fetches the picture on its own threads: lets time pass until the cover lifts and play starts. */
    private static GamePintuLayout started(PuzzleDetailActivity activity) throws InterruptedException {
        // Up to 200 rounds of 20 ms real sleep plus 100 ms of looper time, about 4 s of wall time
        // and 20 s of clock. The loop stops as soon as the cover leaves.
        for (int i = 0; i < 200 && activity.gameCover.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            pass(Duration.ofMillis(100));
        }
        // If the cover is still up after all rounds, the test fails here.
        assertEquals(View.GONE, activity.gameCover.getVisibility());
        return activity.gameLayout;
    }

    /** Taps tiles in pairs until each sits in its place. */
    private static void solve(GamePintuLayout board) {
        for (int cell = 0; cell < board.getChildCount(); cell++) {
            // The inner loop stops once cell holds the tile tagged cell. equals compares the tag
            // with the boxed index, so only Integer tags ever match.
            for (int other = cell + 1; other < board.getChildCount() && !board.getChildAt(cell).getTag().equals(cell); other++) {
                if (board.getChildAt(other).getTag().equals(cell)) {
                    // Tapping the two tiles swaps them. Earlier cells are already settled, so each
                    // swap fixes one cell for good. Tags [2,0,1]: cell 0 finds tag 0 at 1, giving
                    // [0,2,1]; cell 1 finds tag 1 at 2, giving [0,1,2].
                    board.getChildAt(cell).performClick();
                    board.getChildAt(other).performClick();
                }
            }
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String coins(String uid) {
        return UserApi.getProfile(uid).toBlocking().first().getUser().getMoney();
    }

    @Test
    public void solvingThreePuzzlesPaysTheServersRewardAndTheVideoDoublesIt() throws Exception {
        String uid = signIn("puzzle-solve").getUser().getUid();
        PuzzleDetailActivity activity = open(0);
        // The first board starts at 1/3 with no coins.
        assertEquals("1/3", activity.tvProgress.getText().toString());
        assertEquals("0", activity.tvBi.getText().toString());
        solve(started(activity));
        // The result image shows right after the last swap; the next board comes a second later.
        assertEquals(View.VISIBLE, activity.ivGameResult.getVisibility());
        pass(Duration.ofSeconds(1));
        assertEquals("2/3", activity.tvProgress.getText().toString());
        solve(started(activity));
        pass(Duration.ofSeconds(1));
        assertEquals("3/3", activity.tvProgress.getText().toString());
        GamePintuLayout board = started(activity);
        assertEquals(9, board.getChildCount());
        solve(board);
        pass(Duration.ofSeconds(1));

        // 3 solved at 120 coins each
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("闯关奖励", text(dialog, R.id.tv_dialog_title));
        // 3 boards at 120 coins each make 360. The description shows 360≈0.036, a rate of 10000
        // coins per yuan.
        assertEquals("360金币", text(dialog, R.id.tv_dialog_money));
        assertEquals("360≈0.036元", text(dialog, R.id.tv_dialog_desc));
        assertEquals("360", activity.tvBi.getText().toString());
        // The server's count matches the screen, so the coins were paid and not only shown.
        assertEquals("360", coins(uid));

        dialog.findViewById(R.id.tv_ad_video).performClick();
        idle();
        // The video doubles 360 to 720 both on the dialog and on the server.
        assertEquals("720金币", text(dialog, R.id.tv_dialog_money));
        assertEquals("金币已翻倍", text(dialog, R.id.tv_ad_video));
        assertEquals("720", coins(uid));
    }

    @Test
    public void aBoardLeftUnsolvedWhenTimeRunsOutIsNotCounted() throws Exception {
        String uid = signIn("puzzle-timeout").getUser().getUid();
        PuzzleDetailActivity activity = open(0);
        GamePintuLayout board = started(activity);
        // Tile order before time runs out, kept so the check below can show that later taps change
        // nothing.
        String order = board.getResult();
        pass(Duration.ofSeconds(10));
        // 10 s on the clock brings the countdown to 0 and ends the board.
        assertEquals("0", activity.tvCountDown.getText().toString());
        assertEquals(View.VISIBLE, activity.ivGameResult.getVisibility());
        // the stopped board takes no more swaps
        board.getChildAt(0).performClick();
        board.getChildAt(1).performClick();
        assertEquals(order, board.getResult());
        pass(Duration.ofSeconds(1));
        solve(started(activity));
        pass(Duration.ofSeconds(1));
        solve(started(activity));
        pass(Duration.ofSeconds(1));

        // 2 solved at 120, 1 failed at 30
        assertEquals("270金币", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_money));
        assertEquals("270", coins(uid));
    }

    @Test
    public void aRevivedPuzzleCountsAsSolved() throws Exception {
        String uid = signIn("puzzle-revive").getUser().getUid();
        // pr 100 here, where the other tests pass 0; with it, the revive dialog is expected after
        // the timeout.
        PuzzleDetailActivity activity = open(100);
        started(activity);
        // time runs out after 10 s; the revive dialog follows 1 s later
        pass(Duration.ofSeconds(12));
        Dialog revive = ShadowDialog.getLatestDialog();
        assertEquals("答错了", text(revive, R.id.tv_dialog_title));
        // The video revives the board: the dialog closes and play moves on to board 2.
        revive.findViewById(R.id.tv_ad_video).performClick();
        idle();
        assertTrue(!revive.isShowing());
        assertEquals("2/3", activity.tvProgress.getText().toString());
        solve(started(activity));
        pass(Duration.ofSeconds(1));
        solve(started(activity));
        pass(Duration.ofSeconds(1));

        // The revived board counts as solved: 3 × 120 = 360.
        assertEquals("360金币", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_money));
        assertEquals("360", coins(uid));
    }

    @Test
    public void leavingRightAfterASolvedBoardStartsNoNextOne() throws Exception {
        signIn("puzzle-leave");
        // The controller is kept so the activity can be paused the way leaving the screen would.
        ActivityController<PuzzleDetailActivity> controller = Robolectric.buildActivity(PuzzleDetailActivity.class,
                new Intent().putExtra("pid", "1").putExtra("pr", 0)).setup();
        idle();
        PuzzleDetailActivity activity = controller.get();
        solve(started(activity));
        // back within the second before the next board comes
        activity.findViewById(R.id.iv_back).performClick();
        // The pause comes before the one-second gap ends, so the next board's start would fall
        // after it.
        controller.pause();
        pass(Duration.ofSeconds(1));
        // Progress stays at 1/3, so no next board started.
        assertEquals("1/3", activity.tvProgress.getText().toString());
    }
}
