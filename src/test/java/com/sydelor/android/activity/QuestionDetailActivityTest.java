/*
 * Plays one full round of the multiple-choice quiz screen against the server, then checks the coin
 * reward, the doubling video and the start of the next round. Each check reads both the screen and
 * the server profile, so a total shown on screen that differs from the stored balance fails the
 * test. answer() is the shared step: it taps an option and advances the main looper past the pause
 * before the next question.
 */
package com.sydelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.network.UserApi;
import app.util.SharedPrefsUtils;

public class QuestionDetailActivityTest extends StandInTestCase {

    @Before
    public void storeConfig() {
        // Runs before each test, so the config is already saved under "mmd_base" when the activity
        // is built inside the test.
        SharedPrefsUtils.putObject(app(), UserApi.getComment().toBlocking().first(), "mmd_base");
    }

    @Test
    public void aRoundPaysWhatTheServerComputesAndTheVideoDoublesIt() {
        String uid = signIn("quiz-choice").getUser().getUid();
        // "mmid" "1" picks the level; the three questions asserted below belong to it.
        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("mmid", "1")).setup().get();
        idle();
        assertEquals("常识闯关", activity.tvQuestionTitle.getText().toString());
        assertEquals("中国的首都是哪座城市？", activity.tvTitle.getText().toString());
        assertEquals("本关已闯1/3", activity.tvProgress.getText().toString());
        // The newly signed-in account starts at 0 coins.
        assertEquals("0", activity.tvBi.getText().toString());

        answer(activity, "北京");
        assertEquals("一年有多少个月？", activity.tvTitle.getText().toString());
        answer(activity, "11");
        // The third answer ends the round of three and opens answerDialog.
        answer(activity, "苹果");
        // 2 right at 100, 1 wrong at 20: the server pays 220 and answers the new total
        assertEquals("闯关奖励", ((TextView) activity.answerDialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("220金币", activity.moneyText.getText().toString());
        assertEquals("220", activity.tvBi.getText().toString());
        // 220 coins shown as 0.022 yuan means this text uses 10000 coins per yuan.
        assertEquals("220≈0.022元", activity.descText.getText().toString());
        assertEquals("220", UserApi.getProfile(uid).toBlocking().first().getUser().getMoney());

        // Doubling turns 220 into 440, both on screen and on the server, and relabels the button.
        activity.adVideoButton.performClick();
        idle();
        assertEquals("440金币", activity.moneyText.getText().toString());
        assertEquals("金币已翻倍", activity.adVideoButton.getText().toString());
        assertEquals("440", activity.tvBi.getText().toString());
        assertEquals("440", UserApi.getProfile(uid).toBlocking().first().getUser().getMoney());

        // after 4 s the next round can start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("马上闯下一关", activity.nextButton.getText().toString());
        activity.nextButton.performClick();
        idle();
        assertEquals("水的化学式是？", activity.tvTitle.getText().toString());
        // The progress is back at 1/3 on a new question, so a fresh round has begun.
        assertEquals("本关已闯1/3", activity.tvProgress.getText().toString());
    }

    /**
     * Taps the option with this text and waits the 2 s before the next question.
     */
    public static void answer(QuestionDetailActivity activity, String option) {
        // Only attached rows are scanned, so an option scrolled out of view is not found.
        for (int i = 0; i < activity.recylerview.getChildCount(); i++) {
            View row = activity.recylerview.getChildAt(i);
            if (option.equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString())) {
                row.performClick();
                // 2100 ms is the 2 s pause plus a 100 ms margin, so the next question is showing
                // when this returns.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
                return;
            }
        }
        // Reached only when no attached row shows the text, and the error names the missing
        // option.
        throw new AssertionError("no option " + option);
    }
}
