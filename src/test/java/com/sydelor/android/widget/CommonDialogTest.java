/*
 * Checks CommonDialog against a bare Robolectric Activity. After setData and show, the title is
 * set, and the close button stays hidden until a 3-second countdown on the main looper has run.
 * Every listener call is appended to one list, so the final assertion checks both which callbacks
 * fired and their order.
 */
package com.sydelor.android.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sydelor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void rewardDialogShowsItsTextAndAnswersItsButtons() {
        // Collects callback names in call order; the final toString compares against this order.
        final List<String> heard = new ArrayList<>();
        Activity activity = Robolectric.setupActivity(Activity.class);
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onVideoBtn() {
                heard.add("video");
            }

            @Override
            public void onNext() {
                heard.add("next");
            }

            @Override
            public void onClose() {
                heard.add("close");
            }
        });
        dialog.setOnAdCloseListener(new CommonDialog.OnAdCloseListener() {
            @Override
            public void onAdClose() {
                heard.add("ad closed");
            }
        });
        dialog.setData("任务奖励", true, "100≈0.01元", "奖励翻倍", true, false);
        dialog.show();
        assertEquals("任务奖励", dialog.tvDialogTitle.getText().toString());
        // With the ad switch off (no "mmd_base"), the video button grants the reward at once.
        dialog.findViewById(R.id.tv_ad_video).performClick();
        // The close button shows after the 3-s countdown.
        shadowOf(Looper.getMainLooper()).idle();
        // idle() runs only tasks that are already due, so the 3-s countdown has not finished yet.
        assertEquals(View.GONE, dialog.ivClose.getVisibility());
        // Moves the clock past the countdown, so the delayed task that shows the close button
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, dialog.ivClose.getVisibility());
        dialog.ivClose.performClick();
        // The close tap reports onAdClose before onClose, and the video tap reached neither
        // onVideoBtn nor onNext.
        assertEquals("[ad closed, close]", heard.toString());
    }
}
