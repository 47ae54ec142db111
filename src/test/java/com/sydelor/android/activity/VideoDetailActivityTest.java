/*
 * Tests the swipe video feed. When a page's timer ring runs out and its coin is tapped, the
 * server's reward is added, once per video; load-more on a one-page category adds nothing. feed()
 * builds the launch intent that both video screens use, and coins() reads the server balance.
 * claim() advances the main looper through the ring, taps the coin and reads the reward text. The
 * class config shadows a GIF handle and instruments pl.droidsonroids.gif, so that package runs
 * with the shadow in place.
 */
package com.sydelor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sydelor.android.R;
import com.sydelor.android.ShadowGifInfoHandle;
import com.sydelor.android.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.network.UserApi;

@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class VideoDetailActivityTest extends StandInTestCase {

    // as VideoListFragment opens the first of the category's videos
    public static Intent feed(Class<?> screen) {
        Intent intent = new Intent(app(), screen);
        intent.putExtra("json", "[{\"id\":\"101\",\"title\":\"清晨的湖边\",\"data_key\":\"v0101\"},"
                + "{\"id\":\"102\",\"title\":\"三分钟学会蛋炒饭\",\"data_key\":\"v0102\"}]");
        // "id" is the index into the json list: 0 here opens the first video, and 1 in
        // VideoDetailsActivityTest opens the second.
        intent.putExtra("id", 0);
        intent.putExtra("video_id", "101");
        intent.putExtra("type", "1");
        intent.putExtra("page", 1);
        return intent;
    }

    public static long coins(String uid) {
        // The balance is parsed as a long so that before and after can be added and compared; a
        // non-integer value throws NumberFormatException.
        return Long.parseLong(UserApi.getProfile(uid).toBlocking().first().getUser().getMoney());
    }

    // the page's ring runs its 6 s, then its coin is tapped; the reply's "+N金币" floats away in 2 s,
    // so it is read as it lands
    public static String claim(View page) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // 7 s is the 6 s ring plus a one-second margin.
        main.idleFor(Duration.ofSeconds(7));
        View coin = page.findViewById(R.id.lottie_animation);
        assertTrue(coin.isShown() && coin.isClickable());
        coin.performClick();
        TextView gold = page.findViewById(R.id.tv_gold_prize);
        // Tasks run one at a time and stop as soon as the text appears, before it can float away.
        // The loop also stops once the looper is idle, in which case the result is "".
        while (gold.getText().length() == 0 && !main.isIdle()) {
            main.runOneTask();
        }
        return gold.getText().toString();
    }

    @Test
    public void finishedRingsCoinAddsTheServersReward() {
        String uid = signIn("video-reward").getUser().getUid();
        long before = coins(uid);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, feed(VideoDetailActivity.class)).setup().get();
        idle();
        assertEquals("+50金币", claim(activity.recyclerView.getChildAt(0)));
        // One claim adds 50 on the server; the second page raises it to before + 100.
        assertEquals(before + 50, coins(uid));

        // the next page's coin pays for its own video
        activity.recyclerView.scrollToPosition(1);
        idle();
        // After the scroll, the first attached child is the second video's page.
        assertEquals("+50金币", claim(activity.recyclerView.getChildAt(0)));
        assertEquals(before + 100, coins(uid));
    }

    @Test
    public void loadMoreAsksForTheNextPage() {
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, feed(VideoDetailActivity.class)).setup().get();
        idle();
        activity.refreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // category 1 has one page: nothing more, and nothing shown twice
        assertEquals(2, activity.items.size());
        assertEquals(2, activity.page);
    }
}
