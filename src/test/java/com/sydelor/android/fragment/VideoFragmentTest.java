/*
 * Drives the video tab and the daily pop-ups through Robolectric. Each test starts MainActivity on
 * a tab chosen by EXTRA_TAB and calls idle() before reading views. It then reads fragment and
 * activity fields directly and takes started activities from shadowOf(activity).
 * ShadowGifInfoHandle stands in for GIF decoding in the instrumented pl.droidsonroids.gif package.
 * The second test relies on the once-a-day pop-up state carrying over to a second MainActivity in
 * the same run: that is why its second visit must show no dialog.
 */
package com.sydelor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.sydelor.android.R;
import com.sydelor.android.ShadowGifInfoHandle;
import com.sydelor.android.StandInTestCase;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.MainActivity;
import com.sydelor.android.activity.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class VideoFragmentTest extends StandInTestCase {

    @Test
    public void tabShowsTheCategoriesAndAVideoOpensPlayingItsUrl() {
        // Tab index 2 is the video tab, and its fragment is looked up below under the tag "tab2".
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra(MainActivity.EXTRA_TAB, 2)).setup().get();
        idle();
        VideoFragment video = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("tab2");
        // The two category tabs must come in data order: 推荐, then 搞笑.
        assertEquals(2, video.fragTabs.getTabCount());
        assertEquals("推荐", video.fragTabs.getTitleView(0).getText().toString());
        assertEquals("搞笑", video.fragTabs.getTitleView(1).getText().toString());

        // The first category's list; its five rows are the five videos the detail page later
        // receives.
        VideoListFragment list = (VideoListFragment) video.tabFragments.get(0);
        assertEquals(5, list.adapter.getItemCount());
        // Child 1 is adapter position 1 only because the list has not scrolled, so the first
        // visible row is row 0.
        View second = list.recyclerView.getChildAt(1);
        assertEquals("三分钟学会蛋炒饭", ((TextView) second.findViewById(R.id.item_desc_tv)).getText().toString());
        // plays: the data's count and this run's watchers
        assertTrue(((TextView) second.findViewById(R.id.item_count_tv)).getText().toString().matches("54\\d\\d次播放"));

        second.performClick();
        // Robolectric only records the started intent, so the test builds VideoDetailActivity from
        // it itself; "page" carries the tapped position, 1.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("page", 0));
        VideoDetailActivity player = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        idle();
        // five videos and the draw-feed ad after the fourth
        assertEquals(6, player.items.size());
        // With the ad after the fourth video, positions 0–3 are videos, 4 is the ad and 5 is the
        // fifth video: 6 items in all.
        assertEquals(VideoDetailActivity.VIEW_TYPE_AD, player.items.get(4).viewType);
        // The only laid-out child is the requested page, which shows the tapped video and not the
        // list's first one.
        View page = player.recyclerView.getChildAt(0);
        assertEquals("三分钟学会蛋炒饭", ((TextView) page.findViewById(R.id.item_desc_tv)).getText().toString());
        // The VideoView is the first child that the page adds to video_layout at run time.
        VideoView videoView = (VideoView) ((FrameLayout) page.findViewById(R.id.video_layout)).getChildAt(0);
        assertEquals("http://i.snssdk.com/media/v0102.mp4", shadowOf(videoView).getVideoURIString());
        // Playback has already started with no tap.
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        // tap to pause
        page.findViewById(R.id.img_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());
    }

    @Test
    public void videoAndMeTabsShowTheirPopUpOnTheFirstVisitOfTheDay() throws Exception {
        // The test starts on tab 4, so the clicks on tab 2 and on the last tab are the day's first
        // visits to them.
        MainActivity activity = startOnShop();
        ViewGroup tabs = activity.findViewById(R.id.ll_tab_bar);
        tabs.getChildAt(2).performClick();
        idle();
        Dialog video = popUp();
        ImageView picture = video.findViewById(R.id.ic_interaction_ad);
        // the server's picture, fetched by Glide on its own threads
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            // Polls for at most 100 × 20 ms = 2 s, running main-looper work between sleeps so
            // Glide's result can be delivered.
            Thread.sleep(20);
            idle();
        }
        assertNotNull(picture.getDrawable());
        picture.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://shop.example/cp", page.getStringExtra("url"));
        video.findViewById(R.id.iv_close).performClick();
        assertFalse(video.isShowing());

        // The last child of the tab bar is the Me tab.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        idle();
        Dialog me = popUp();
        // Me gets a dialog of its own, not the video dialog shown again.
        assertTrue(me != video);
        me.findViewById(R.id.iv_close).performClick();
        // the Me tab's interstitial shows once its ad has loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the second visit the same day
        ShadowDialog.reset();
        tabs = startOnShop().findViewById(R.id.ll_tab_bar);
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        idle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /**
     * Opens MainActivity on tab 4 and idles; both tests leave from this tab.
     */
    private static MainActivity startOnShop() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra(MainActivity.EXTRA_TAB, 4)).setup().get();
        idle();
        return activity;
    }

    /**
     * Takes the latest dialog and requires that it is showing and holds ic_interaction_ad, which
     * both tab pop-ups have; with no dialog at all, this throws and the test fails.
     */
    private static Dialog popUp() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.ic_interaction_ad));
        return dialog;
    }
}
