/*
 * Builds six tab fragments and a row of TextView tabs labelled from the main_tabs string array,
 * one per fragment, and switches between them with select(). The first tab comes from the "tab"
 * extra, 0 by default, and loadConfig then caches the server's BaseData in shared prefs.
 */
package com.sydelor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sydelor.android.R;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.fragment.MeFragment;
import com.sydelor.android.fragment.PuzzleFragment;
import com.sydelor.android.fragment.QuestionFragment;
import com.sydelor.android.fragment.TaskFragment;
import com.sydelor.android.fragment.VideoFragment;

import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.shop.ShopFragment;
import app.util.SharedPrefsUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hosts the tabs in one container: each is added once and then shown or hidden, so LazyFragment
 * hears of it through onHiddenChanged and the tabs keep their views.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Index of the tab to open first; it must lie in 0 to 5, the range of fragments, because
     * select reads fragments[index] without a check.
     */
    public static final String EXTRA_TAB = "tab";

    public Fragment[] fragments;
    public LinearLayout llTabBar;
    /**
     * Index of the visible tab; -1 until the first select, which then has nothing to hide.
     */
    public int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        llTabBar = findViewById(R.id.ll_tab_bar);
        fragments = new Fragment[]{QuestionFragment.newInstance(), PuzzleFragment.newInstance(), VideoFragment.newInstance(), TaskFragment.newInstance(), ShopFragment.newInstance(), MeFragment.newInstance()};
        // Read by fragment position, so the array needs at least as many entries as there are
        // fragments.
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        for (int i = 0; i < fragments.length; i++) {
            final int index = i;
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, llTabBar, false);
            tab.setText(titles[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            llTabBar.addView(tab);
        }
        select(getIntent().getIntExtra(EXTRA_TAB, 0));
        loadConfig();
    }

    /**
     * The app config that many screens read as "mmd_base".
     */
    public void loadConfig() {
        // The result is only cached; a failure is left to ApiSubscriber, and no screen here waits
        // for this call.
        UserApi.getComment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        SharedPrefsUtils.putObject(MainActivity.this, data, "mmd_base");
                    }
                });
    }

    public void select(int index) {
        // Tapping the visible tab again returns early, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            tx.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            tx.show(fragments[index]);
        } else {
            // Tagged "tab" plus the index, for example "tab3" for the TaskFragment at position 3.
            tx.add(R.id.container, fragments[index], "tab" + index);
        }
        // commit() is asynchronous, so the fragment change lands after this method returns while
        // the tab highlight below changes at once.
        tx.commit();
        current = index;
        for (int i = 0; i < llTabBar.getChildCount(); i++) {
            // Tabs were added in fragment order, so child i is tab i and only the chosen one is
            // marked selected.
            llTabBar.getChildAt(i).setSelected(i == index);
        }
    }
}
