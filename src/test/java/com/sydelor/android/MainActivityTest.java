package com.sydelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydelor.android.activity.MainActivity;
import com.sydelor.android.bean.BaseData;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.shop.ShopFragment;
import app.util.SharedPrefsUtils;

public class MainActivityTest extends StandInTestCase {

    @Test
    public void startShowsTheTabsAndStoresTheConfig() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        LinearLayout tabs = activity.findViewById(R.id.ll_tab_bar);
        assertEquals("商城", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        idle();
        ShopFragment shop = (ShopFragment) activity.getSupportFragmentManager().findFragmentByTag("tab2");
        assertTrue(shop.isVisible());
        assertTrue(shop.getView().getParent() == activity.findViewById(R.id.container));
        BaseData config = (BaseData) SharedPrefsUtils.getObject(activity, "mmd_base");
        assertEquals(1, config.getVcode());
    }
}
