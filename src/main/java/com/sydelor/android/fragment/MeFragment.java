/*
 * Shows the user's profile page: avatar, nickname, award and balance figures, and a list of column
 * items fetched from UserApi. When no user is stored, it falls back to a logged-out view. The
 * layout is inflated once and cached in rootView. Later onCreateView calls only detach it from its
 * old parent and rebind ButterKnife and EventBus, so the one-time setup runs only on first
 * creation: ad loading, dialog building and the first profile fetch. Profile reloads come from the
 * login, logout and account EventBus events and from the LazyFragment visibility callbacks. When
 * the stored base config has is_check equal to 1, ads and a daily interaction dialog appear,
 * limited by the "mmd_me" preference timestamp.
 */
package com.sydelor.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sydelor.android.MMDApplication;
import com.sydelor.android.R;
import com.sydelor.android.activity.BalanceActivity;
import com.sydelor.android.activity.GoldActivity;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.LoginActivity;
import com.sydelor.android.activity.SettingActivity;
import com.sydelor.android.activity.WithDrawActivity;
import com.sydelor.android.adapter.MeColumnAdapter;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.bean.EventAccount;
import com.sydelor.android.bean.EventLogin;
import com.sydelor.android.bean.EventLogout;
import com.sydelor.android.bean.UserInfoBean;
import com.sydelor.android.widget.CommonDialog;
import com.tuia.ad.Ad;
import com.tuia.ad.AdCallBack;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import app.config.AppInitializer;
import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.fragment.LazyFragment;
import app.util.DeviceUtils2;
import app.util.ScreenUtils;
import app.util.SharedPrefsUtils;
import app.util.TextStyleUtils;
import app.util.DateUtil;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeFragment extends LazyFragment {

    /**
     * Cached inflated layout. Non-null means first-time setup has already run, and onCreateView
     * only reattaches and rebinds it.
     */
    public View rootView;
    /**
     * Handle from the most recent ButterKnife.bind. onDestroyView unbinds it, so each onCreateView
     * must assign a fresh one before the next onDestroyView.
     */
    public Unbinder unbinder;
    @BindView(R.id.iv_portrait)
    public CircleImageView ivPortrait;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    /**
     * These ad views and creativeButton are not bound by ButterKnife. showFeedAd points them at
     * whichever feed-ad layout it inflates last, and bindFeedAdView then reads adIconView from
     * that layout.
     */
    public TextView adTitleView;
    public ImageView adImageView;
    public ImageView adIconView;
    public TextView adDescView;
    public Button creativeButton;
    public FrameLayout videoContainer;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.layout_gold)
    public RelativeLayout layoutGold;
    @BindView(R.id.layout_balance)
    public RelativeLayout layoutBalance;
    @BindView(R.id.tv_award)
    public TextView tvAward;
    @BindView(R.id.tv_exchange_money)
    public TextView tvExchangeMoney;
    @BindView(R.id.tv_withdraw)
    public TextView tvWithdraw;
    @BindView(R.id.layout_ad)
    public CardView layoutAd;
    /**
     * Created in initViews over columnItems. loadUserInfo and resetUserView change columnItems in
     * place and then notify this adapter, so that list object has to stay the same instance.
     */
    public MeColumnAdapter columnAdapter;
    /**
     * Config read from shared preferences under "mmd_base" on first inflation. If it is null,
     * every is_check test in this class fails and the ads and daily dialog stay hidden.
     */
    public BaseData baseData;

    /**
     * Delivered on the main thread, so loadUserInfo and its view updates run there. Nothing
     * happens when no user is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountEvent(EventAccount eventAccount) {
        if (UserPrefs.isLoggedIn(getContext())) {
            loadUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventLogin eventLogin) {
        if (UserPrefs.isLoggedIn(getContext())) {
            loadUserInfo();
        }
    }

    /**
     * Checks the stored login state instead of assuming the user is gone. A stored user is
     * reloaded; otherwise the profile views are cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(EventLogout eventLogout) {
        if (UserPrefs.isLoggedIn(getContext())) {
            loadUserInfo();
        } else {
            resetUserView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here for the first view; onDestroyView unregisters, and onCreateView registers
        // again when it returns the cached rootView.
        EventBus.getDefault().register(this);
        // Kept for the ad code, which casts it to Activity. The fragment's host context must
        // therefore be an Activity.
        hostContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // A non-null rootView means the view is being created again after onDestroyView. The old
        // view is reused instead of repeating the inflation, ad requests and network calls.
        if (rootView != null) {
            // Reuse the already inflated view
            ViewParent viewParent = rootView.getParent();
            // A view can have only one parent, and Android throws when adding a child that still
            // has one. It is therefore detached from the previous container before being returned.
            if (null != viewParent && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(rootView);
            }
            // Rebinding is needed because onDestroyView released the previous ButterKnife binding.
            unbinder = ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
        } else {
            rootView = inflater.inflate(R.layout.fragment_me, viewGroup, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Must be read before the ad decisions below, which both test its is_check field.
            baseData = (BaseData) SharedPrefsUtils.getObject(getContext(), "mmd_base");
            // Millisecond timestamp string of the last interaction display. "0" is used when
            // nothing has been stored yet.
            String lastTime = (String) SharedPrefsUtils.getPreference(getContext(), "mmd_me", "0");
            // Built with the logged-in uid and the device Android id. It is created and
            // initialised even when is_check is not 1, but shown only when it is.
            interactionAd = new Ad("YOUR_TUIA_APP_KEY", "YOUR_TUIA_SLOT_ID", UserPrefs.getUid(getContext()), DeviceUtils2.getAndroidId());
            interactionAd.init(getActivity(), null, new AdCallBack() {

                @Override
                public void onRewardShow() {

                }

                @Override
                public void onRewardClose() {

                }

                @Override
                public void onActivityShow() {
                    // Stores the display time under "mmd_me". The daily checks here and in
                    // loadH5Config read it, so neither shows again on the same day.
                    SharedPrefsUtils.putPreference(getContext(), "mmd_me", System.currentTimeMillis() + "");
                }

                @Override
                public void onActivityClose() {

                }

                @Override
                public void onPrizeShow() {

                }

                @Override
                public void onPrizeClose() {

                }
            });
            // Show the interaction ad only if it has not been shown today
            if (baseData != null && baseData.getIs_check() == 1 && !DateUtil.isSameDayOfTimestamps(System.currentTimeMillis() + "", lastTime)) {
                // The Ad instance is posted on EventBus. No subscriber for the Ad type appears
                // among this fragment's own @Subscribe methods.
                interactionAd.show();
                EventBus.getDefault().post(interactionAd);
            }
            // The ad card follows the same flag. It is visible only when baseData exists and
            // is_check is 1.
            if (baseData != null && baseData.getIs_check() == 1)
                layoutAd.setVisibility(View.VISIBLE);
            else
                layoutAd.setVisibility(View.GONE);
            TTAdManager ttAdManager = AppInitializer.getAdManager();
            AppInitializer.getAdManager().requestPermissionIfNecessary(getContext());
            // ttAdNative must exist before loadExpressAd, which uses it immediately.
            ttAdNative = ttAdManager.createAdNative(getContext());
            loadExpressAd("YOUR_EXPRESS_CODE_ID");
            // initViews creates columnAdapter and interactionDialog. The callbacks of loadH5Config
            // and refreshUserInfo use these, and they run later on the main thread.
            initViews();
            loadH5Config();
            refreshUserInfo();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references. rootView itself is kept for reuse by the next
        // onCreateView.
        unbinder.unbind();
        // Pairs with the register in onCreate or in the reuse branch of onCreateView, giving one
        // registration per view lifetime.
        EventBus.getDefault().unregister(this);
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    /**
     * Restores the logged-out look: default portrait, empty column list, login prompt as nickname,
     * blank refresh time and "0" for both amounts. It needs initViews to have run, because it
     * notifies columnAdapter.
     */
    private void resetUserView() {
        Glide.with(getContext()).load(R.drawable.ic_default_portrait).into(ivPortrait);
        columnItems.clear();
        columnAdapter.notifyDataSetChanged();
        tvNickname.setText("请登录");
        tvRefreshTime.setText("");
        tvAward.setText("0");
        tvExchangeMoney.setText("0");
    }

    @Override
    public void onBeforeVisible() {
        super.onBeforeVisible();
        if (UserPrefs.isLoggedIn(getContext())) {
            loadUserInfo();
        } else {
            resetUserView();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        MobclickAgent.onPageStart("MeFragment");
        if (UserPrefs.isLoggedIn(getContext())) {
            loadUserInfo();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        MobclickAgent.onPageEnd("MeFragment");
    }

    /**
     * Requests the profile on the io scheduler and applies it on the main thread. A reply arriving
     * while getView() is null is dropped, which covers replies after onDestroyView. A reply
     * without a user object leaves the current views unchanged. Otherwise it replaces the avatar,
     * nickname, award, balance and the column list contents.
     */
    private void loadUserInfo() {
        UserApi.getProfile(UserPrefs.getUid(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        if (getView() == null) return;
                        if (userInfoBean.getUser() != null) {
                            Glide.with(getContext()).load(userInfoBean.getUser().getAvatar()).into(ivPortrait);
                            tvNickname.setText(userInfoBean.getUser().getNickname());
                            // The money value is shown exactly as returned, with no formatting.
                            tvAward.setText(userInfoBean.getUser().getMoney());
                            try {
                                // Prefixes the balance with "¥" and scales only that sign to 0.6
                                // of the text size. For example, balance 12.5 becomes "¥12.5". Any
                                // exception is printed and leaves the previous text in place.
                                TextStyleUtils.setRelativeSize(tvExchangeMoney, "¥" + userInfoBean.getUser().getBalance(), "¥", 0.6f);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Clearing and refilling keeps the same list instance that
                            // columnAdapter was built with.
                            columnItems.clear();
                            columnItems.addAll(userInfoBean.getUser().getList());
                            columnAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_portrait, R.id.iv_setting, R.id.tv_nickname, R.id.layout_gold, R.id.layout_balance, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        // Every bound click first requires a login. Without one, only the login screen opens and
        // the switch is skipped.
        if (!UserPrefs.isLoggedIn(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            // Portrait and nickname clicks get here only when logged in, so the inner check is
            // false and no screen is opened.
            case R.id.iv_portrait:
            case R.id.tv_nickname:
                if (!UserPrefs.isLoggedIn(getContext())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.layout_gold:
                startActivity(new Intent(getContext(), GoldActivity.class));
                break;
            case R.id.layout_balance:
                startActivity(new Intent(getContext(), BalanceActivity.class));
                break;
            case R.id.tv_withdraw:
                startActivity(new Intent(getContext(), WithDrawActivity.class));
                break;
        }
    }

    @BindView(R.id.tt_container)
    public FrameLayout ttContainer;

    /**
     * Created in onCreateView from the manager returned by AppInitializer. loadExpressAd and
     * loadFeedAds both request through it.
     */
    public TTAdNative ttAdNative;
    public TTNativeExpressAd expressAd;
    public Context hostContext;
    public Ad interactionAd;

    /**
     * Set just before render(), so the render callbacks can log the elapsed milliseconds.
     */
    public long renderStartTime = 0L;
    /**
     * Set to true by the first download-progress callback of an express ad. No code in this class
     * sets it back to false.
     */
    public boolean downloadStarted = false;

    /**
     * Requests one express ad and renders it into ttContainer. The accepted width is the screen
     * width converted to dp, minus 30. For example, if px2dp divides by density, a 1080 px screen
     * at density 3 gives 360 dp and a width of 330. The height is passed as 0.
     */
    private void loadExpressAd(String adId) {
        ttContainer.removeAllViews();
        // Both ScreenUtils calls take hostContext cast to Activity, so this requires an Activity
        // host.
        float w = ScreenUtils.px2dp((Activity) hostContext, ScreenUtils.getScreenWidth((Activity) hostContext)) - 30;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // A failed load leaves ttContainer empty rather than keeping an earlier ad.
                ttContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result returns early and leaves the container as it is.
                if (list == null || list.size() == 0) {
                    return;
                }
                expressAd = list.get(0);
                // The listener must be attached before render(), because the render-success
                // callback is what puts the view into ttContainer.
                bindExpressAd(expressAd);
                renderStartTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

    /**
     * Attaches render callbacks that log timing and place the rendered view. Download-type ads
     * also get a download listener.
     */
    private void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {

            }

            @Override
            public void onAdShow(View view, int i) {
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - renderStartTime));
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - renderStartTime));
                // Clearing before adding leaves exactly one rendered view in the container if
                // render succeeds again.
                ttContainer.removeAllViews();
                ttContainer.addView(view);
            }
        });
        // Ads of any other interaction type get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    private void setupDislike(TTNativeExpressAd ad, boolean bid) {
        // Attaches a dislike callback with hostContext cast to Activity, which needs the same
        // Activity host as loadExpressAd. Neither callback acts on the choice.
        ad.setDislikeCallback((Activity) hostContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {

            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Requests up to three feed ads. Each returned ad is appended to feedAds, and showFeedAd
     * receives the first element of feedAds. After an earlier load, that element is an ad from the
     * earlier response rather than this one.
     */
    private void loadFeedAds() {
        String codeId = "YOUR_FEED_CODE_ID";
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3)
                .build();
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (TTFeedAd feedAd : list) {
                    // Each ad gets the host Activity before it is stored, so download-type ads can
                    // start app downloads from it.
                    feedAd.setActivityForDownloadApp((Activity) hostContext);
                    Log.e("ad ", "ad title:" + feedAd.getTitle() + "ad desc:" + feedAd.getDescription() + "ad image:" + feedAd.getImageList().get(0).getImageUrl());
                    feedAds.add(feedAd);
                }
                TTFeedAd ad = null;
                if (feedAds != null && feedAds.size() > 0) {
                    ad = feedAds.get(0);
                }
                if (ad == null) {
                    return;
                }
                showFeedAd(ad);
            }
        });
    }

    /**
     * Registers the whole view as the click area and the button as the creative area. It loads the
     * icon when valid, then sets the button's visibility and label from the ad's interaction type.
     * Unknown types hide the button.
     */
    private void bindFeedAdView(View view, Button button, TTFeedAd ttFeedAd) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(view);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(button);
        // The view is cast to ViewGroup. showFeedAd passes ttContainer, a FrameLayout.
        ttFeedAd.registerViewForInteraction((ViewGroup) view, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
            }
        });
        // adIconView must already point into the inflated ad layout, which showFeedAd assigns
        // before calling here.
        TTImage icon = ttFeedAd.getIcon();
        if (icon != null && icon.isValid()) {
            Glide.with(hostContext).load(icon.getImageUrl()).into(adIconView);
        }
        int interactionType = ttFeedAd.getInteractionType();
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                button.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                button.setText("查看详情");
                break;
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                // The Activity is set only when hostContext really is one. Download ads then get
                // changing labels from setupDownloadButton rather than a fixed text.
                if (hostContext instanceof Activity) {
                    ttFeedAd.setActivityForDownloadApp((Activity) hostContext);
                }
                button.setVisibility(View.VISIBLE);
                setupDownloadButton(button, ttFeedAd);
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                button.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                button.setText("查看详情");
                break;
            default:
                button.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each download state to a button label. isActive returns true, so every callback updates
     * the button. Progress uses integer math as currBytes*100/totalBytes. For example, 3,500,000
     * of 10,000,000 bytes shows 35%, and 999 of 1,000 shows 99% because the result is truncated.
     */
    private void setupDownloadButton(Button button, TTFeedAd ttFeedAd) {
        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isActive()) {
                    return;
                }
                button.setText("开始下载");
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                // A zero or negative total would make the division invalid, so a fixed 0 progress
                // is shown instead.
                if (totalBytes <= 0L) {
                    button.setText("下载中 进度: 0");
                } else {
                    button.setText("下载中 进度: " + currBytes * 100 / totalBytes + "%");
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                if (totalBytes <= 0L) {
                    button.setText("下载暂停 进度 0");
                } else {
                    button.setText("下载暂停 进度: " + currBytes * 100 / totalBytes + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                button.setText("重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                button.setText("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                button.setText("点击打开");
            }

            private boolean isActive() {
                return true;
            }
        });
    }

    /**
     * Grows with every feed load. No code in this class removes entries, and showFeedAd is handed
     * its first element.
     */
    public List<TTFeedAd> feedAds = new ArrayList<>();

    /**
     * Builds the ad view for large-image and video ads and puts it into ttContainer, replacing its
     * contents. Any other image mode changes nothing.
     */
    private void showFeedAd(TTFeedAd ad) {
        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
            View adItemView = LayoutInflater.from(hostContext).inflate(R.layout.listitem_ad_large_pic_dialog, ttContainer, false);
            adTitleView = adItemView.findViewById(R.id.tv_ad_title);
            adImageView = adItemView.findViewById(R.id.iv_image);
            adIconView = adItemView.findViewById(R.id.iv_icon);
            adDescView = adItemView.findViewById(R.id.tv_ad_desc);
            creativeButton = adItemView.findViewById(R.id.btn_creative);
            ttContainer.removeAllViews();
            ttContainer.addView(adItemView);

            // Only the first image is used, and only if the list is non-empty and that image is
            // valid.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                if (image != null && image.isValid()) {
                    Glide.with(hostContext).load(image.getImageUrl()).into(adImageView);
                }
            }
            // The title fills the description slot when the description is empty. The title view
            // is set only when the title is non-empty.
            if (!TextUtils.isEmpty(ad.getDescription())) {
                adDescView.setText(ad.getDescription());
            } else {
                adDescView.setText(ad.getTitle());
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                adTitleView.setText(ad.getTitle());
            }
            bindFeedAdView(ttContainer, creativeButton, ad);
        } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            View adItemView = LayoutInflater.from(hostContext).inflate(R.layout.listitem_ad_large_video_dialog, ttContainer, false);
            adTitleView = adItemView.findViewById(R.id.tv_ad_title);
            adImageView = adItemView.findViewById(R.id.iv_image);
            adIconView = adItemView.findViewById(R.id.iv_icon);
            adDescView = adItemView.findViewById(R.id.tv_ad_desc);
            creativeButton = adItemView.findViewById(R.id.btn_creative);
            videoContainer = adItemView.findViewById(R.id.iv_video);
            ttContainer.removeAllViews();
            ttContainer.addView(adItemView);

            if (!TextUtils.isEmpty(ad.getDescription())) {
                adDescView.setText(ad.getDescription());
            } else {
                adDescView.setText(ad.getTitle());
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                adTitleView.setText(ad.getTitle());
            }
            // The video view is added only when it has no parent, since a view attached elsewhere
            // cannot be added again.
            View video = ad.getAdView();
            if (video != null) {
                if (video.getParent() == null) {
                    videoContainer.removeAllViews();
                    videoContainer.addView(video);

                }
            }
            bindFeedAdView(ttContainer, creativeButton, ad);
        }
    }

    @BindView(R.id.recylerview)
    public RecyclerView recylerview;

    /**
     * Shared with columnAdapter. Its contents are replaced, not the list itself.
     */
    public List<UserInfoBean.UserBean.ListBean> columnItems = new ArrayList<>();
    /**
     * Non-cancelable dialog built in initViews. Only the close image in its layout dismisses it.
     */
    public CommonDialog interactionDialog;
    public GifImageView interactionAdView;
    /**
     * Target of the dialog image click. loadH5Config stores it before it can show the dialog.
     */
    public String h5Url;

    /**
     * Fetches a JSON string with "icon" and "url", loads the icon into the dialog image and stores
     * the URL. It then shows the dialog if is_check is 1 and "mmd_me" is not from today. A display
     * already recorded that day by the interaction ad's onActivityShow keeps the dialog hidden.
     */
    private void loadH5Config() {
        UserApi.getCpInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString throws JSONException when a key is missing. The catch then
                            // skips the rest, including storing the URL and showing the dialog.
                            String picUrl = jsonObject.getString("icon");
                            // Glide is given the application instance rather than this fragment,
                            // so the load is not bound to the fragment's lifecycle.
                            Glide.with(MMDApplication.instance).load(picUrl).into(interactionAdView);
                            h5Url = jsonObject.getString("url");
                            if (baseData != null && baseData.getIs_check() == 1) {
                                String lastTime = (String) SharedPrefsUtils.getPreference(getContext(), "mmd_me", "0");
                                if (!DateUtil.isSameDayOfTimestamps(System.currentTimeMillis() + "", lastTime)) {
                                    interactionDialog.show();
                                    // Written right after showing, so a later response on the same
                                    // day does not open the dialog again.
                                    SharedPrefsUtils.putPreference(getContext(), "mmd_me", System.currentTimeMillis() + "");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @BindView(R.id.tv_refresh_time)
    public TextView tvRefreshTime;

    private void refreshUserInfo() {
        // Performs the first profile request after initViews, with the same logged-out handling as
        // loadUserInfo.
        loadUserInfo();
    }

    /**
     * Runs once, on first inflation. It wires the column list to columnItems and builds the
     * interaction dialog with its click handlers.
     */
    private void initViews() {
        recylerview.setLayoutManager(new LinearLayoutManager(getContext()));
        columnAdapter = new MeColumnAdapter(getContext(), columnItems);
        recylerview.setAdapter(columnAdapter);
        View dialogView = View.inflate(getContext(), R.layout.dialog_interaction_ad, null);
        interactionDialog = new CommonDialog(getContext(), dialogView, 1.0f);
        // Outside touches and back presses are both disabled, so the close image below is the only
        // way to dismiss it.
        interactionDialog.setCanceledOnTouchOutside(false);
        interactionDialog.setCancelable(false);
        interactionAdView = dialogView.findViewById(R.id.ic_interaction_ad);
        interactionAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens h5Url in H5Activity and records a "cp" event tagged with the install
                // channel.
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", h5Url);
                startActivity(intent);
                MobclickAgent.onEvent(getContext(), "cp", DeviceUtils2.getChannel());
            }
        });
        ImageView imageClose = dialogView.findViewById(R.id.iv_close);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionDialog.dismiss();
            }
        });
    }
}
