/*
 * Runs a three-round, timed picture-puzzle session and reports its result to the server. onCreate
 * reads a puzzle id and a revive percentage from the intent, then startGame fetches the encrypted
 * puzzle data, and GamePintuLayout callbacks start a countdown for each round that ends in
 * onGameFinished. Each finished round adds a signed record to resultList, and showRewardDialog
 * either starts the next round or, once progressStep reaches 4, opens the reward dialog and posts
 * the whole session through reportResult. Reward-video, feed and express ads are loaded through
 * the ad SDK, and their callbacks share adType, doubled and the dialog views with the game flow.
 */
package com.sydelor.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.base.BaseCommonActivity;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.bean.PuzzleBean;
import com.sydelor.android.widget.CommonDialog;
import com.sydelor.android.widget.CommonDialog2;
import com.sydelor.android.widget.GamePintuLayout;
import com.sydelor.android.widget.SquareView;

import app.config.ApiConfig;
import app.config.AppInitializer;
import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.util.AesCipher;
import app.util.CustomToast;
import app.util.DeviceUtils2;
import app.util.JsonUtils;
import app.util.NumberUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefsUtils;
import app.core.common.util.SignUtils;
import app.util.UserPrefs;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PuzzleDetailActivity extends BaseCommonActivity {

    @BindView(R.id.game_cover)
    SquareView gameCover;
    @BindView(R.id.id_gameview)
    GamePintuLayout gameLayout;//拼图布局
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;//倒计时
    @BindView(R.id.tv_bi)
    TextView tvBi;  // 金币
    @BindView(R.id.tv_money)
    TextView tvMoney;   // 余额
    @BindView(R.id.tv_game_count_down)
    TextView tvGameCountDown;   //游戏开始时的4-0
    @BindView(R.id.iv_result)
    ImageView ivGameResult; //结果
    @BindView(R.id.tv_progress2)
    TextView tvProgress;    // 第几关
    /**
     * Built again each time all three rounds end; its views are the ones that reportResult and the
     * ad-close callbacks later rewrite.
     */
    private CommonDialog resultDialog;
    private ImageView adIconView;
    /**
     * Assigned only inside showRewardDialog, so code that touches them (reportResult's response,
     * the doubling in onAdClose) expects the reward dialog to have been built first.
     */
    private TextView dialogDescText, dialogMoneyText, adVideoText, dialogNextText;
    private TextView adTitleText, adDescText;
    private Button adButton;
    private FrameLayout adVideoContainer, adContainer;
    /**
     * Holds the last loaded ad of each kind until it is shown; rewardVideoAd is set to null once
     * shown so the same ad is never played twice.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    private TTRewardVideoAd rewardVideoAd;
    private TTNativeExpressAd expressAd;
    private Context context;
    private TTAdNative adNative;
    private final static String TAG = "QuestionDetailActivity";
    private CountDownTimer countDownTimer;
    private ImageView adImageView;
    private BaseData baseData;
    /**
     * Puzzle id from the launching intent, sent with every puzzle request.
     */
    private String pid = "";
    /**
     * Number of the next round to start, counting from 1, and incremented right after each round
     * is set up. So while round 1 runs it holds 2, and while round 3 runs it holds 4, which is the
     * value the timers and showRewardDialog test.
     */
    private int progressStep = 1;
    private boolean rewardShown;
    /**
     * Feed ads from every successful load are appended here and never removed, so later picks can
     * land on an ad from an earlier load.
     */
    private List<TTFeedAd> feedAds = new ArrayList<>();
    /**
     * Created with the activity on the main thread; it runs the delayed round starts and result
     * dialogs, and stopLevel clears it.
     */
    private Handler handler = new Handler();
    /**
     * 0 means the ad-close callback continues the game by calling showRewardDialog; the
     * double-reward button sets it to 1, which makes the close callback double the shown coins
     * instead.
     */
    private int adType;//广告类型
    /**
     * Set when a reward video started from the double button completes, and sent as is_double in
     * reportResult.
     */
    private boolean doubled;
    /**
     * Read from the "pth_ad_num" preference when the double button is clicked, then written back
     * plus one after the reward ad closes.
     */
    private int dailyAdNum;//当日广告数量

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The SDK's ad loader must exist before startGame, because startGame preloads a reward
        // video through adNative.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_detail);
        ButterKnife.bind(this);
        this.context = this;
        if (getIntent() != null) {
            pid = getIntent().getStringExtra("pid");
            // The "pr" extra is the revive chance in percent; with the default 0 the revive dialog
            // never appears, because a random value from 0 to 99 is never below 0.
            failChancePercent = getIntent().getIntExtra("pr", 0);
        }
        // May be null if nothing was stored; each use of baseData checks for that, and a null
        // value hides the double button and the express ad.
        baseData = (BaseData) SharedPrefsUtils.getObject(this, "mmd_base");
        //初始化sdk
        TTAdManager ttAdManager = AppInitializer.getAdManager();
        //(可选，强烈建议在合适的时机调用):申请部分权限，如read_phone_state,防止获取不了imei时候，下载类广告没有填充的问题。
        AppInitializer.getAdManager().requestPermissionIfNecessary(this);
        //创建ttadNative对象,用于调用广告请求
        adNative = ttAdManager.createAdNative(this);
        startGame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the round timer and drops pending delayed steps so none of them reaches views
        // after destruction.
        stopLevel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen: the level's timer and pending steps stop now, not only at the later
        // destroy, so none of them restarts the game or opens a dialog on the closing screen.
        if (isFinishing()) {
            stopLevel();
        }
    }

    /**
     * Cancels only the round countdown held in the countDownTimer field and removes every pending
     * Runnable on handler: the 1-second result delays and the 2-second round starts. The reward
     * dialog's own timer is a local variable and is not touched here.
     */
    private void stopLevel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 重置游戏
     */
    private void resetGame() {
        // Puts the session counters back to a first-round state and restores the cover and start
        // countdown hidden by showGameResultIcon. startGame then creates a new resultList and
        // requests the puzzle again.
        progressStep = 1;
        adCount = 0;
        successCount = 0;
        ivGameResult.setVisibility(View.GONE);
        tvGameCountDown.setVisibility(View.VISIBLE);
        gameCover.setVisibility(View.VISIBLE);
        tvCountDown.setText("10");
        doubled = false;
        startGame();
    }

    /**
     * 答错后的复活弹窗，关闭则退出
     */
    private void showFinishDialog() {
        // Offered after a lost round when the random roll falls under failChancePercent; it cannot
        // be cancelled by back or outside touch, so the user must either revive or close.
        CommonDialog2 dialog = new CommonDialog2(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(tvBi.getText())) {
            // Shows the coin total and its money value at 10000 coins per yuan, e.g. a tvBi of
            // "5000" gives 5000 divided by 10000, which is 0.5, formatted by
            // NumberUtils.formatThreeDecimals.
            dialog.setData("答错了", true, tvBi.getText().toString() + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(tvBi.getText().toString()) / 10000f) + "元", "马上复活", true, false);
        }
        dialog.setOnAdCloseListener(() -> {
            // Reviving counts one watched ad and scores the lost round as a success, so the reward
            // formula pays successMoney for it.
            adCount++;
            successCount++;//复活：本关记为已拼好
            dialog.dismiss();
            long endTime = System.currentTimeMillis();
            Map<String, String> params = new HashMap<>(2);
            params.put("end_time", "" + endTime);
            // The record is signed again over getCorrectResult instead of getResult, with the same
            // uid, end time and uuid fields that onGameFinished uses.
            params.put("sign", SignUtils.sign(gameLayout.getCorrectResult() + UserPrefs.getUid(this) + endTime + uuid));
            // Replaces the failed record that onGameFinished just appended, so resultList keeps
            // one entry per round; this relies on onGameFinished having added it first.
            resultList.set(resultList.size() - 1, params);
            // Continues exactly as a finished round would: the next round, or the reward dialog
            // after the third.
            showRewardDialog();
        });
        dialog.setOnDialogListener(new CommonDialog2.OnDialogListener() {
            @Override
            public void onNext() {
            }

            @Override
            public void onVideoBtn() {
            }

            @Override
            public void onClose() {
                // Closing without reviving ends the whole activity, not just the round.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Session id returned with the puzzle; it is part of every round signature and of the reported
     * result.
     */
    String uuid = "";

    /**
     * 提交游戏结果
     */
    private void reportResult() {
        // Sends the session summary: the ad count, the success count, whether the reward was
        // doubled, and the per-round signed records serialized as a JSON string inside the JSON
        // payload.
        Map<String, String> map = new HashMap<>(16);
        map.put("uid", UserPrefs.getUid(this));
        map.put("uuid", uuid);
        map.put("ad_num", "" + adCount);
        map.put("success_num", "" + successCount);
        map.put("is_double", doubled ? "1" : "0");//是否双倍领取
        map.put("result_data", new Gson().toJson(resultList));
        String json = new Gson().toJson(map);
        String base64Param = "";
        try {
            // The payload is AES-encrypted with a fresh session id from DeviceUtils2; if
            // encryption throws, base64Param stays empty and the request is still sent.
            base64Param = AesCipher.encrypt(json, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {
        }
        // Called when the reward dialog opens and again after a doubling video completes, so the
        // server can see the same session twice with is_double 0 and then 1.
        UserApi.getPtResult(base64Param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String sign = jsonObject.getString("sign");
                    String param = jsonObject.getString("param");
                    // The response carries its own "sign", which is used as the third argument to
                    // decrypt, the same position the session id takes when encrypting.
                    param = AesCipher.decrypt(param, ApiConfig.encryptionKey, sign);
                    JSONObject paramObject = new JSONObject(param);
                    String my_customs = paramObject.getString("my_customs");
                    String balance = paramObject.getString("balance");
                    String money = paramObject.getString("money");
                    // is_finish drives the dialog's next button: 0 restarts a new session through
                    // resetGame, 1 finishes the activity.
                    isFinish = paramObject.getInt("is_finish");
                    tvMoney.setText(balance);
                    tvBi.setText(money);
                    if (!TextUtils.isEmpty(money)) {
                        // Updates the dialog's coin line with the server's new total, using the
                        // same 10000-coins-per-yuan display as the rest of the screen.
                        dialogDescText.setText(money + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(money) / 10000f) + "元");
                    }
                    if (isFinish == 1) {
                        // Overwrites the countdown label at once; the dialog timer's onFinish sets
                        // the same text again after it runs.
                        dialogNextText.setText("闯关结束");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 广告关闭后上报时间
     */
    private void reportStart() {
        // Tells the server that an ad just closed, with the time in whole seconds; the response
        // body is ignored.
        Map<String, String> map = new HashMap<>(16);
        map.put("uid", UserPrefs.getUid(this));
        map.put("time", "" + (System.currentTimeMillis() / 1000));
        String json = new Gson().toJson(map);
        String base64Param = "";
        try {
            base64Param = AesCipher.encrypt(json, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {
        }
        UserApi.getOnline(base64Param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String data) {

            }
        });
    }

    /**
     * 加载信息流广告
     */
    private void loadFeedAd() {
        // Asks for up to three feed ads; the results fill adContainer, which is only assigned once
        // showRewardDialog has built the reward dialog.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FEED_AD_CODE_ID") //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3) //请求广告数量为1到3条
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (TTFeedAd ttFeedAd : list) {
                    // Each ad gets this activity so download-type ads can start their downloads
                    // from it.
                    ttFeedAd.setActivityForDownloadApp((Activity) context);
                    feedAds.add(ttFeedAd);
                }
                Random random = new Random();
                // Picks one ad at random from indexes 0 to 2 and falls back to index 0 when the
                // list is shorter, e.g. with 2 ads a roll of 2 shows the first ad.
                int rand = random.nextInt(3);
                TTFeedAd ttFeedAd = null;
                if (feedAds != null && feedAds.size() > 0) {
                    if (rand >= feedAds.size()) {
                        ttFeedAd = feedAds.get(0);
                    } else {
                        ttFeedAd = feedAds.get(rand);
                    }
                }
                if (ttFeedAd == null) {
                    return;
                }
                // Only large-image and video ads are shown; an ad in any other image mode leaves
                // the container as it was.
                if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    //大图展示
                    View view = LayoutInflater.from(PuzzleDetailActivity.this.context).inflate(R.layout.listitem_ad_large_pic_dialog, adContainer, false);
                    adTitleText = view.findViewById(R.id.tv_ad_title);
                    adImageView = view.findViewById(R.id.iv_image);
                    adIconView = view.findViewById(R.id.iv_icon);
                    adDescText = view.findViewById(R.id.tv_ad_desc);
                    adButton = view.findViewById(R.id.btn_creative);
                    // The container is cleared first so an ad from an earlier load is replaced
                    // rather than stacked.
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                    if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                        TTImage image = ttFeedAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(context).load(image.getImageUrl()).into(adImageView);
                        }
                    }

                    if (!TextUtils.isEmpty(ttFeedAd.getDescription()))
                        adDescText.setText(ttFeedAd.getDescription());
                    else
                        adDescText.setText(ttFeedAd.getTitle());

                    if (!TextUtils.isEmpty(ttFeedAd.getTitle()))
                        adTitleText.setText(ttFeedAd.getTitle());

                    bindFeedAdView(adContainer, adButton, ttFeedAd);
                } else if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    //视频广告
                    View view = LayoutInflater.from(PuzzleDetailActivity.this.context).inflate(R.layout.listitem_ad_large_video_dialog, adContainer, false);
                    adTitleText = view.findViewById(R.id.tv_ad_title);
                    adImageView = view.findViewById(R.id.iv_image);
                    adIconView = view.findViewById(R.id.iv_icon);
                    adDescText = view.findViewById(R.id.tv_ad_desc);
                    adButton = view.findViewById(R.id.btn_creative);
                    adVideoContainer = view.findViewById(R.id.iv_video);
                    adContainer.removeAllViews();
                    adContainer.addView(view);

                    if (!TextUtils.isEmpty(ttFeedAd.getDescription()))
                        adDescText.setText(ttFeedAd.getDescription());
                    else
                        adDescText.setText(ttFeedAd.getTitle());

                    if (!TextUtils.isEmpty(ttFeedAd.getTitle()))
                        adTitleText.setText(ttFeedAd.getTitle());

                    View videoView = ttFeedAd.getAdView();
                    // The SDK's video view is added only if it has no parent, since a view that is
                    // already attached cannot be added to a second parent.
                    if (videoView != null && videoView.getParent() == null) {
                        adVideoContainer.removeAllViews();
                        adVideoContainer.addView(videoView);
                    }
                    // Binding registers clicks on the whole container, and the button label
                    // follows the ad's interaction type.
                    bindFeedAdView(adContainer, adButton, ttFeedAd);
                }
            }
        });
    }

    /**
     * 结果弹窗
     */
    private void showRewardDialog() {
        // progressStep reaches 4 only after the third round has been set up, so this branch runs
        // once per session, after the last round ends.
        if (progressStep >= 4) {
            //三关结束，展示结果弹窗
            View view = View.inflate(this, R.layout.dialog_common, null);
            resultDialog = new CommonDialog(this, view, 1f);
            TextView closeText = view.findViewById(R.id.tv_dialog_close);
            ImageView closeImage = view.findViewById(R.id.iv_close);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                    finish();
                }
            });
            TextView dialogTitleText = view.findViewById(R.id.tv_dialog_title);
            dialogDescText = view.findViewById(R.id.tv_dialog_desc);
            dialogMoneyText = view.findViewById(R.id.tv_dialog_money);
            adVideoText = view.findViewById(R.id.tv_ad_video);

            // The double-reward button and the express ad both depend on baseData's is_check flag
            // being 1.
            if (baseData != null && baseData.getIs_check() == 1) {
                adVideoText.setVisibility(View.VISIBLE);
            } else {
                adVideoText.setVisibility(View.GONE);
            }
            adVideoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adType = 1;
                    // The daily count is captured now, before the video plays, and the reward ad's
                    // close callback stores this value plus one.
                    dailyAdNum = (int) SharedPrefsUtils.getPreference(PuzzleDetailActivity.this, "pth_ad_num", 0);
                    if (rewardVideoAd != null) {
                        // A cached ad is shown and then dropped; with no cached ad, a new one is
                        // only loaded, and the user must tap again once it has arrived.
                        rewardVideoAd.showRewardVideoAd(PuzzleDetailActivity.this);
                        rewardVideoAd = null;
                    } else {
                        loadRewardVideoAd("YOUR_REWARD_VIDEO_CODE_ID", TTAdConstant.VERTICAL);
                    }
                }
            });
            adContainer = view.findViewById(R.id.tt_container);
            dialogNextText = view.findViewById(R.id.tv_dialog_next);
            dialogNextText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                    // isFinish comes from the reportResult response; if that response has not
                    // arrived yet, the value from the previous session (0 at first) decides.
                    if (isFinish == 0) {
                        resetGame();
                    } else {
                        finish();
                    }
                }
            });
            if (baseData != null && baseData.getIs_check() == 1) {
                loadExpressAd("YOUR_EXPRESS_AD_CODE_ID");
            }
            resultDialog.setCancelable(false);
            resultDialog.setCanceledOnTouchOutside(false);
            dialogTitleText.setText("闯关奖励");
            if (!TextUtils.isEmpty(tvBi.getText())) {
                dialogDescText.setText(tvBi.getText().toString() + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(tvBi.getText().toString()) / 10000f) + "元");
            }
            // Pays successMoney for each won round and errorMoney for each lost one out of three,
            // e.g. 100 and 20 with 2 wins give 2×100 + 1×20 = 220, shown as "220金币".
            dialogMoneyText.setText(successMoney * successCount + errorMoney * (3 - successCount) + "金币");
            adVideoText.setText("看视频奖励翻1-5倍");
            closeImage.setVisibility(View.GONE);
            // Next and close stay locked until the 4-second countdown below finishes, which holds
            // the dialog on screen at least that long.
            dialogNextText.setClickable(false);
            // A local timer, separate from the countDownTimer field that the rounds use.
            CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
                public void onTick(long millisUntilFinished) {
                    long remain = millisUntilFinished / 1000;
                    closeText.setText(remain + "");
                    dialogNextText.setText("马上闯下一关（" + remain + "s）");
                }

                public void onFinish() {
                    closeText.setText("");
                    closeImage.setVisibility(View.VISIBLE);
                    dialogNextText.setText("马上闯下一关");
                    dialogNextText.setClickable(true);
                    if (isFinish == 1) {
                        dialogNextText.setText("闯关结束");
                    }
                }
            };
            // Shows the dialog only while the activity is still open, but the result is reported
            // in either case.
            if (resultDialog != null && !isFinishing()) {
                countDownTimer.start();
                resultDialog.show();
            }
            reportResult();
        } else {
            //开始下一关
            gameLayout.gameInit(gameInfo, progressStep == 3 ? 3 : 2);
            // Post-increment: shows the round now starting, e.g. "2/3", then moves progressStep to
            // 3.
            tvProgress.setText(progressStep++ + "/3");
        }
    }


    /**
     * Puzzle info from the first response, reused to set up rounds 2 and 3 without a new request.
     */
    private String gameInfo;
    private int successCount;//成功个数
    /**
     * One signed map per finished round, holding end_time and sign, created fresh by startGame.
     */
    private ArrayList<Map<String, String>> resultList;
    /**
     * Per-round coin amounts from the puzzle response: successMoney for a won round, errorMoney
     * for a lost one.
     */
    private int successMoney;//金币
    private int errorMoney;//金币
    private int failChancePercent;  //答错了的复活几率
    private int isFinish;//是否已闯关结束

    private void startGame() {
        // A new resultList is needed before the first round ends, because onGameFinished appends
        // to it.
        resultList = new ArrayList<>();
        // Preloads a reward video so the double button can show it right away.
        loadRewardVideoAd("YOUR_REWARD_VIDEO_CODE_ID", TTAdConstant.VERTICAL);
        requestPuzzle();
    }

    private void requestPuzzle() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserPrefs.getUid(this));
        map.put("pid", pid);
        String json = new Gson().toJson(map);
        // Logs the plain request JSON and, below, the decrypted response.
        Log.e("Question:reqData:", json);
        String base64Param = "";
        try {
            base64Param = AesCipher.encrypt(json, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {
        }
        UserApi.getPtInfo(base64Param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String sign = jsonObject.getString("sign");
                    String param = jsonObject.getString("param");
                    Log.e("Question:decrypt:json", jsonObject.toString());
                    param = AesCipher.decrypt(param, ApiConfig.encryptionKey, sign);
                    Log.e("Question:decrypt:", param);
                    // The decrypted payload sets the session uuid, the per-round amounts and the
                    // coin and balance labels before the board is set up.
                    PuzzleBean puzzleBean = JsonUtils.fromJson(param, PuzzleBean.class);
                    uuid = puzzleBean.getUuid();
                    successMoney = puzzleBean.getSuccess_money();
                    errorMoney = puzzleBean.getError_money();
                    if (puzzleBean.getUser() != null) {
                        tvBi.setText(puzzleBean.getUser().getMoney());
                        tvMoney.setText(puzzleBean.getUser().getBalance());
                    }
                    // The game starts only when the response has non-empty puzzle info; otherwise
                    // the screen stays on its cover with no timer running.
                    if (puzzleBean.getInfo() != null && puzzleBean.getInfo().length() > 0) {
                        gameInfo = puzzleBean.getInfo();
                        // The listener is set again on every session start and replaces the
                        // previous one; its callbacks read progressStep to tell the rounds apart.
                        gameLayout.setGameStateListener(new GamePintuLayout.GameStateListener() {
                            @Override
                            public void onSuccess() {
                                onGameFinished(true);
                            }

                            @Override
                            public void onInited() {
                                // progressStep is 2 only while the first round is being set up, so
                                // only round 1 gets the visible 4-to-0 countdown; later rounds
                                // start after a plain 2-second delay.
                                if (progressStep == 2) {
                                    // Kept in the countDownTimer field so stopLevel can cancel it;
                                    // onGameStarted then replaces it with the round timer.
                                    countDownTimer = new CountDownTimer(4000, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                            long remain = millisUntilFinished / 1000;
                                            tvGameCountDown.setText(remain + "");
                                        }

                                        public void onFinish() {
                                            tvGameCountDown.setText("0");
                                            gameCover.setVisibility(View.GONE);
                                            gameLayout.gameStart();
                                        }
                                    };
                                    tvGameCountDown.setText("4");
                                    countDownTimer.start();
                                } else {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            gameCover.setVisibility(View.GONE);
                                            gameLayout.gameStart();
                                        }
                                    }, 2000);
                                }
                            }

                            @Override
                            public void onGameStarted() {
                                int countTime;
                                // progressStep is 4 while round 3 runs, so the last round gets 30
                                // seconds and rounds 1 and 2 get 10.
                                if (progressStep == 4) {
                                    countTime = 30 * 1000;
                                } else {
                                    countTime = 10 * 1000;
                                }
                                tvCountDown.setText("" + countTime / 1000);
                                countDownTimer = new CountDownTimer(countTime, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        long remain = millisUntilFinished / 1000;
                                        tvCountDown.setText("" + remain);
                                    }

                                    public void onFinish() {
                                        // Running out of time counts as a lost round.
                                        onGameFinished(false);
                                    }
                                };
                                countDownTimer.start();
                            }

                            @Override
                            public void onLoadPicFailed() {
                                Toast.makeText(PuzzleDetailActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                            }
                        });
                        // The board is set up with 2, and onInited then starts round 1.
                        gameLayout.gameInit(puzzleBean.getInfo(), 2);
                        tvProgress.setText(progressStep++ + "/3");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onGameFinished(boolean success) {
        // Cancelling first stops a solved round from also ending in a timeout; the field is always
        // set here, because onGameStarted assigns it before any round can end.
        countDownTimer.cancel();
        long endTime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>(2);
        params.put("end_time", "" + endTime);
        // The signature covers the board result, the uid, the end time in milliseconds and the
        // session uuid, concatenated in that order.
        params.put("sign", SignUtils.sign(gameLayout.getResult() + UserPrefs.getUid(PuzzleDetailActivity.this) + endTime + uuid));
        resultList.add(params);
        if (success) {
            successCount++;
            showGameResultIcon(true);
            // The 1-second delay leaves the right or wrong icon visible before the next round or
            // the dialog.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRewardDialog();
                }
            }, 1000);
        } else {
            showGameResultIcon(false);
            tvCountDown.setText("0");
            gameLayout.gameStop();
            // nextInt(100) gives 0 to 99, so a failChancePercent of 30 offers the revive dialog
            // for 30 of the 100 values, about 30% of lost rounds.
            Random random = new Random(System.currentTimeMillis());
            int i = random.nextInt(100);
            // The revive dialog is never offered while the activity is finishing; in that case the
            // flow goes on to showRewardDialog.
            if (!isFinishing() && i < failChancePercent) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFinishDialog();
                    }
                }, 1000);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRewardDialog();
                    }
                }, 1000);
            }
        }
    }

    /**
     * 显示答题结果图标
     *
     * @param success 是否答对
     */
    private void showGameResultIcon(boolean success) {
        // Shows the right or wrong image, hides the start countdown and puts the cover back over
        // the board until the next round starts.
        if (success) {
            ivGameResult.setImageResource(R.drawable.game_right);
        } else {
            ivGameResult.setImageResource(R.drawable.game_wrong);
        }
        ivGameResult.setVisibility(View.VISIBLE);
        tvGameCountDown.setVisibility(View.GONE);
        gameCover.setVisibility(View.VISIBLE);
    }


    /**
     * Counts watched ads in the session, sent as ad_num; in the shown code only a revive raises
     * it.
     */
    private int adCount = 0;//播放广告的个数


    /**
     * 加载自定义全屏广告
     */
    private void loadFullScreenVideoAd(String codeID, int orientation) {
        //创建全屏视频广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //请求广告
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The loaded ad is kept but not shown here; its close callback follows the same
                // adType rules as the reward video.
                fullScreenVideoAd = ad;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // With adType 0 the close continues the game flow; otherwise the shown
                        // coins are doubled, without checking doubled.
                        if (adType == 0) {
                            showRewardDialog();
                        } else {
                            try {
                                if (!TextUtils.isEmpty(dialogMoneyText.getText())) {
                                    // Drops the two-character "金币" suffix before parsing, e.g.
                                    // "220金币" becomes "220" and then "440金币".
                                    String money = dialogMoneyText.getText().toString().substring(0, dialogMoneyText.getText().length() - 2);
                                    dialogMoneyText.setText(Integer.parseInt(money) * 2 + "金币");
                                    adVideoText.setClickable(false);
                                    adVideoText.setText("金币已翻倍");
                                    adVideoText.setBackground(getResources().getDrawable(R.drawable.shape_gray_task));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // After a close, the daily counter is set back to 0 when the last recorded
                        // play was not today; this callback never increments it.
                        if (!TimeUtils.isToday((long) SharedPrefsUtils.getPreference(context, "pth_ad_play_time", 0l))) {
                            SharedPrefsUtils.putPreference(context, "pth_ad_num", 0);
                        }
                        SharedPrefsUtils.putPreference(context, "pth_ad_play_time", System.currentTimeMillis());
                        reportStart();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Finishing or skipping a video started from the double button marks the
                        // reward as doubled and reports it again; either way a fresh reward video
                        // is preloaded.
                        if (adType == 0) {
                            doubled = false;
                        } else {
                            doubled = true;
                            reportResult();
                        }
                        loadRewardVideoAd("YOUR_REWARD_VIDEO_CODE_ID", TTAdConstant.VERTICAL);
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adType == 0) {
                            doubled = false;
                        } else {
                            doubled = true;
                            reportResult();
                        }
                        loadRewardVideoAd("YOUR_REWARD_VIDEO_CODE_ID", TTAdConstant.VERTICAL);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    private void loadRewardVideoAd(String codeID, int orientation) {
        //创建激励视频广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                .setUserID(UserPrefs.getUid(this))//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告素材加载到，如title,视频url等，不包括视频文件
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Keeps the loaded ad for the double button; the SDK calls onRewardVideoAdLoad
                // once the ad's material is available.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        CustomToast toast = CustomToast.makeText(PuzzleDetailActivity.this, "看视频可以加速提现喔", Toast.LENGTH_LONG);
                        // Shows the toast 200 pixels below the top of the screen.
                        toast.setGravity(Gravity.TOP, 0, 200);
                        toast.show();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // The reward ad runs its close before any doubling only when adType is 0;
                        // after a completed video with adType 1, doubled is already true here and
                        // the coin text is doubled once.
                        if (adType == 0) {
                            showRewardDialog();
                        } else if (doubled) {
                            try {
                                if (!TextUtils.isEmpty(dialogMoneyText.getText())) {
                                    String money = dialogMoneyText.getText().toString().substring(0, dialogMoneyText.getText().length() - 2);
                                    dialogMoneyText.setText(Integer.parseInt(money) * 2 + "金币");
                                    adVideoText.setClickable(false);
                                    adVideoText.setText("金币已翻倍");
                                    adVideoText.setBackground(getResources().getDrawable(R.drawable.shape_gray_task));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Counts ads per day: if the last play was today the stored count becomes
                        // dailyAdNum + 1, e.g. 2 becomes 3, otherwise the count restarts at 1. The
                        // play time is then set to now.
                        if (TimeUtils.isToday((long) SharedPrefsUtils.getPreference(context, "pth_ad_play_time", 0l))) {
                            SharedPrefsUtils.putPreference(context, "pth_ad_num", dailyAdNum + 1);
                        } else {
                            SharedPrefsUtils.putPreference(context, "pth_ad_num", 1);
                        }
                        SharedPrefsUtils.putPreference(context, "pth_ad_play_time", System.currentTimeMillis());
                        reportStart();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (adType == 0) {
                            doubled = false;
                        } else {
                            // Completing the video sets doubled before the close callback reads
                            // it, and reportResult sends is_double 1.
                            doubled = true;
                            reportResult();
                        }
                        // Preloads the next reward video right away so a later tap finds a cached
                        // ad.
                        loadRewardVideoAd("YOUR_REWARD_VIDEO_CODE_ID", TTAdConstant.VERTICAL);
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
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Records whether an ad's app download is in progress: true from the first
                        // progress event, false on idle.
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloading) {
                            downloading = true;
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
        });
    }

    /**
     * Shared by the reward-video and express-ad download listeners.
     */
    private boolean downloading = false;

    /**
     * 信息流广告和交互
     *
     * @param view 广告容器
     */
    private void bindFeedAdView(View view, Button adButton, TTFeedAd ttFeedAd) {
        // The whole container is registered as the click area and the button as the creative view,
        // so the SDK handles taps on either.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adButton);
        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        ttFeedAd.registerViewForInteraction((ViewGroup) view, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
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
        TTImage adImage = ttFeedAd.getIcon();
        if (adImage != null && adImage.isValid()) {
            // The icon is loaded into adIconView, which loadFeedAd assigns from the layout it has
            // just inflated.
            Glide.with(context).load(adImage.getImageUrl()).into(adIconView);
        }
        int interactionType = ttFeedAd.getInteractionType();
        switch (interactionType) {
            // Download ads get a button that bindDownloadButton keeps updated with download
            // progress.
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                if (context instanceof Activity) {
                    ttFeedAd.setActivityForDownloadApp((Activity) context);
                }
                adButton.setVisibility(View.VISIBLE);
                bindDownloadButton(adButton, ttFeedAd);
                break;
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                adButton.setVisibility(View.GONE);
                adButton.setVisibility(View.VISIBLE);
                adButton.setText("查看详情");
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                adButton.setVisibility(View.VISIBLE);
                adButton.setText("立即拨打");
                break;
            default:
                adButton.setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites the button label on each download event; isActive always returns true, so each
     * callback updates it.
     */
    private void bindDownloadButton(Button adButton, TTFeedAd ttFeedAd) {
        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isActive()) {
                    return;
                }
                adButton.setText("开始下载");
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                if (totalBytes <= 0L) {
                    adButton.setText("下载中 进度: 0");
                } else {
                    // Progress in percent using whole-number long arithmetic, e.g. 3,000,000 of
                    // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25%. The totalBytes check
                    // above avoids dividing by zero before the size is known.
                    adButton.setText("下载中 进度: " + (currBytes * 100 / totalBytes) + "%");
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                if (totalBytes <= 0L) {
                    adButton.setText("下载暂停 进度 0");
                } else {
                    adButton.setText("下载暂停 进度: " + (currBytes * 100 / totalBytes) + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                adButton.setText("重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                adButton.setText("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                adButton.setText("点击打开");
            }

            private boolean isActive() {
                return true;
            }
        });
    }

    /**
     * 综合广告创建方法
     *
     * @param codeID 广告位id
     */
    private void loadExpressAd(String codeID) {
        // Clears the container before the request so an earlier ad doesn't remain while the new
        // one loads.
        adContainer.removeAllViews();
        // Width is the screen width in dp less 30, e.g. a screen that px2dp turns into 360 dp
        // gives 330 dp.
        float expressViewWidth = ScreenUtils.px2dp((Activity) context, ScreenUtils.getScreenWidth((Activity) context)) - 30;//全屏宽
        float expressViewHeight = 0;//高度设置为0,则高度会自适应
        //创建模板广告请求AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320) //这个参数设置即可，不影响模板广告的size
                .build();
        //请求广告，调用综合广告异步请求接口
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error the container is left empty.
                adContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                // Only the first returned ad is used; the start time is taken just before render
                // so the render callbacks can log how long rendering took.
                expressAd = list.get(0);
                bindExpressAd(expressAd);
                expressRenderStartTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

    /**
     * start the time for calculating the render time.
     */
    private long expressRenderStartTime = 0;

    private void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            //模板广告被点击
            public void onAdClicked(View view, int type) {

            }

            @Override
            //模板广告展示
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - expressRenderStartTime));
            }

            @Override
            //模板广告渲染成功
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - expressRenderStartTime));
                //返回view的宽高 单位 dp
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        // Download tracking is attached only to ads whose interaction type is download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloading) {
                    downloading = true;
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
     * Registers a dislike callback for this activity on the express ad; both handlers are empty,
     * so choosing or cancelling changes nothing here.
     */
    private void setDislikeCallback(TTNativeExpressAd ad, boolean isShake) {
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
