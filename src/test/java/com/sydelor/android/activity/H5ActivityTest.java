/*
 * Opens H5GoalWanActivity with url and title extras, as a type-2 column link would. It checks that
 * the web view loaded that url, the title bar shows the title, and the close button finishes the
 * activity.
 */
package com.sydelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sydelor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Test
    public void columnPageLoadsItsUrlUnderItsTitle() {
        // As MeColumnAdapter opens a type-2 column.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5GoalWanActivity.class);
        intent.putExtra("url", "https://shop.example/#/game");
        intent.putExtra("title", "游戏中心");
        // The subclass is built but held as H5Activity, whose webView field the next assertion
        // reads.
        H5Activity activity = Robolectric.buildActivity(H5GoalWanActivity.class, intent).setup().get();
        assertEquals("https://shop.example/#/game", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("游戏中心", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
