/*
 * Shows a tabbed video page whose tabs come from a categories request, and an interaction ad
 * dialog limited by a once-per-day check. onCreateView binds the views, builds the dialog, starts
 * the ad request and wires the pager. That order matters: the ad callback writes into the dialog's
 * image view, and the categories callback notifies the pager adapter, so both must already exist.
 * Tab titles and tab fragments live in two parallel lists that the categories callback fills and
 * the adapter reads by the same index. Both network callbacks run on the main thread and return
 * early once the view is gone.
 */
package com.sydelor.android.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.sydelor.android.MMDApplication;
import com.sydelor.android.R;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.bean.CatgoryBean;
import com.sydelor.android.widget.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import app.network.UserApi;
import app.network.VideoApi;
import app.fragment.LazyFragment;
import app.net.convert.ApiSubscriber;
import app.util.DeviceUtils2;
import app.util.SharedPrefsUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoFragment extends LazyFragment {

    @BindView(R.id.frag_tabs)
    public SlidingTabLayout fragTabs;
    @BindView(R.id.frag_vp)
    public ViewPager fragVp;
    @BindView(R.id.layout_content)
    public RelativeLayout layoutContent;

    public Unbinder unbinder;

    public List<String> tabTitles = new ArrayList<>();
    public VideoPagerAdapter pagerAdapter;
    public List<Fragment> tabFragments = new ArrayList<>();
    public CommonDialog interactionAdDialog;
    public GifImageView interactionAdView;
    public String adUrl;
    public BaseData baseData;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video,container,false);
        unbinder = ButterKnife.bind(this,view);
        // The content is pushed down by the status bar height only on API levels above 23.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            BarUtils.addMarginTopEqualStatusBarHeight(layoutContent);
        }
        initAdDialog();
        loadAdConfig();
        initViewPager();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the async callbacks check getView() so they do not touch
        // them afterwards.
        unbinder.unbind();
    }

    /**
     * Requests the ad config as a JSON string holding "icon" and "url".
     */
    private void loadAdConfig(){
        UserApi.getCpInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // After onDestroyView, getView() is null, so a late response is dropped
                        // instead of writing into unbound views.
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // getString throws JSONException when a key is missing, and that is
                            // caught below, so a reply without "url" leaves adUrl at its previous
                            // value and skips the daily check.
                            String iconUrl = jsonObject.getString("icon");
                            Glide.with(MMDApplication.instance).load(iconUrl).into(interactionAdView);
                            adUrl = jsonObject.getString("url");
                            // The dialog shows only when the cached base data has is_check 1 and
                            // the saved time of the last showing is not on the same day as now.
                            // The saved value is a millisecond timestamp string, "0" when nothing
                            // was stored, and it is overwritten each time the dialog shows.
                            if(baseData != null && baseData.getIs_check() == 1){
                                String lastTime = (String) SharedPrefsUtils.getPreference(getContext(),"mmd_video","0");
                                if(!DateUtil.isSameDayOfTimestamps(System.currentTimeMillis()+"",lastTime)){
                                    interactionAdDialog.show();
                                    SharedPrefsUtils.putPreference(getContext(),"mmd_video",System.currentTimeMillis()+"");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Replaces the tab lists with the server's categories, one title and one VideoListFragment
     * keyed by the entry's kid per nav entry, kept in the same order.
     */
    private void loadCategories() {
        VideoApi.getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CatgoryBean>() {
                    @Override
                    public void onSuccess(CatgoryBean data) {
                            if (getView() == null) return;
                            // Both lists are cleared before refilling, so the repeated calls from
                            // initViewPager and onBeforeVisible do not duplicate tabs.
                            tabTitles.clear();
                            for (CatgoryBean.NavBean item : data.getNav()) {
                                tabTitles.add(item.getName());
                            }

                            tabFragments.clear();
                            for (int i = 0; i < data.getNav().size(); i++) {
                                CatgoryBean.NavBean item = data.getNav().get(i);
                                tabFragments.add(VideoListFragment.newInstance(item.getKid()));
                            }
                            // The tab strip builds its tabs from the pager adapter's titles, so it
                            // is refreshed after the adapter.
                            pagerAdapter.notifyDataSetChanged();
                            fragTabs.notifyDataSetChanged();
                    }

                });
    }

    /**
     * Reads the cached base data used by the daily check, then builds a dialog around the
     * interaction-ad layout that ignores back presses and outside touches; only the close icon
     * dismisses it.
     */
    private void initAdDialog(){
        baseData = (BaseData) SharedPrefsUtils.getObject(getContext(), "mmd_base");
        View dialogView = View.inflate(getContext(),R.layout.dialog_interaction_ad,null);
        interactionAdDialog = new CommonDialog(getContext(),dialogView,1.0f);
        interactionAdDialog.setCanceledOnTouchOutside(false);
        interactionAdDialog.setCancelable(false);

        interactionAdView = dialogView.findViewById(R.id.ic_interaction_ad);
        // Tapping the ad opens H5Activity on adUrl and logs a "cp" analytics event tagged with the
        // install channel.
        interactionAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url",adUrl);
                startActivity(intent);
                MobclickAgent.onEvent(getContext(),"cp", DeviceUtils2.getChannel());
            }
        });

        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionAdDialog.dismiss();
            }
        });
    }

    /**
     * The adapter is created before loadCategories runs because that callback calls
     * pagerAdapter.notifyDataSetChanged.
     */
    private void initViewPager() {
        pagerAdapter = new VideoPagerAdapter(getChildFragmentManager());
        fragVp.setAdapter(pagerAdapter);
        fragVp.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive.
        fragVp.setOffscreenPageLimit(3);
        // Called after setAdapter so the strip can read the adapter's page titles.
        fragTabs.setViewPager(fragVp);

        loadCategories();
    }

    @Override
    public void onBeforeVisible() {
        super.onBeforeVisible();

        // Refetches categories each time this visibility hook runs, so the tabs follow the
        // server's list.
        loadCategories();
    }

    /**
     * Serves the fragment's shared tabTitles and tabFragments. The tab count comes from tabTitles
     * alone, so both lists must be the same size, or getItem throws IndexOutOfBoundsException.
     */
    public class VideoPagerAdapter extends FragmentStatePagerAdapter {

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends five fixed titles to tabTitles without clearing it, then rebuilds tabFragments
         * with one list fragment per title, passing the title itself as the key.
         */
        private void loadDefaultTabs() {
            tabTitles.add("推荐");
            tabTitles.add("美女");
            tabTitles.add("运动");
            tabTitles.add("颜值");
            tabTitles.add("搞笑");

            tabFragments.clear();
            for (int i = 0; i < tabTitles.size(); i++) {
                tabFragments.add(VideoListFragment.newInstance(tabTitles.get(i)));
            }
            pagerAdapter.notifyDataSetChanged();
            fragTabs.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabTitles == null ? 0 : tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

}
