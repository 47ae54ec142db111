package com.sydelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydelor.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.shop.ShopFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheShopTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.ll_tab_bar);
        assertEquals("商城", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(0).performClick();
        ShopFragment shop = (ShopFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(shop.isVisible());
        assertTrue(shop.getView().getParent() == activity.findViewById(R.id.container));
    }
}
