/*
 * Starts MainActivity against the server and agrees to the privacy dialog. It checks that the home
 * tab shows, switches to the shop tab, and reads back the config stored in preferences. Frames are
 * paused before the start and advanced only through runFrames(), because the endless ticker needs
 * that.
 */
package com.sydelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydelor.android.activity.MainActivity;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.fragment.QuestionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.shop.ShopFragment;
import app.util.SharedPrefsUtils;

public class MainActivityTest extends StandInTestCase {

    @Test
    public void startShowsTheHomeTabAndStoresTheConfig() {
        // the home's ticker scrolls without end (see runFrames())
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runFrames();
        // the analytics SDK starts without its "SDK 初始化失败" toast
        assertNull(ShadowToast.getTextOfLatestToast(), ShadowToast.getLatestToast());
        // signed out on the store channel: the privacy dialog, agreed to
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        LinearLayout tabs = activity.findViewById(R.id.ll_tab_bar);
        assertEquals("答题", ((TextView) tabs.getChildAt(0)).getText().toString());
        QuestionFragment home = (QuestionFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(home.isVisible());
        assertEquals("商城", ((TextView) tabs.getChildAt(4)).getText().toString());
        // Tab bar children count from 0, so child 4 is the fifth tab, whose fragment is found
        // under tag tab4.
        tabs.getChildAt(4).performClick();
        runFrames();
        ShopFragment shop = (ShopFragment) activity.getSupportFragmentManager().findFragmentByTag("tab4");
        assertTrue(shop.isVisible());
        // Switching hides the home fragment rather than removing it, so it is still found under
        // tab0.
        assertTrue(home.isHidden());
        // Identity check: the shop's root view must sit directly in the container.
        assertTrue(shop.getView().getParent() == activity.findViewById(R.id.container));
        BaseData config = (BaseData) SharedPrefsUtils.getObject(activity, "mmd_base");
        // The stored object must read back as a BaseData, and its vcode must be 1.
        assertEquals(1, config.getVcode());
    }
}
