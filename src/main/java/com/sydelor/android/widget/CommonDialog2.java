/*
 * A reward-prompt dialog that shows title, description, gold and money text, a video button, an
 * optional next button and a close icon that stays hidden during a three-second countdown. The
 * main constructor binds the views, preloads a reward video through TTAdNative and, when the
 * stored BaseData has is_check 1, also loads an express ad into ttContainer. Clicking the video
 * button plays the cached reward video or requests a new one. Closing an ad notifies
 * OnAdCloseListener and posts an encrypted uid/time record through UserApi.getOnline. Finished
 * videos update a per-day counter "mmd_ad_num" and a timestamp "mmd_ad_play_time" in
 * SharedPrefsUtils.
 */
package com.sydelor.android.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.bean.BaseData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.config.ApiConfig;
import app.config.AppInitializer;
import app.network.UserApi;
import app.net.convert.ApiSubscriber;
import app.util.AesCipher;
import app.util.CustomToast;
import app.util.DeviceUtils2;
import app.util.ScreenUtils;
import app.util.SharedPrefsUtils;
import app.util.UserPrefs;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Besides the layout and TTAdNative reward logic, the class is itself a RewardVideoADListener, so
 * its callbacks read rewardVideoAD, which must be assigned before that SDK fires them. Only the
 * Context-only constructor binds views, builds the timer and creates mTTAdNative; the layout-based
 * constructors leave those fields unset.
 */
public class CommonDialog2 extends Dialog implements RewardVideoADListener {
    public static final String TAG = "CommonDialog2";

    @BindView(R.id.tv_dialog_title)
    public TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_desc)
    public TextView tvDialogDesc;
    @BindView(R.id.tv_ad_video)
    public TextView tvAdVideo;
    @BindView(R.id.tv_dialog_next)
    public TextView tvDialogNext;
    @BindView(R.id.tv_dialog_money)
    public TextView tvDialogMoney;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_dialog_close)
    public TextView tvDialogClose;
    @BindView(R.id.tv_dialog_gold)
    public TextView tvDialogGold;

    /**
     * Set to true only by onADLoad and onVideoCached; no shown code sets them back to false.
     */
    public boolean adLoaded, videoCached;//广告是否加载完成 视频素材是否缓存完成

    public RewardVideoAD rewardVideoAD;//广点通实例
    /**
     * Filled by the load callback in loadAd and cleared to null right after it is shown, so a
     * non-null value always means a loaded ad that has not been played yet.
     */
    public TTRewardVideoAd mttRewardVideoAd;
    /**
     * Assigned only in the loadFullVideoAd success callback.
     */
    public TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Built in the Context-only constructor and started by setData; its ticks hide ivClose and its
     * finish shows it again.
     */
    public CountDownTimer timer;
    public TTAdNative mTTAdNative;
    /**
     * These ad views are looked up from the layout that loadFeedAd inflates; bindData loads the ad
     * icon into iv_icon, so they must be set before bindData runs.
     */
    public ImageView iv_image;
    public FrameLayout iv_video;
    public ImageView iv_icon;
    public TextView tv_ad_title;
    public TextView tv_ad_desc;
    public Button btn_creative;
    /**
     * Read from the "mmd_base" preference in the main constructor; is_check == 1 turns on the
     * express ad and makes the video button play ads instead of calling onAdClose directly.
     */
    public BaseData mBaseData;
    /**
     * Loaded from "mmd_ad_num" on each video-button click, so the reward ad's onVideoComplete
     * stores this value plus one rather than re-reading the preference.
     */
    public int ad_video_num;//今日看视频次数

    /**
     * Every feed load appends to this list and no shown code clears it, so the random pick in
     * loadFeedAd ranges over all feed ads collected so far.
     */
    public List<TTFeedAd> mData = new ArrayList<>();

    @BindView(R.id.tt_container)
    public FrameLayout ttContainer;

    public TTNativeExpressAd mTTAd;
    /**
     * Becomes true on the first onDownloadActive of either download listener; only the reward ad's
     * onIdle sets it back to false.
     */
    public boolean mHasShowDownloadActive = false;
    /**
     * Stamped just before render so the express listener can log how many milliseconds rendering
     * took.
     */
    public long startTime = 0;

    /**
     * Cast to Activity when showing the reward ad, registering dislike, measuring the express
     * width and setting the download activity, so the main constructor needs an Activity as its
     * context.
     */
    public Context mContext;

    public CommonDialog2.OnAdCloseListener adCloseListener;
    public CommonDialog2.OnDialogListener dialogListener;

    /**
     * Fired when any ad closes, and also straight from the video button when is_check is not 1.
     */
    public interface OnAdCloseListener {
        void onAdClose();
    }

    /**
     * onNext and onClose are called from onViewClicked for the next button and the close icon.
     */
    public interface OnDialogListener {
        void onVideoBtn();
        void onNext();
        void onClose();
    }




    /**
     * 必须要有Context
     *
     * @param context
     */
    public CommonDialog2(Context context) {
        // The style goes to the Dialog constructor, and setContentView must come before
        // ButterKnife.bind, because binding looks up the views in the content that has just been
        // set.
        super(context, R.style.Common_dialog);
        setContentView(R.layout.dialog_common2);
        ButterKnife.bind(this);

        this.mContext=context;
        // 3000 ms with a 1000 ms step; l / 1000 truncates, so a tick with 2990 ms left shows "2",
        // and onFinish clears the text and brings back the close icon.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                tvDialogClose.setText(l / 1000 + "");
                ivClose.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                tvDialogClose.setText("");
                ivClose.setVisibility(View.VISIBLE);
            }
        };

        // The ad manager comes from AppInitializer; it requests any permissions it needs and then
        // creates the TTAdNative used by every load method here.
        TTAdManager ttAdManager = AppInitializer.getAdManager();
        AppInitializer.getAdManager().requestPermissionIfNecessary(context);
        mTTAdNative = ttAdManager.createAdNative(context);
        // The object may be missing from preferences, so a null result counts the same as is_check
        // not being 1.
        mBaseData = (BaseData) SharedPrefsUtils.getObject(mContext, "mmd_base");
        if (mBaseData != null && mBaseData.getIs_check() == 1) {
            loadExpressAd("935224364");
        }
        //第二步：创建激励视频所需参数AdSlot
        loadAd("935224091", TTAdConstant.VERTICAL);

        // Makes the window full screen width with wrapped height, centred; for a 1080-px screen
        // the dialog is 1080 px wide.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        lp.width = d.widthPixels; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;//设置位置居中
        dialogWindow.setAttributes(lp);
    }

    public void setOnAdCloseListener(CommonDialog2.OnAdCloseListener adCloseListener) {
        this.adCloseListener = adCloseListener;
    }

    public void setOnDialogListener(CommonDialog2.OnDialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * One handler for all three ButterKnife click bindings, dispatched by view id.
     */
    @OnClick({R.id.tv_dialog_next, R.id.iv_close, R.id.tv_ad_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_next:
                if (dialogListener != null) {
                    dialogListener.onNext();
                }
                break;
            case R.id.tv_ad_video:
                if (mBaseData!=null&&mBaseData.getIs_check()==1){
                    // Cached here so the reward ad's onVideoComplete can store this value plus one
                    // as today's count.
                    ad_video_num = (Integer) SharedPrefsUtils.getPreference(mContext, "mmd_ad_num", 0);//今日看视频次数
                    if (mttRewardVideoAd != null) {//广告有缓存
                        // The reference is dropped right after showing, so the next click cannot
                        // replay the same ad and triggers a new load instead.
                        mttRewardVideoAd.showRewardVideoAd((Activity) mContext);
                        mttRewardVideoAd = null;
                    }else {//没有缓存，再请求
                        // The load callback only stores the ad without showing it, so the user has
                        // to click again once it has loaded.
                        loadAd("935224091", TTAdConstant.VERTICAL);//头条
                    }
                }else {
                    // Without is_check 1 no video is shown; the button works as an instant "ad
                    // finished" signal.
                    if (adCloseListener != null) {
                        adCloseListener.onAdClose();
                    }
                }
                break;
            case R.id.iv_close:
                if (dialogListener != null) {
                    dialogListener.onClose();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call restarts the three-second countdown, so the close icon hides again even if an
     * earlier countdown had finished.
     */
    public void setData(String title, boolean gold, String desc, String btn, boolean btnVisible, boolean nextVisible) {
        tvDialogTitle.setText(title);
        tvDialogDesc.setText(desc);
        tvAdVideo.setText(btn);
        timer.start();
        if (gold) {
            tvDialogGold.setVisibility(View.VISIBLE);
        } else {
            tvDialogGold.setVisibility(View.GONE);
        }
        // btnVisible controls whether the video button can be clicked and which background it
        // uses; the button stays visible either way.
        if (btnVisible) {
            tvAdVideo.setClickable(true);
            tvAdVideo.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_login));
        } else {
            tvAdVideo.setClickable(false);
            tvAdVideo.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_task));
        }
        // nextVisible switches the next button between VISIBLE and GONE, so when hidden it also
        // takes no layout space.
        if (nextVisible) {
            tvDialogNext.setVisibility(View.VISIBLE);
        } else {
            tvDialogNext.setVisibility(View.GONE);
        }
    }

    public void setMoneyContent(String money) {
        tvDialogMoney.setText(money);
    }

    /**
     * 宽度为屏幕宽度的5/6
     *
     * @param context
     * @param layout  自己的布局
     */
    public CommonDialog2(Context context, View layout) {
        super(context, R.style.Common_dialog);
        setContentView(layout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width comes from the default display; multiplying before dividing keeps integer
        // precision, so 1080 px gives 1080 * 5 / 6 = 900.
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        lp.gravity = Gravity.CENTER;//设置位置居中
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = width * 5 / 6; // 设置宽度
        dialogWindow.setAttributes(lp);
    }

    public CommonDialog2(Context context, View layout, float alpha) {
        super(context, R.style.Common_dialog);
        setContentView(layout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // alpha is a fraction of the screen width, truncated to int; 0.8 on a 1080-px screen gives
        // 864 px.
        lp.width = (int) (d.widthPixels * alpha); // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;//设置位置居中
        dialogWindow.setAttributes(lp);
    }

    /**
     * 给自己定义的布局文件 并设置自己的布局宽高
     *
     * @param context
     * @param width   布局需要的宽度
     * @param height  布局需要的高度
     * @param layout  自己的布局
     */
    public CommonDialog2(Context context, int width, int height, View layout, int resStyle) {
        // The caller supplies the style, exact width and height in pixels, and the layout view;
        // the dialog is only centred.
        super(context, resStyle);
        setContentView(layout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width; // 设置宽度
        lp.height = height;
        lp.gravity = Gravity.CENTER;//设置位置居中
        dialogWindow.setAttributes(lp);
    }

    /**
     * Render success swaps the rendered express view into ttContainer; render failure only logs
     * the elapsed time since startTime.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                // Clearing the container first means only one express view is shown at a time.
                ttContainer.removeAllViews();
                ttContainer.addView(view);
            }
        });
        // 只有下载类型的广告才设置下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // For download-type ads only, this listener just records the first active download in
        // mHasShowDownloadActive.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * Registers a dislike callback against the dialog's Activity; both callbacks have empty
     * bodies, and the customStyle argument is not read.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Registers convertView as the clickable area and the button as the creative view, loads the
     * icon, then sets the button's text and visibility from the ad's interaction type.
     */
    private void bindData(View convertView, final Button adCreativeButton, TTFeedAd ad) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(convertView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adCreativeButton);

        //可以被点击的view, 也可以把convertView放进来意味着整个广告区域可被点击
        ad.registerViewForInteraction((ViewGroup) convertView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });

        //显示logo
        final TTImage icon = ad.getIcon();
        // The icon is loaded only when the SDK reports it as valid; otherwise iv_icon keeps its
        // current image.
        if (icon != null && icon.isValid()) {
            Glide.with(mContext).load(icon.getImageUrl()).into(iv_icon);
        }

        // Dial, download and browser or landing-page ads keep the button visible with
        // type-specific text; any other type hides it.
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DIAL:

                adCreativeButton.setVisibility(View.VISIBLE);
                adCreativeButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                //如果广告类型是下载类型，把按钮设置给SDK，用于显示下载信息和下载

                if (mContext instanceof Activity) {
                    // The download activity is set only when the context really is an Activity,
                    // unlike the unconditional casts elsewhere in this class.
                    ad.setActivityForDownloadApp((Activity) mContext);
                }
                adCreativeButton.setVisibility(View.VISIBLE);
                // For download ads the button text comes from the download listener instead of a
                // fixed label.
                bindDownloadListener(adCreativeButton, ad);
                break;
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                adCreativeButton.setVisibility(View.GONE);
                adCreativeButton.setVisibility(View.VISIBLE);
                adCreativeButton.setText("查看详情");
                break;
            default:
                adCreativeButton.setVisibility(View.GONE);

        }

    }

    /**
     * 双择下载监听器，开发者需要把按钮传递过来，用于显示下载信息\下载暂停等
     *
     * @param adCreativeButton
     */
    private void bindDownloadListener(final Button adCreativeButton, TTFeedAd ad) {
        // The button text follows the download state: start, progress, paused, failed, finished,
        // installed.
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {

            // Always returns true, so every callback below goes on to update the button.
            private boolean isValid() {
                return true;
            }

            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("开始下载");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // A zero or unknown total skips the division; otherwise the percentage is computed
                // in long arithmetic, e.g. 512 of 2048 bytes gives 512 * 100 / 2048 = 25%.
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("下载中 进度: 0");
                } else {
                    adCreativeButton.setText("下载中 进度: " + currBytes * 100 / totalBytes + "%");
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // Same zero-total guard as the active state, showing 0 instead of dividing.
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("下载暂停 进度 0");
                } else {
                    adCreativeButton.setText("下载暂停 进度: " + currBytes * 100 / totalBytes + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                adCreativeButton.setText("点击打开");
            }
        };
        //注册下载监听器
        ad.setDownloadListener(downloadListener);
    }


    /**
     * Requests a reward video for the given slot and orientation, with a reward of 10 gold, the
     * current uid and deep links enabled.
     */
    private void loadAd(String codeId, int orientation) {
        //第二步：创建激励视频所需参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)//setExpressViewAcceptedSize 单位 dp setImageAcceptedSize 单位像素
                .setRewardName("金币")
                .setRewardAmount(10)
                .setUserID(UserPrefs.getUid(mContext))
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();

        //第三步：请求广告，调用loadRewardVideoAd时会触发广告的请求流
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
            }

            //激励视频广告素材缓存成功，可在此回调后进行广告展示
            @Override
            public void onRewardVideoCached() {

            }

            //激励视频广告素材加载到内存回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored for onViewClicked to show later; each successful load replaces any ad
                // that was stored before.
                mttRewardVideoAd = ad;
                //TTRewardVideoAd 的生命周期回调
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // A long toast near the top of the screen, offset 200 px down, appears
                        // when the video starts.
                        CustomToast mToast = CustomToast.makeText(mContext, "看视频可以加速提现喔", Toast.LENGTH_LONG);
                        mToast.setGravity(Gravity.TOP, 0, 200);
                        mToast.show();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        //给广告看完页面，回调
                        if (adCloseListener != null) {
                            // The listener is told first, then videoCount posts the watched-video
                            // record to the server.
                            adCloseListener.onAdClose();
                        }
                        videoCount();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                            //重新加载广告
                            loadAd("935224091", TTAdConstant.VERTICAL);
                            // Before this check another reward ad is preloaded. If the last play
                            // was today, the count becomes the value read at click time plus one;
                            // otherwise it restarts at 1. Example: last play yesterday and stored
                            // count 5 gives 1. The timestamp is then set to now.
                            if (TimeUtils.isToday((Long) SharedPrefsUtils.getPreference(mContext, "mmd_ad_play_time", 0L))) {
                                SharedPrefsUtils.putPreference(mContext, "mmd_ad_num", ad_video_num + 1);
                            }else {
                                SharedPrefsUtils.putPreference(mContext, "mmd_ad_num", 1);
                            }
                            SharedPrefsUtils.putPreference(mContext, "mmd_ad_play_time", System.currentTimeMillis());
                    }

                    @Override
                    public void onVideoError() {
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

                // Only tracks whether a download has become active; onIdle clears the flag again.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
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
        });
    }



    /**
     * Loads one express ad sized to the screen width in dp minus 30, with height 0; e.g. 1080 px
     * at density 3 is 360 dp, so 330 dp is requested.
     */
    private void loadExpressAd(String adId) {
        // Clearing first means a failed or empty load leaves the container empty instead of
        // showing an older ad.
        ttContainer.removeAllViews();
        float expressViewWidth = ScreenUtils.px2dp((Activity) mContext,ScreenUtils.getScreenWidth((Activity)mContext));
        float expressViewHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressViewWidth-30,expressViewHeight)//期望模版广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                ttContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves mTTAd unchanged and the container empty.
                if (ads == null || ads.size() == 0){
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // Set before render so the render callbacks can measure how long rendering took.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Requests up to three feed ads, stores them in mData, and shows one of them in ttContainer as
     * a large-image or video layout.
     */
    private void loadFeedAd() {
        //step4:创建feed广告请求类型参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("935224866")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3) //请求广告数量为1到3条
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                for (TTFeedAd ad : ads) {
                    // Each ad gets the dialog's Activity so download-type ads can start downloads.
                    ad.setActivityForDownloadApp((Activity) mContext);
                    mData.add(ad);
                }

                // Picks index 0 to 2; if that is past the end, it falls back to the first ad, e.g.
                // with two ads and iNum 2 the index becomes 0.
                Random random = new Random();
                int iNum = random.nextInt(3);
                TTFeedAd ad = null;
                if (mData != null && mData.size() > 0) {
                    if (iNum >= mData.size()) {
                        ad = mData.get(0);
                    } else {
                        ad = mData.get(iNum);
                    }
                }
                if (ad == null) {
                    return;
                }
                // Only large-image and video modes are handled; any other image mode leaves
                // ttContainer unchanged.
                if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {//横向大图广告
                    View adView = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_large_pic_dialog, ttContainer, false);
                    tv_ad_title = adView.findViewById(R.id.tv_ad_title);
                    iv_image = adView.findViewById(R.id.iv_image);
                    iv_icon = adView.findViewById(R.id.iv_icon);
                    tv_ad_desc = adView.findViewById(R.id.tv_ad_desc);
                    btn_creative = adView.findViewById(R.id.btn_creative);

                    ttContainer.removeAllViews();
                    ttContainer.addView(adView);

                    List<TTImage> imageList = ad.getImageList();
                    if (imageList != null && !imageList.isEmpty()) {
                        TTImage image = imageList.get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(mContext).load(image.getImageUrl()).into(iv_image);
                        }
                    }
                    // When the description is empty, the title is shown in the description field
                    // instead.
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        tv_ad_desc.setText(ad.getDescription());
                    } else {
                        tv_ad_desc.setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        tv_ad_title.setText(ad.getTitle());
                    }
                    // The whole ttContainer is passed as the click area, so tapping anywhere on
                    // the ad counts as a click.
                    bindData(ttContainer, btn_creative, ad);
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {//视屏广告
                    View adView = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_large_video_dialog, ttContainer, false);
                    tv_ad_title = adView.findViewById(R.id.tv_ad_title);
                    iv_image = adView.findViewById(R.id.iv_image);
                    iv_icon = adView.findViewById(R.id.iv_icon);
                    tv_ad_desc = adView.findViewById(R.id.tv_ad_desc);
                    btn_creative = adView.findViewById(R.id.btn_creative);
                    iv_video = adView.findViewById(R.id.iv_video);

                    ttContainer.removeAllViews();
                    ttContainer.addView(adView);

                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        tv_ad_desc.setText(ad.getDescription());
                    } else {
                        tv_ad_desc.setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        tv_ad_title.setText(ad.getTitle());
                    }
                    View videoView = ad.getAdView();
                    // The SDK's video view is added only if it has no parent, since Android's
                    // addView throws for a view that already has one.
                    if (videoView != null && videoView.getParent() == null) {
                        iv_video.removeAllViews();
                        iv_video.addView(videoView);
                    }
                    bindData(ttContainer, btn_creative, ad);
                }
            }
        });
    }

    /**
     * Requests a full-screen video for the given slot and orientation and stores it in
     * mttFullVideoAd when it loads.
     */
    private void loadFullVideoAd(String codeId, int orientation) {
        //第二步：创建FullScreenVideoAdSlot 对象 全屏视频 FullScreenVideoAdSlot   插屏 InteractionAd 　AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)//setExpressViewAcceptedSize 单位 dp setImageAcceptedSize 单位像素
                .setOrientation(orientation)
                .build();
        //第三步：请求广告，调用加载全屏视频广告接口，并设置监听
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        //给广告看完页面，用户点击视频关闭，回调
                        if (adCloseListener != null) {
                            adCloseListener.onAdClose();
                        }
                        // Resets the daily count to 0 when the last play was not today, then
                        // stamps the play time and posts the watch record.
                        if (!TimeUtils.isToday((Long) SharedPrefsUtils.getPreference(mContext, "mmd_ad_play_time", 0L))) {
                            SharedPrefsUtils.putPreference(mContext, "mmd_ad_num", 0);
                        }
                        SharedPrefsUtils.putPreference(mContext, "mmd_ad_play_time", System.currentTimeMillis());
                        videoCount();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    @Override
    public void onADLoad() {
        // 广告成功加载后，可以在此处前缓存视频或者调用 showAD 展示加载的广告
        adLoaded = true;
        // getExpireTimestamp is treated as an elapsedRealtime value: now plus (expire minus
        // elapsed) turns it into a wall-clock Date.
        StringBuilder sb = new StringBuilder("load ad success ! expireTime = ");
        sb.append(new Date(System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime()));
        Log.e(TAG, "eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = " + rewardVideoAD.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
        Log.e(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.e(TAG, "onADShow");
        CustomToast mToast = CustomToast.makeText(mContext, "看视频可以加速提现喔", Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.TOP, 0, 200);
        mToast.show();
    }

    @Override
    public void onADExpose() {
        Log.e(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        Log.e(TAG, "onReward");
    }

    @Override
    public void onADClick() {
        // Reads the click URL from the ad's extras map for the log.
        Log.e(TAG, "onADClick clickUrl: " + rewardVideoAD.getExts().get("clickUrl"));
    }

    @Override
    public void onVideoComplete() {
        Log.e(TAG, "onVideoComplete");
        // Same daily reset as the full-screen close: the count goes back to 0 if the last play was
        // on an earlier day, then the play time is stamped.
        if (!TimeUtils.isToday((Long) SharedPrefsUtils.getPreference(mContext, "mmd_ad_play_time", 0L))) {
            SharedPrefsUtils.putPreference(mContext, "mmd_ad_num", 0);
        }
        SharedPrefsUtils.putPreference(mContext, "mmd_ad_play_time", System.currentTimeMillis());
    }

    @Override
    public void onADClose() {
        Log.e(TAG, "onADClose");
        //给广告看完页面，回调
        if (adCloseListener != null) {
            // As in the other SDK's close handler, the listener is notified before the watch
            // record is posted.
            adCloseListener.onAdClose();
        }
        videoCount();
    }


    @Override
    public void onError(AdError adError) {
        // Formats the error code and message with the default locale.
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
    }

    /**
     * 视频看完统计
     */
    private void videoCount() {
        // Builds JSON with the uid and the time in seconds, e.g. 1700000000123 ms becomes
        // "1700000000", then AES-encrypts it with the configured key and a generated session id.
        Map<String, String> map = new HashMap<>(16);
        map.put("uid", UserPrefs.getUid(mContext));
        long tamp = System.currentTimeMillis() / 1000;
        map.put("time", tamp + "");
        String jString = new Gson().toJson(map);
        String param = "";
        // If encryption throws, the exception is swallowed and param stays empty, and the request
        // is still sent.
        try {
            param = AesCipher.encrypt(jString, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {

        }
        // The request runs on the io scheduler and delivers on the main thread; onSuccess does
        // nothing with the response.
        UserApi.getOnline(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {

                    @Override
                    public void onSuccess(String content) {

                    }


                });
    }
}
