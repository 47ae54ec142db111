/*
 * Checks that the other video detail screen, opened with the feed intent and "id" set to 1, shows
 * the second video of the list and starts playing it. The video view is read as the first child of
 * the page's root_view, and its shadow reports the URI that was set and the playback state.
 */
package com.sydelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.sydelor.android.R;
import com.sydelor.android.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class VideoDetailsActivityTest extends StandInTestCase {

    @Test
    public void showsAndPlaysTheVideoOfItsExtras() {
        Intent intent = VideoDetailActivityTest.feed(VideoDetailsActivity.class);
        // 1 replaces feed's 0, selecting entry "102".
        intent.putExtra("id", 1);
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        idle();
        View page = activity.recycler.getChildAt(0);
        assertEquals("三分钟学会蛋炒饭", ((TextView) page.findViewById(R.id.item_desc_tv)).getText().toString());
        VideoView videoView = (VideoView) ((FrameLayout) page.findViewById(R.id.root_view)).getChildAt(0);
        // The URI ends in the second entry's data_key, v0102.
        assertEquals("http://i.snssdk.com/media/v0102.mp4", shadowOf(videoView).getVideoURIString());
        // START means start() was called on the view.
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
    }
}
