/*
 * Opens MainActivity on the puzzle tab with frames paused and checks the tab's coin and money
 * figures and its level card. It then follows the level and the ad card to the pages they start.
 * Finally it checks that a rebuilt view still picks up coins after a round and a login event,
 * using the helpers from QuestionFragmentTest.
 */
package com.sydelor.android.fragment;

import static com.sydelor.android.fragment.QuestionFragmentTest.next;
import static com.sydelor.android.fragment.QuestionFragmentTest.recreateView;
import static com.sydelor.android.fragment.QuestionFragmentTest.tap;
import static com.sydelor.android.fragment.QuestionFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;
import com.sydelor.android.activity.AccountPagesTest;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.MainActivity;
import com.sydelor.android.activity.PuzzleDetailActivity;
import com.sydelor.android.bean.EventLogin;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

public class PuzzleFragmentTest extends StandInTestCase {

    @Test
    public void puzzleTabShowsTheLevelsAndOpensAPuzzle() throws Exception {
        String uid = signIn("puzzle-tab").getUser().getUid();
        // the tab's ticker scrolls without end (see runFrames())
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra(MainActivity.EXTRA_TAB, 1)).setup().get();
        // With the choreographer paused, frames advance only through runFrames(), so the tab is
        // drawn without the endless ticker running.
        runFrames();
        PuzzleFragment tab = (PuzzleFragment) activity.getSupportFragmentManager().findFragmentByTag("tab1");
        // Signed in but with no rounds played, both figures start at zero.
        assertEquals("0", tab.tvBi.getText().toString());
        assertEquals("0.00", tab.tvMoney.getText().toString());
        assertEquals("风景拼图", text(tab.taskCardRecycler, 0, R.id.tv_prize_type));
        assertEquals("今日闯关0/5", text(tab.taskCardRecycler, 0, R.id.tv_tag));

        tap(tab.taskCardRecycler, 0);
        Intent level = next(activity);
        assertEquals(PuzzleDetailActivity.class.getName(), level.getComponent().getClassName());
        // The first card opens puzzle 1 with 30 in its pr extra.
        assertEquals("1", level.getStringExtra("pid"));
        assertEquals(30, level.getIntExtra("pr", 0));
        // the ad card opens its page
        tap(tab.taskCardRecycler, 1);
        assertEquals(H5Activity.class.getName(), next(activity).getComponent().getClassName());

        // a recreated view still follows the account
        recreateView(activity);
        // One round pays 600 coins, which the tab shows once EventLogin makes it reload; the same
        // fragment object is read, so its view fields must point at the rebuilt views.
        AccountPagesTest.playRound(uid);
        EventBus.getDefault().post(new EventLogin());
        runFrames();
        assertEquals("600", tab.tvBi.getText().toString());
    }
}
