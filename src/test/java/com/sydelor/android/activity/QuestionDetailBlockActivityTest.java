/*
 * Drives the fill-in idiom screen against the server for a full round of three questions. Each
 * answer is spelled by tapping character cells from a pool. The first test answers right, then
 * wrong, then wrong on an ad question, and takes the revive video before checking the pay and its
 * doubling. The second test answers all three right, then plays a doubling video that is skipped,
 * firing the video callbacks by hand. spell() and later() are the shared steps: one taps the cells
 * for a word, the other advances the main looper by a fixed time.
 */
package com.sydelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.network.UserApi;
import app.util.SharedPrefsUtils;

public class QuestionDetailBlockActivityTest extends StandInTestCase {

    @Test
    public void aFillInRoundWithARevivePaysWhatTheServerComputesAndDoubles() {
        // The config is saved inside each test, since this class has no @Before.
        SharedPrefsUtils.putObject(app(), UserApi.getComment().toBlocking().first(), "mmd_base");
        String uid = signIn("quiz-fill-in").getUser().getUid();
        QuestionDetailBlockActivity activity = Robolectric.buildActivity(QuestionDetailBlockActivity.class,
                new Intent().putExtra("mmid", "2")).setup().get();
        idle();
        assertEquals("看图猜成语", activity.tvTitle.getText().toString());
        // There are 4 answer slots and 10 candidate characters, so the pool holds six cells that
        // are not part of the answer.
        assertEquals(4, activity.recylerviewAnswer.getAdapter().getItemCount());
        assertEquals(10, activity.recylerviewAnswerDefault.getAdapter().getItemCount());

        spell(activity, "画蛇添足");
        assertEquals("回答正确", activity.tvContent.getText().toString());
        assertEquals("正确答案：画蛇添足", activity.tvRightAnswer.getText().toString());
        // 2100 ms passes the 2 s pause between questions.
        later(2100);
        assertEquals("本关已闯 2/3", activity.tvProgress.getText().toString());
        spell(activity, "守株待羊");
        assertEquals("回答错误", activity.tvContent.getText().toString());
        later(2100);
        // the third is an ad question: a wrong answer asks for a revive video
        spell(activity, "对牛唱歌");
        later(2100);
        // Taking the revive through the wrong-answer dialog's video button ends the round and
        // opens the reward dialog.
        activity.wrongAnswerDialog.findViewById(R.id.tv_ad_video).performClick();
        idle();
        // 1 right at 150, 2 wrong at 30
        assertEquals("210金币", activity.dialogMoneyView.getText().toString());
        assertEquals("210", activity.tvBi.getText().toString());
        assertEquals("210", UserApi.getProfile(uid).toBlocking().first().getUser().getMoney());

        activity.adVideoButton.performClick();
        idle();
        // 210 doubled is 420, and the server balance agrees.
        assertEquals("420金币", activity.dialogMoneyView.getText().toString());
        assertEquals("420", activity.tvBi.getText().toString());
        assertEquals("420", UserApi.getProfile(uid).toBlocking().first().getUser().getMoney());
    }

    @Test
    public void aSkippedDoublingVideoDoublesNothing() {
        SharedPrefsUtils.putObject(app(), UserApi.getComment().toBlocking().first(), "mmd_base");
        String uid = signIn("quiz-skip").getUser().getUid();
        QuestionDetailBlockActivity activity = Robolectric.buildActivity(QuestionDetailBlockActivity.class,
                new Intent().putExtra("mmid", "2")).setup().get();
        idle();
        spell(activity, "画蛇添足");
        later(2100);
        spell(activity, "守株待兔");
        later(2100);
        spell(activity, "对牛弹琴");
        later(2100);
        // Three right at 150 each: 3 × 150 = 450.
        assertEquals("450金币", activity.dialogMoneyView.getText().toString());

        // the video is closed before its end: the SDK reports a skip and a close, no completion
        TTRewardVideoAd.RewardAdInteractionListener video = ReflectionHelpers.getField(activity.rewardVideoAd, "listener");
        // The activity's listener is read off the ad, and the field is cleared before the click.
        // The test then fires the skip sequence itself, in the order given below.
        ReflectionHelpers.setField(activity.rewardVideoAd, "listener", null);
        activity.adVideoButton.performClick();
        video.onAdShow();
        video.onSkippedVideo();
        video.onAdClose();
        idle();
        assertEquals("450金币", activity.dialogMoneyView.getText().toString());
        // The button keeps its offer text and the balance stays 450, so nothing was doubled.
        assertEquals("看视频奖励翻1-5倍", activity.adVideoButton.getText().toString());
        assertEquals("450", UserApi.getProfile(uid).toBlocking().first().getUser().getMoney());
    }

    public static void spell(QuestionDetailBlockActivity activity, String answer) {
        for (char c : answer.toCharArray()) {
            View cell = null;
            // The search stops at the first visible cell showing the character; hidden cells are
            // passed over.
            for (int i = 0; i < activity.recylerviewAnswerDefault.getChildCount() && cell == null; i++) {
                View v = activity.recylerviewAnswerDefault.getChildAt(i);
                if (v.getVisibility() == View.VISIBLE && String.valueOf(c).equals(((TextView) v).getText().toString())) cell = v;
            }
            // If no visible cell has the character, cell is still null and performClick throws a
            // NullPointerException, which fails the test here.
            cell.performClick();
        }
        // A single idle runs after the whole word, not after each character.
        idle();
    }

    public static void later(long ms) {
        // Moves the main looper's clock forward by ms, running the tasks that fall due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
