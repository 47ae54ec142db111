/*
 * Shows one scratch card: the launching intent supplies the card id, prize text and header
 * styling, and the server supplies the card's items and the winning text, which fill a two-column
 * grid under a scratch layer. When is_lock is 1, loadRewardVideo decides when setupResultView and
 * loadResult run, either on ad load or on load failure; otherwise onCreate runs them directly.
 * Finishing the scratch animates the winning cells, or the title when none win, and only after
 * those animations end does showResultDialog show the income dialog, whose button closes the
 * activity. Every request body is a JSON map encrypted with AesCipher and a fresh session id, and
 * the card response is decrypted with the sign it carries.
 */
package com.sydelor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.adapter.ScratchResultAdapter;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.bean.ScratchCardResult;
import com.sydelor.android.widget.CommonDialog;
import com.sydelor.android.widget.GridSpacingItemDecoration;
import com.sydelor.android.widget.ScratchCardView;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import app.config.ApiConfig;
import app.config.AppInitializer;
import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.util.ActivityStack;
import app.util.AesCipher;
import app.util.CustomToast;
import app.util.DeviceUtils2;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefsUtils;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScratchCardDetailActivity extends AppCompatActivity {
    private static final String TAG = "CardScratchRoomActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.scratch_result_for)
    ScratchCardView scratchResultFor;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rlayout_header)
    RelativeLayout rlayoutHeader;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @BindView(R.id.tv_most_prize)
    TextView tvMostPrize;

    @BindView(R.id.result_recyclerview)
    RecyclerView resultRecyclerview;


    private ScratchResultAdapter resultAdapter;
    /**
     * Shared with resultAdapter by reference, so fetchCardResult clears and refills this same list
     * instead of building a new adapter.
     */
    private List<String> gameItems = new ArrayList<>();

    private CommonDialog resultDialog, loadingDialog;

    private boolean completed;
    private View rootView;

    private CountDownTimer countDownTimer;
    /**
     * Positions in gameItems whose text occurs in the server's base string; filled by
     * fetchCardResult and read by the scratch completion listener to choose which cells to
     * animate.
     */
    private List<Integer> winIndexes = new ArrayList<>();

    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Set true by the first active-download callback from either ad; only the reward video's
     * onIdle sets it back to false.
     */
    private boolean adDownloading = false;

    /**
     * Views inside the result dialog's layout, looked up once in onCreate; adContainer also
     * receives the banner ad, so the banner appears inside that dialog.
     */
    private TextView dialogMoney, adVideoButton;
    private FrameLayout adContainer;

    //激励视频加载成功后为1，作为 is_ad 上报
    private int adFlag = 0;
    // 为1时先加载激励视频
    private int isLock = 0;
    private String mostPrize = "";
    /**
     * cardId starts from the intent and is then replaced by the server's value; duuid is empty
     * until fetchCardResult fills it, and queryGuaNum sends it.
     */
    private String cardId = "", code = "", duuid = "", unit = "", bgImg = "", bgColor = "";
    /**
     * Income text from the card result, copied into dialogMoney when the dialog opens.
     */
    private String income = "";
    private BaseData baseData;

    /**
     * Counts win animations that have fully shrunk back; the dialog opens when its size reaches
     * winIndexes.size().
     */
    private List<Integer> animatedIndexes = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK so its share and login callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_scratch_detail);
        ButterKnife.bind(this);
        BarUtils.setStatusBarLightMode(ScratchCardDetailActivity.this, true);
        BarUtils.setStatusBarColor(ScratchCardDetailActivity.this, Color.TRANSPARENT);
        PushAgent.getInstance(ScratchCardDetailActivity.this).onAppStart();
        ActivityStack.getInstance().push(ScratchCardDetailActivity.this);
        // May be null when nothing is stored under this key; it is null-checked before the banner
        // decision below.
        baseData = (BaseData) SharedPrefsUtils.getObject(ScratchCardDetailActivity.this, "mmd_base");

        if (getIntent() != null) {
            isLock = getIntent().getIntExtra("is_lock", 0);
            mostPrize = getIntent().getStringExtra("most_prize");
            cardId = getIntent().getStringExtra("card_id");
            code = getIntent().getStringExtra("code");
            unit = getIntent().getStringExtra("unit");
            bgImg = getIntent().getStringExtra("bg_img");
            bgColor = getIntent().getStringExtra("bg_color");
            tvMostPrize.setText("奖" + mostPrize + unit);
            if (!TextUtils.isEmpty(bgImg)) {
                ImageLoader.loadImageWithPlaceholder(ScratchCardDetailActivity.this, ivHeaderBg, bgImg, R.drawable.header_card_scratch_bg1);
            }
            if (!TextUtils.isEmpty(bgColor)) {
                // Color.parseColor expects a form such as #RRGGBB and throws
                // IllegalArgumentException for a string it cannot parse.
                scrollView.setBackgroundColor(Color.parseColor(bgColor));
            }
        }

        TTAdManager adManager = AppInitializer.getAdManager();
        AppInitializer.getAdManager().requestPermissionIfNecessary(ScratchCardDetailActivity.this);
        // The ad loader is built on the application context rather than the activity.
        adNative = adManager.createAdNative(getApplicationContext());

        View dialogView = View.inflate(ScratchCardDetailActivity.this, R.layout.dialog_scratch_result, null);
        resultDialog = new CommonDialog(ScratchCardDetailActivity.this, dialogView, 1.0f);
        // With both outside taps and back disabled, the dialog button is the only way out of the
        // dialog, and that button also finishes the activity.
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setCancelable(false);

        dialogMoney = dialogView.findViewById(R.id.tv_dialog_money);
        adVideoButton = dialogView.findViewById(R.id.tv_ad_video);
        adContainer = dialogView.findViewById(R.id.tt_container);

        adVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                finish();
            }
        });

        //判断是否需要加载激励视频
        if (isLock == 1) {
            loadRewardVideo("935224091", TTAdConstant.VERTICAL);
        } else {
            setupResultView();
            loadResult();
        }

        // The banner ad is requested only when the stored base data has is_check equal to 1.
        if (baseData != null && baseData.getIs_check() == 1) {
            loadNativeExpressAd("935224364");
        }

        countDownTimer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the app's activity stack before the scratch view frees its
        // bitmap.
        ActivityStack.getInstance().finishActivity(ScratchCardDetailActivity.this);
        scratchResultFor.releaseBitmap();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ScratchCardDetailActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(ScratchCardDetailActivity.this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private long renderStartTime = 0;

    /**
     * Sets up the loading dialog, the two-column result grid and the scratch layer, and registers
     * what happens on completion; the loading dialog stays up until fetchCardResult answers.
     */
    private void setupResultView() {
        View loadingView = View.inflate(ScratchCardDetailActivity.this, R.layout.dialog_loading, null);
        loadingDialog = new CommonDialog(ScratchCardDetailActivity.this, loadingView);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        loadingDialog.show();

        resultRecyclerview.setLayoutManager(new GridLayoutManager(ScratchCardDetailActivity.this, 2));
        // Spacing between grid cells is the dp_15 dimension, applied for a span count of 2.
        resultRecyclerview.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_15), true));
        resultAdapter = new ScratchResultAdapter(ScratchCardDetailActivity.this, gameItems);
        resultRecyclerview.setAdapter(resultAdapter);
        // Draws the result_fg drawable as the layer the user scratches away to uncover the grid.
        scratchResultFor.setUpLayer(R.drawable.result_fg);

        scratchResultFor.setOnCompleteListener(new ScratchCardView.OnCompleteListener() {
            @Override
            public void onComplete() {
                completed = true;
                if (winIndexes != null && winIndexes.size() > 0) {
                    for (int index : winIndexes) {
                        // Treats each adapter position as a child index, so every item must be
                        // laid out as a child of the grid at this point for the lookup to find its
                        // cell.
                        TextView content = resultRecyclerview.getChildAt(index).findViewById(R.id.tv_content);
                        // Each winning cell grows to double size and then returns to normal; only
                        // the end of the shrink adds its index. Example: items A,B,C,D with base
                        // AC give winIndexes [0, 2], and the dialog opens once, after both cells
                        // have shrunk back.
                        content.animate()
                                .scaleX(2.0F)
                                .scaleY(2.0F)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        content.animate().scaleX(1.0F).scaleY(1.0F).setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                animatedIndexes.add(index);
                                                if (animatedIndexes.size() == winIndexes.size()) {
                                                    showResultDialog();
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                } else {
                    // With no winning cells, the title alone pulses to 1.5 times its size and back
                    // before the dialog opens.
                    tvTitle.animate()
                            .scaleX(1.5F)
                            .scaleY(1.5F)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    tvTitle.animate().scaleX(1.0F).scaleY(1.0F).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            showResultDialog();
                                        }
                                    });
                                }
                            });
                }
                //友盟上报
                MobclickAgent.onEvent(ScratchCardDetailActivity.this, "guaka", DeviceUtils2.getChannel());
                //热云自定义事件设置
                Tracking.setEvent("event_3");
            }
        });
    }

    /**
     * The balance query runs in the background; the dialog shows at once with the income already
     * stored by fetchCardResult.
     */
    private void showResultDialog() {
        queryGuaNum();
        dialogMoney.setText(income);
        resultDialog.show();
    }

    /**
     * Posts the uid and the card's duuid to the scratch-result endpoint; a response without
     * gua_num, or one that is not JSON, is swallowed by the catch.
     */
    private void queryGuaNum() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserPrefs.getUid(ScratchCardDetailActivity.this));
        params.put("duuid", duuid);
        String param = new Gson().toJson(params);
        String sign = "";
        try {
            // If encryption throws, sign stays empty and the request is still sent.
            sign = AesCipher.encrypt(param, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception ignored) {

        }
        UserApi.getScratchResult(sign)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            jsonObject.getInt("gua_num");
                        } catch (Exception ignored) {

                        }
                    }
                });
    }

    /**
     * Called when the reward video closes; posts the uid and the current time in whole seconds,
     * for example 12345678 ms becoming 12345.
     */
    private void reportCardTime() {
        Map<String, String> params = new HashMap<>(16);
        params.put("uid", UserPrefs.getUid(ScratchCardDetailActivity.this));
        long time = System.currentTimeMillis() / 1000;
        params.put("time", "" + time);
        String param = new Gson().toJson(params);
        String sign = "";
        try {
            sign = AesCipher.encrypt(param, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception ignored) {

        }
        UserApi.getOnline(sign)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }
                });
    }

    /**
     * Single entry point the setup paths call to request the card result.
     */
    private void loadResult() {
        fetchCardResult();
    }

    //获取刮刮卡结果
    private void fetchCardResult() {
        // is_ad carries adFlag, so a card requested after the reward video loaded reports 1 and
        // any other request reports 0.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserPrefs.getUid(ScratchCardDetailActivity.this));
        params.put("card_id", cardId);
        params.put("is_ad", "" + adFlag);
        String param = new Gson().toJson(params);
        Log.e("CardScratch:", param);
        String sign = "";
        try {
            sign = AesCipher.encrypt(param, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception ignored) {

        }
        UserApi.getScratchInfo(sign)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a failed request the user sees a toast, the loading dialog closes and
                        // the activity finishes, because no card can be shown.
                        Toast.makeText(ScratchCardDetailActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The loading dialog closes before parsing, so a parse failure below
                        // leaves an empty grid rather than a stuck spinner.
                        loadingDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(data);
                            String sign = json.getString("sign");
                            // The response's param field is decrypted with the sign field from the
                            // same response as the third argument.
                            String params = AesCipher.decrypt(json.getString("param"),
                                    ApiConfig.encryptionKey, sign);
                            ScratchCardResult result = JsonUtils.fromJson(params, ScratchCardResult.class);
                            cardId = result.getCard_id();
                            duuid = result.getDuuid();
                            income = result.getIncome();
                            // An empty base leaves the grid and winIndexes empty, so completing
                            // the scratch takes the title-only animation path.
                            if (!TextUtils.isEmpty(result.getBase())) {
                                tvTitle.setText("“" + result.getBase() + "”");

                                // Items are comma-separated, and a win is a substring match
                                // against base. Example: base ABC with items A,X,BC gives
                                // winIndexes [0, 2].
                                String[] items = result.getGame().split(",");
                                for (int i = 0; i < items.length; i++) {
                                    if (result.getBase().contains(items[i])) {
                                        winIndexes.add(i);
                                    }
                                }

                                // The adapter receives the winning text before the list is
                                // refilled and redrawn.
                                resultAdapter.setWinResult(result.getBase());
                                gameItems.clear();
                                gameItems.addAll(Arrays.asList(items));
                                resultAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载激励视频
     */
    private void loadRewardVideo(String codeId, int orientation) {
        //封装激励视频的广告信息
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("") //奖励的名称
                .setRewardAmount(0)  //奖励的数量
                .setUserID(UserPrefs.getUid(ScratchCardDetailActivity.this))    //用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation)
                .build();


        // The listener's callbacks run on the ad SDK's schedule; the result view is only built
        // from inside them.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed ad load falls back to the card without a video, and adFlag stays 0.
                setupResultView();
                loadResult();
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告素材加载到，如title,视频url等,不一定已经缓存到本地
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                // Set before loadResult so the card request reports is_ad as 1.
                adFlag = 1;//表示已加载广告
                setupResultView();
                loadResult();
                // Listeners are attached before showRewardVideoAd so the show, close and
                // completion callbacks are caught; the ad shows as soon as its material arrives,
                // without waiting for onRewardVideoCached.
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        CustomToast toast = CustomToast.makeText(ScratchCardDetailActivity.this, "看视频可以加速提现喔", Toast.LENGTH_LONG);
                        // The toast is placed at the top of the screen, pushed down 200 pixels.
                        toast.setGravity(Gravity.TOP, 0, 200);
                        toast.show();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //广告条被点击回调
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the video reports time online; the card itself was already
                        // requested when the ad loaded.
                        reportCardTime();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        //设置热云上报
                        Tracking.setEvent("event_4");
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error starts the result view and fetch only when
                        // onRewardVideoAdLoad has not already done so.
                        if (resultAdapter == null) {
                            setupResultView();
                            loadResult();
                        }
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                        //跳过回调
                    }

                });
                // Tracks download state for ads that offer an app download; only active and idle
                // states change adDownloading.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        adDownloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!adDownloading) {
                            adDownloading = true;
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
                rewardVideoAd.showRewardVideoAd(ScratchCardDetailActivity.this);
            }
        });
    }

    /**
     * 加载模板Banner广告
     */
    private void loadNativeExpressAd(String codeId) {
        // Clears any earlier banner before a new request.
        adContainer.removeAllViews();

        // Width in dp is the screen width converted from pixels minus 30, for example 1080 px at
        // density 3 giving 360 dp and then 330 dp.
        float expressViewWidth = ScreenUtils.px2dp(ScratchCardDetailActivity.this, ScreenUtils.getScreenWidth(ScratchCardDetailActivity.this)) - 30;
        float expressViewHeight = 0;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed banner load leaves the container empty.
                adContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result list is ignored and leaves the container as it was.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                bindExpressAd(expressAd);
                // Render time is measured from here; the render outcome arrives in the listener
                // set by bindExpressAd.
                renderStartTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

    /**
     * Holds the banner that is currently rendering or shown.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Attaches the render and click listener to the banner and, for download-type ads only, a
     * download listener.
     */
    private void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs how many milliseconds rendering took before it failed; the container is
                // left as it was.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - renderStartTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - renderStartTime));
                // The rendered view replaces whatever the container held, so only one banner shows
                // at a time.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        //仅交互类型为4的广告设置下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Shares adDownloading with the reward video's listener, so a download from either
                // ad sets it.
                if (!adDownloading) {
                    adDownloading = true;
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

}
