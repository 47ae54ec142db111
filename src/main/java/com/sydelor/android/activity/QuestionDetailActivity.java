/*
 * Runs one quiz round of three questions. It requests an encrypted question set, shows each
 * question with a 30-second countdown, and after the third answer opens a reward dialog and
 * reports the round's results. An answer from the adapter's listener, or the end of the countdown,
 * goes through a 2-second step timer into showNextStep. That method either shows the next entry of
 * questionInfos or, once questionIndex reaches 4, builds the reward dialog and calls submitResult.
 * Video ads feed back into the same path through rewardMode: with 0, closing the ad advances the
 * round; with 1, it doubles the coin figure in the dialog. The stored daily ad count and the last
 * play time live in shared preferences, and each of the three ad-close handlers calls
 * reportAdTime.
 */
package com.sydelor.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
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
import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.adapter.QuestionDetailAdapter;
import com.sydelor.android.base.BaseCommonActivity;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.bean.QuestionChoose;
import com.sydelor.android.widget.CommonDialog;
import com.sydelor.android.widget.CommonDialog2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import com.bumptech.glide.Glide;
import app.config.AppInitializer;
import app.config.ApiConfig;
import app.network.UserApi;
import app.net.convert.ApiSubscriber;
import app.util.AesCipher;
import app.util.CustomToast;
import app.util.DeviceUtils2;
import app.util.ScreenUtils;
import app.util.JsonUtils;
import app.util.NumberUtils;
import app.util.SharedPrefsUtils;
import app.util.UserPrefs;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the com.qq.e rewarded-video listener, so that SDK's callbacks arrive on this
 * activity; the TT SDK's listeners are anonymous classes created when each ad loads.
 */
public class QuestionDetailActivity extends BaseCommonActivity implements RewardVideoADListener {

    public static final String TAG = "QuestionDetailActivity";
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.recylerview)
    public RecyclerView recylerview;
    @BindView(R.id.rlayout_ready)
    public RelativeLayout rlayoutReady;
    @BindView(R.id.rlayout_answer)
    public RelativeLayout rlayoutAnswer;
    @BindView(R.id.layout_title)
    public RelativeLayout layoutTitle;
    @BindView(R.id.tv_bi)
    public TextView tvBi;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_question_title)
    public TextView tvQuestionTitle;
    @BindView(R.id.tv_count_down)
    public TextView tvCountDown;
    @BindView(R.id.iv_movie_pic)
    public ImageView ivMoviePic;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    public Context context;
    /**
     * The same list instance is handed to QuestionDetailAdapter, so options change by clearing and
     * refilling this list and then notifying the adapter; assigning a new list here would not
     * reach the adapter.
     */
    public List<String> optionList = new ArrayList<>();
    public QuestionDetailAdapter adapter;
    /**
     * Per-question 30-second countdown; the answer listener cancels it so that its onFinish cannot
     * advance the same question a second time.
     */
    public CountDownTimer answerTimer;
    public BaseData baseData;
    /**
     * Mirrors the current question's is_ad flag; when true, a wrong answer or a timeout opens the
     * revive dialog instead of moving straight on.
     */
    public boolean isAd;
    /**
     * Taken from the launching intent's "mmid" extra and sent with the question request to choose
     * the set.
     */
    public String mmid = "";
    /**
     * Round identifier from the question response, sent back unchanged in submitResult.
     */
    public String uuid = "";
    /**
     * Replaced by the server's list in fetchQuestions; showNextStep reads entry questionIndex - 1.
     */
    public List<QuestionChoose.InfoBean> questionInfos = new ArrayList<>();
    /**
     * One-based position of the next question to display. fetchQuestions shows the first question
     * and moves this to 2; each later showNextStep shows entry questionIndex - 1 and increments,
     * so after the third question it holds 4 and the next call opens the reward dialog instead.
     */
    public int questionIndex = 1;
    //    服务端返回，1代表闯关结束
    public int isFinish;
    //    广告加载对象
    public TTAdNative adLoader;

    // 0：广告关闭后进入下一步，1：看视频翻倍金币
    public int rewardMode;
    //    今日已播广告数
    public int adCountToday;
    //    播放广告数
    public int adNum;
    //    成功回答正确的次数
    public int successNum;
    //    是否看完视频,1代表已翻倍，0代表未翻倍
    public boolean isDouble;
    //    做对的金币
    public int successMoney;
    //    答错的金币
    public int errorMoney;
    /**
     * Latest 2-second delay between an answer (or a timeout) and showNextStep, kept so onDestroy
     * can cancel it.
     */
    public CountDownTimer stepTimer;
    //    信息流广告
    public List<TTFeedAd> feedAds = new ArrayList<>();
    /**
     * 用于处理下载中的逻辑
     */
    public boolean isDownloading = false;

    /**
     * Ad slot inside the reward dialog; it is null until showNextStep inflates the dialog, so the
     * express and feed loaders that write into it depend on that having run.
     */
    public FrameLayout adContainer;
    public TextView adTitleView;
    public ImageView adImageView;
    public ImageView iconImageView;
    public TextView adDescView;
    public Button adCreativeButton;
    public FrameLayout videoAdContainer;

    /**
     * Wall-clock time when express rendering began; used only to log how long rendering took.
     */
    public long expressRenderStart = 0;
    public TTNativeExpressAd expressAd;

    /**
     * Reward-dialog views assigned in showNextStep. The mode-1 branches of the ad-close handlers
     * and the submitResult response write to them, so those paths rely on the dialog having been
     * built first.
     */
    public TextView adVideoButton;
    public TextView nextButton;
    /**
     * Loaded TT rewarded video waiting to be played; the video button clears it right after
     * showing, so a single loaded ad is played only once.
     */
    public TTRewardVideoAd rewardVideoAd;
    public CommonDialog answerDialog;
    public CountDownTimer nextTimer;
    public TextView descText;
    public TextView moneyText;
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Set by this activity's onADLoad and onVideoCached callbacks from the com.qq.e SDK.
     */
    public boolean qqAdLoaded;
    public boolean qqVideoCached;
    public RewardVideoAD qqRewardAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because it looks up the annotated ids in
        // the layout that call inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);

        context = this;
        if (getIntent() != null) {
            mmid = getIntent().getStringExtra("mmid");
        }
        // Cached base config; its is_check value of 1 shows the video button and loads the express
        // ad in the reward dialog.
        baseData = (BaseData) SharedPrefsUtils.getObject(this, "mmd_base");

        //获取TTAdManager实例
        TTAdManager ttAdManager = AppInitializer.getAdManager();
        //获取权限
        AppInitializer.getAdManager().requestPermissionIfNecessary(this);
        //创建TTAdNative对象,用于调用广告请求接口
        adLoader = ttAdManager.createAdNative(this);

        // The timer and adapter must exist before fetchQuestions, whose response starts
        // answerTimer and refills the adapter's list.
        initAnswerViews();
        loadAds();
    }

    /**
     * Preloads a rewarded video so the reward dialog's button can play it at once, then requests
     * the questions. resetState calls this again for each new round.
     */
    private void loadAds() {
        loadRewardVideoAd("935224091", TTAdConstant.VERTICAL);//预加载激励视频广告
        fetchQuestions();
    }

    @Override
    public void onDestroy() {
        // Cancels pending countdowns so their callbacks cannot update views or open dialogs after
        // the activity is destroyed.
        super.onDestroy();
        if (answerTimer != null) {
            answerTimer.cancel();
        }
        if (nextTimer != null) {
            nextTimer.cancel();
        }
        if (stepTimer != null) {
            stepTimer.cancel();
        }
    }

    @Override
    public void onADExpose() {
        Log.e(TAG, "onADExpose");
    }

    @Override
    public void onADClose() {
        // Mode 0 continues the round. Mode 1 doubles the dialog's coin text: for "220金币", dropping
        // the last two characters leaves "220", which is parsed and shown as "440金币". A prefix
        // that is not a number throws NumberFormatException, which is caught and leaves the text
        // unchanged.
        if (rewardMode == 0) {
            showNextStep();
        } else {
            try {
                if (!TextUtils.isEmpty(moneyText.getText())) {
                    String money = moneyText.getText().toString().substring(0, moneyText.getText().length() - 2);
                    moneyText.setText(Integer.parseInt(money) * 2 + "金币");
                    adVideoButton.setClickable(false);
                    adVideoButton.setText("金币已翻倍");
                    adVideoButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_task));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // If the stored last play time is not today (the default 0 counts as never), the daily
        // count is reset to 0. The current time is then stored. Unlike the TT reward handler, this
        // path does not add one to the count.
        if (!TimeUtils.isToday((Long) SharedPrefsUtils.getPreference(this, "mmd_ad_play_time", 0L))) {
            SharedPrefsUtils.putPreference(this, "mmd_ad_num", 0);
        }
        SharedPrefsUtils.putPreference(this, "mmd_ad_play_time", System.currentTimeMillis());
        reportAdTime();
    }

    @Override
    public void onADLoad() {
        qqAdLoaded=true;
        // The expiry timestamp minus elapsedRealtime gives the time left, which is added to the
        // current wall-clock time to get a calendar expiry.
        String msg = "load ad success ! expireTime = "
                + new Date(System.currentTimeMillis() + qqRewardAd.getExpireTimestamp() - SystemClock.elapsedRealtime());
        Log.e(TAG, "eCPM = " + qqRewardAd.getECPM() + " , eCPMLevel = " + qqRewardAd.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        qqVideoCached = true;
        Log.e(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.e(TAG, "onADShow");
        // Shows a long toast at the top of the screen, offset 200 pixels down, while the ad plays.
        CustomToast toast = CustomToast.makeText(this, "看视频可以加速提现喔", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.show();
    }

    @Override
    public void onVideoComplete() {
        Log.e(TAG, "onVideoComplete");
    }

    @Override
    public void onADClick() {
        Log.e(TAG, "onADClick clickUrl: " + qqRewardAd.getExts().get("clickUrl"));
    }

    @Override
    public void onError(AdError adError) {
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onReward() {
        Log.e(TAG, "onReward");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /****************************答题中逻辑*****************************************/
    //初始化答题页面
    private void initAnswerViews() {
        //30秒答题倒计时
        answerTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDown.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // On a normal question, a timeout marks the question as answered, redraws it, and
                // advances after 2 seconds. On an is_ad question it opens the revive dialog, but
                // only while the activity is not finishing, so no dialog is attached to a window
                // that is going away.
                if (!isAd) {
                    adapter.setAnswered(true);
                    adapter.notifyDataSetChanged();
                    CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            showNextStep();
                        }
                    };
                    countDownTimer.start();
                    // Kept in the field so onDestroy can cancel the pending step.
                    stepTimer = countDownTimer;
                } else {
                    if (!isFinishing()) {
                        showAnswerWrongDialog();
                    }
                }
            }
        };
        recylerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives optionList itself, which is why later code refills that list rather
        // than replacing it.
        adapter = new QuestionDetailAdapter(this, optionList);
        recylerview.setAdapter(adapter);
        adapter.setListener(new QuestionDetailAdapter.AnswerListener() {
            @Override
            public void onAnswer(boolean isSuccess, int position) {
                // Stops the countdown first, so its onFinish cannot also call showNextStep for
                // this question.
                answerTimer.cancel();
                CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // A correct answer increments successNum before advancing; that count sets
                        // the coin total and is reported. A wrong answer on a normal question just
                        // advances, and in the total it earns errorMoney instead.
                        if (isSuccess) {
                            successNum++;
                            showNextStep();
                        } else {
                            if (!isAd) {
                                showNextStep();
                            } else {
                                if (!isFinishing()) {
                                    showAnswerWrongDialog();
                                }
                            }
                        }
                    }
                };
                countDownTimer.start();
                stepTimer = countDownTimer;
            }
        });
    }

    private void submitResult() {
        // Payload: uid, round uuid, ad_num (revive ads watched this round), success_num, and
        // is_double as "1" or "0".
        Map<String, String> map = new HashMap<>(16);
        map.put("uid", UserPrefs.getUid(this));
        map.put("uuid", uuid);
        //播放广告的数量
        map.put("ad_num", adNum + "");
        //回答的正确的数量
        map.put("success_num", successNum + "");
        map.put("is_double", isDouble ? "1" : "0");

        Gson gson = new Gson();
        String json = gson.toJson(map);
        String encryCode = "";
        try {
            // The Gson JSON is AES-encrypted with the configured key and a fresh session id. If
            // encryption throws, the exception is swallowed and the request goes out with the
            // initial empty value.
            encryCode = AesCipher.encrypt(json, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {

        }
        UserApi.getResult(encryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {

                    @Override
                    public void onSuccess(String data) {
                        // The response JSON carries "sign" and "param". param is decrypted with
                        // sign in the slot where the request used the session id. Any parse or
                        // decrypt failure is caught and printed, leaving the views as they were.
                        JSONObject ob = null;
                        try {
                            ob = new JSONObject(data);
                            String sign = ob.getString("sign");
                            String param = ob.getString("param");
                            String decrypt = AesCipher.decrypt(param, ApiConfig.encryptionKey, sign);
                            JSONObject jsonObject = new JSONObject(decrypt);
                            String my_customs = jsonObject.getString("my_customs");
                            String balance = jsonObject.getString("balance");
                            String money = jsonObject.getString("money");
                            // is_finish of 1 means no further round is available: the next button
                            // then reads 闯关结束, and tapping it finishes the activity instead of
                            // resetting.
                            isFinish = jsonObject.getInt("is_finish");
                            tvMoney.setText(balance);
                            tvBi.setText(money);
                            if (!TextUtils.isEmpty(money)) {
                                // Shows the coin amount with its value at 10000 coins per 元:
                                // "25000" becomes "25000≈", then 2.5 formatted to three decimals,
                                // then "元". Non-numeric text makes parseDouble throw, which is
                                // caught below.
                                descText.setText(money + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(money) / 10000) + "元");
                            }
                            if (isFinish == 1) {
                                nextButton.setText("闯关结束");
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
     * 答错后的复活弹窗
     */
    private void showAnswerWrongDialog() {
        // Not cancellable by back press or an outside tap, so the user must choose between
        // reviving and closing.
        CommonDialog2 dialog2 = new CommonDialog2(this);
        dialog2.setCancelable(false);
        dialog2.setCanceledOnTouchOutside(false);
        // When tvBi is empty, setData is skipped entirely.
        if (!TextUtils.isEmpty(tvBi.getText())) {
            dialog2.setData("答错了", true, tvBi.getText().toString() + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(tvBi.getText().toString()) / 10000) + "元", "马上复活", true, false);
        }
        // Revive: when the dialog reports its ad closed, adNum (sent as ad_num) goes up and the
        // round continues with the next question. The wrong answer still does not count toward
        // successNum.
        dialog2.setOnAdCloseListener(new CommonDialog2.OnAdCloseListener() {
            @Override
            public void onAdClose() {
                adNum++;
                dialog2.dismiss();
                showNextStep();
            }
        });
        dialog2.setOnDialogListener(new CommonDialog2.OnDialogListener() {
            @Override
            public void onClose() {
                // Closing gives up the round and leaves without calling submitResult.
                dialog2.dismiss();
                finish();
            }

            @Override
            public void onNext() {

            }

            @Override
            public void onVideoBtn() {
            }
        });
        dialog2.show();
    }

    /**
     * 显示下一步的内容，包括闯关结束和闯关成功
     */
    private void showNextStep() {
        // questionIndex reaches 4 only after the third question has been shown, so this branch is
        // the end of a round.
        if (questionIndex >= 4) {
            View view = View.inflate(this, R.layout.dialog_common, null);
            answerDialog = new CommonDialog(this, view, 1f);

            //            闯关成功，显示关闭按钮
            TextView closeText = view.findViewById(R.id.tv_dialog_close);
            ImageView closeButton = view.findViewById(R.id.iv_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answerDialog.dismiss();
                    finish();
                }
            });
            TextView title = view.findViewById(R.id.tv_dialog_title);
            descText = view.findViewById(R.id.tv_dialog_desc);
            moneyText = view.findViewById(R.id.tv_dialog_money);
            adVideoButton = view.findViewById(R.id.tv_ad_video);
            // is_check of 1 shows the doubling button; any other value, or no cached config, hides
            // it.
            if (baseData != null && baseData.getIs_check() == 1) {
                adVideoButton.setVisibility(View.VISIBLE);
            } else {
                adVideoButton.setVisibility(View.GONE);
            }
            adVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 1 makes the ad-close handler double the coins instead of advancing. The
                    // stored daily count is read now, so the TT close handler can store it plus
                    // one.
                    rewardMode = 1;
                    adCountToday = (int) SharedPrefsUtils.getPreference(QuestionDetailActivity.this, "mmd_ad_num", 0);
                    // A preloaded ad is played and then dropped. If none is loaded yet, this tap
                    // only starts a load, and the user must tap again once it arrives.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.showRewardVideoAd(QuestionDetailActivity.this);
                        rewardVideoAd = null;
                    } else {
                        loadRewardVideoAd("935224091", TTAdConstant.VERTICAL);
                    }

                }
            });
            adContainer = view.findViewById(R.id.tt_container);
            nextButton = view.findViewById(R.id.tv_dialog_next);
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answerDialog.dismiss();
                    // isFinish comes from submitResult's response: 0 starts a new round in place,
                    // 1 leaves. If the response has not arrived yet, the field still holds its
                    // earlier value.
                    if (isFinish == 0) {
                        resetState();
                    } else {
                        finish();
                    }
                }
            });
            if (baseData != null && baseData.getIs_check() == 1) {
                // Must follow the adContainer lookup above, because loadExpressAd clears and fills
                // that container.
                loadExpressAd("935224364");
            }

            answerDialog.setCancelable(false);
            answerDialog.setCanceledOnTouchOutside(false);
            title.setText("闯关奖励");
            if (!TextUtils.isEmpty(tvBi.getText())) {
                descText.setText(tvBi.getText().toString() + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(tvBi.getText().toString()) / 10000) + "元");
            }
            // Each of the three questions earns successMoney if correct and errorMoney otherwise.
            // With successMoney 100, errorMoney 20 and two correct, the total is 2*100 + 1*20 =
            // 220, shown as "220金币". The two-character suffix is what the doubling handlers strip
            // off.
            moneyText.setText(successNum * successMoney + (3 - successNum) * errorMoney + "金币");
            adVideoButton.setText("看视频奖励翻1-5倍");
            /**
             * 倒计时结束前，nextButton不可点击
             */
            CountDownTimer timer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    closeText.setText(millisUntilFinished / 1000 + "");
                    closeButton.setVisibility(View.GONE);
                    nextButton.setClickable(false);
                    nextButton.setText("马上闯下一关（" + millisUntilFinished / 1000 + "s）");
                }

                @Override
                public void onFinish() {
                    closeText.setText("");
                    closeButton.setVisibility(View.VISIBLE);
                    nextButton.setText("马上闯下一关");
                    nextButton.setClickable(true);
                    if (isFinish == 1) {
                        nextButton.setText("闯关结束");
                    }
                }
            };
            // The lock timer and the dialog start only while the activity is not finishing;
            // submitResult runs either way.
            if (answerDialog != null && !isFinishing()) {
                timer.start();
                answerDialog.show();
            }
            // Results are sent after the dialog is built, because the response handler writes
            // descText and nextButton.
            submitResult();
        } else {
            // If the server returned fewer questions than the index needs, nothing is shown and
            // answerTimer is not restarted, but the progress text and the index still advance
            // below.
            if (questionInfos.size() > questionIndex - 1) {
                if (questionInfos.get(questionIndex - 1) != null && !TextUtils.isEmpty(questionInfos.get(questionIndex - 1).getProblem())) {
                    tvTitle.setText(questionInfos.get(questionIndex - 1).getProblem());
                }

                // Glide is skipped on a destroyed or finishing activity, since starting a load for
                // a destroyed activity makes Glide throw.
                if (!TextUtils.isEmpty(questionInfos.get(questionIndex - 1).getIcon()) && !isDestroyed() && !isFinishing()) {
                    Glide.with(QuestionDetailActivity.this).load(questionInfos.get(questionIndex - 1).getIcon()).into(ivMoviePic);
                }
                if (questionInfos.get(questionIndex - 1).getIs_ad() == 0) {
                    isAd = false;
                } else {
                    isAd = true;
                }
                // The adapter receives the text of the correct option rather than its letter.
                if ("A".equals(questionInfos.get(questionIndex - 1).getAnswer())) {
                    adapter.setCorrectAnswer(questionInfos.get(questionIndex - 1).getA());
                } else if ("B".equals(questionInfos.get(questionIndex - 1).getAnswer())) {
                    adapter.setCorrectAnswer(questionInfos.get(questionIndex - 1).getB());
                } else if ("C".equals(questionInfos.get(questionIndex - 1).getAnswer())) {
                    adapter.setCorrectAnswer(questionInfos.get(questionIndex - 1).getC());
                } else if ("D".equals(questionInfos.get(questionIndex - 1).getAnswer())) {
                    adapter.setCorrectAnswer(questionInfos.get(questionIndex - 1).getD());
                }
                // Empty options are skipped, so the list can hold fewer than four entries, and a
                // position need not match its letter. This is why the correct answer is passed as
                // text.
                optionList.clear();
                if (!TextUtils.isEmpty(questionInfos.get(questionIndex - 1).getA())) {
                    optionList.add(questionInfos.get(questionIndex - 1).getA());
                }
                if (!TextUtils.isEmpty(questionInfos.get(questionIndex - 1).getB())) {
                    optionList.add(questionInfos.get(questionIndex - 1).getB());
                }
                if (!TextUtils.isEmpty(questionInfos.get(questionIndex - 1).getC())) {
                    optionList.add(questionInfos.get(questionIndex - 1).getC());
                }
                if (!TextUtils.isEmpty(questionInfos.get(questionIndex - 1).getD())) {
                    optionList.add(questionInfos.get(questionIndex - 1).getD());
                }
                // Clears the answered state from the previous question before the new options are
                // drawn.
                adapter.setAnswered(false);
                adapter.notifyDataSetChanged();
                // Swaps the ready panel for the answer panel.
                rlayoutReady.setVisibility(View.GONE);
                rlayoutAnswer.setVisibility(View.VISIBLE);
                answerTimer.start();
            }
            // Post-increment: the label shows the current position, then the index advances. With
            // questionIndex 2, it shows "本关已闯2/3" and the index becomes 3.
            tvProgress.setText("本关已闯" + questionIndex ++ + "/3");
        }

    }

    /**
     * Starts a new round in place. Counters are zeroed, the layout is inflated again, the timers
     * and adapter are recreated, and a reward ad and a new question set are requested.
     * fetchQuestions then moves questionIndex from 1 to 2.
     */
    private void resetState() {
        questionIndex = 1;
        adNum = 0;
        successNum = 0;
        isDouble = false;
        // A fresh setContentView discards the old views, so ButterKnife must bind again to point
        // the fields at the new ones.
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);

        // On API levels above 23, gives the title bar a top margin equal to the status bar height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            BarUtils.addMarginTopEqualStatusBarHeight(layoutTitle);
        }
        initAnswerViews();
        loadAds();
    }

    /**
     * 设置不感兴趣回调
     */
    private void setDislikeCallback(TTNativeExpressAd ad, boolean isLinkAd) {
        // The cast holds because context is set to this activity in onCreate.
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSelected(int position, String value) {
            }
        });
    }

    //加载视频广告
    private void loadRewardVideoAd(String adId, int orientation) {
        // Requests a reward video in the caller's orientation, with reward name 金币, amount 10 and
        // the stored user id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                .setUserID(UserPrefs.getUid(this))//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        adLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {

            }

            //视频广告素材加载到，如title,视频url等,不包含视频文件
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Each successful load replaces the stored ad, and the video button plays
                // whichever ad was stored last.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        CustomToast toast = CustomToast.makeText(QuestionDetailActivity.this, "看视频可以加速提现喔", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 200);
                        toast.show();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        if (rewardMode == 0) {
                            showNextStep();
                        } else {
                            try {
                                if (!TextUtils.isEmpty(moneyText.getText())) {
                                    String money = moneyText.getText().toString().substring(0, moneyText.getText().length() - 2);
                                    moneyText.setText(Integer.parseInt(money) * 2 + "金币");
                                    adVideoButton.setClickable(false);
                                    adVideoButton.setText("金币已翻倍");
                                    adVideoButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_task));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // If the last play was today, the daily count becomes adCountToday + 1;
                        // otherwise this is the first play of a new day and it becomes 1.
                        // adCountToday was read when the video button was tapped, before the ad
                        // played.
                        if (TimeUtils.isToday((Long) SharedPrefsUtils.getPreference(context, "mmd_ad_play_time", 0L))) {
                            SharedPrefsUtils.putPreference(context, "mmd_ad_num", adCountToday + 1);

                        } else {
                            SharedPrefsUtils.putPreference(context, "mmd_ad_num", 1);
                        }
                        SharedPrefsUtils.putPreference(context, "mmd_ad_play_time", System.currentTimeMillis());
                        reportAdTime();
                    }

                    @Override
                    public void onVideoComplete() {
                        // In mode 1, a completed video sets isDouble and sends the results again
                        // with is_double "1". In either mode, another reward video is then
                        // preloaded for the next use.
                        if (rewardMode == 0) {
                            isDouble = false;
                        } else {
                            isDouble = true;
                            submitResult();
                        }
                        loadRewardVideoAd("935224091", TTAdConstant.VERTICAL);
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Tracks only whether a download has started; onIdle clears the flag.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        isDownloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!isDownloading) {
                            isDownloading = true;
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
     * Full-screen video with the same close handling as the reward ads. Here a skip is treated
     * like a completion, so in mode 1 skipping still sets isDouble and resubmits.
     */
    private void loadFullScreenAd(String adId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)//设置横竖屏
                .build();
        adLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                fullScreenAd = fullScreenVideoAd;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        if (rewardMode == 0) {
                            showNextStep();
                        } else {
                            try {
                                if (!TextUtils.isEmpty(moneyText.getText())) {
                                    String money = moneyText.getText().toString().substring(0, moneyText.getText().length() - 2);
                                    moneyText.setText(Integer.parseInt(money) * 2 + "金币");
                                    adVideoButton.setClickable(false);
                                    adVideoButton.setText("金币已翻倍");
                                    adVideoButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_task));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Like the com.qq.e close handler, this resets the count when the last
                        // play was not today, but does not increment it.
                        if (!TimeUtils.isToday((Long) SharedPrefsUtils.getPreference(context, "mmd_ad_play_time", 0L))) {
                            SharedPrefsUtils.putPreference(context, "mmd_ad_num", 0);
                        }
                        SharedPrefsUtils.putPreference(context, "mmd_ad_play_time", System.currentTimeMillis());
                        reportAdTime();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (rewardMode == 0) {
                            isDouble = false;
                        } else {
                            isDouble = true;
                            submitResult();
                        }
                        // After a full-screen video, the next ad preloaded is a reward video, not
                        // another full-screen one.
                        loadRewardVideoAd("935224091", TTAdConstant.VERTICAL);
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (rewardMode == 0) {
                            isDouble = false;
                        } else {
                            isDouble = true;
                            submitResult();
                        }
                        loadRewardVideoAd("935224091", TTAdConstant.VERTICAL);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Requests up to three feed ads, adds them to feedAds, and renders one of them into
     * adContainer.
     */
    private void loadFeedAds() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("935224866") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3) //请求广告数量
                .build();
        adLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                for (TTFeedAd nativeAd : ads) {
                    // Each ad is given the activity for download-type interactions and appended;
                    // the list is never cleared, so it grows with each load.
                    nativeAd.setActivityForDownloadApp((Activity) context);
                    feedAds.add(nativeAd);
                }
//                    每次获取一条广告
                int random = new Random().nextInt(3);
                TTFeedAd feedAd = null;
                if (feedAds != null && feedAds.size() > 0) {
                    if (random >= feedAds.size()) {
                        feedAd = feedAds.get(0);
                    } else {
                        feedAd = feedAds.get(random);
                    }
                }
                if (feedAd == null) {
                    return;
                }
                //显示大图广告
                if (feedAd.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    View adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic_dialog, adContainer, false);
                    adTitleView = adView.findViewById(R.id.tv_ad_title);
                    adImageView = adView.findViewById(R.id.iv_image);
                    iconImageView = adView.findViewById(R.id.iv_icon);
                    adDescView = adView.findViewById(R.id.tv_ad_desc);
                    adCreativeButton = adView.findViewById(R.id.btn_creative);
                    // Replaces whatever the container held before with the new ad layout.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                        TTImage image = feedAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(context).load(image.getImageUrl()).into(adImageView);
                        }
                    }

                    // An empty description falls back to the title.
                    if (!TextUtils.isEmpty(feedAd.getDescription())) {
                        adDescView.setText(feedAd.getDescription());
                    } else {
                        adDescView.setText(feedAd.getTitle());
                    }

                    if (!TextUtils.isEmpty(feedAd.getTitle())) {
                        adTitleView.setText(feedAd.getTitle());
                    }
                    bindFeedAdViews(adContainer, adCreativeButton, feedAd);
                } else if (feedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    View adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_video_dialog, adContainer, false);
                    adTitleView = adView.findViewById(R.id.tv_ad_title);
                    adImageView = adView.findViewById(R.id.iv_image);
                    iconImageView = adView.findViewById(R.id.iv_icon);
                    adDescView = adView.findViewById(R.id.tv_ad_desc);
                    adCreativeButton = adView.findViewById(R.id.btn_creative);
                    videoAdContainer = adView.findViewById(R.id.iv_video);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    if (!TextUtils.isEmpty(feedAd.getDescription())) {
                        adDescView.setText(feedAd.getDescription());
                    } else {
                        adDescView.setText(feedAd.getTitle());
                    }

                    if (!TextUtils.isEmpty(feedAd.getTitle())) {
                        adTitleView.setText(feedAd.getTitle());
                    }
                    // The SDK's video view is added only when it has no parent, because addView on
                    // a view that already has a parent throws IllegalStateException.
                    View videoView = feedAd.getAdView();
                    if (videoView != null) {
                        // 注意：需要app自行处理 videoView 的父容器
                        if (videoView.getParent() == null) {
                            videoAdContainer.removeAllViews();
                            videoAdContainer.addView(videoView);
                        }
                    }
                    bindFeedAdViews(adContainer, adCreativeButton, feedAd);
                }
            }
        });
    }

    /**
     * Registers the container as the click area and the creative button as the action view, loads
     * the icon, and then sets the button's visibility and label from the ad's interaction type.
     */
    private void bindFeedAdViews(View clickView, Button creativeButton, TTFeedAd ad) {
        List<View> viewList = new ArrayList<>();
        viewList.add(clickView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(creativeButton);
        // 可以被点击的view
        // 触发创意广告的view（点击下载或拨打电话）
        ad.registerViewForInteraction((ViewGroup) clickView, viewList, creativeViewList, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdShow(TTNativeAd ad) {
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }
        });

        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            Glide.with(context).load(icon.getImageUrl()).into(iconImageView);
        }
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            // Download ads get the activity for the install flow, and the button's label then
            // follows the download status callbacks.
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                //下载类广告需要传入activity
                if (context instanceof Activity) {
                    ad.setActivityForDownloadApp((Activity) context);
                }
                creativeButton.setVisibility(View.VISIBLE);
                bindDownloadStatus(creativeButton, ad);
                break;
            // Browser and landing-page ads share the same button label.
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                creativeButton.setVisibility(View.GONE);
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("查看详情");
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            default:
                creativeButton.setVisibility(View.GONE);
        }
    }

    private void bindDownloadStatus(Button creativeButton, TTFeedAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isActive()) {
                    return;
                }
                creativeButton.setText("开始下载");
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }

                // The percentage uses long integer math: 512 of 2048 bytes gives 51200 / 2048 =
                // 25, shown as "25%". An unknown total of 0 or less shows 0, avoiding division by
                // zero.
                if (totalBytes <= 0L) {
                    creativeButton.setText("下载中 进度: 0");
                } else {
                    creativeButton.setText("下载中 进度: " + ((currBytes * 100) / totalBytes) + "%");
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }

                if (totalBytes <= 0L) {
                    creativeButton.setText("下载暂停 进度 0");
                } else {
                    creativeButton.setText("下载暂停 进度: " + ((currBytes * 100) / totalBytes) + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                creativeButton.setText("重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                creativeButton.setText("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                creativeButton.setText("点击打开");
            }

            // Every status callback checks this before changing the button; it returns true, so
            // every update is applied.
            private boolean isActive() {
                return true;
            }
        });
    }

    /**
     * Loads one express ad at the screen width in dp minus 30, with a height of 0, and places it
     * in adContainer once it renders.
     */
    private void loadExpressAd(String adId) {
        adContainer.removeAllViews();
        float expressWidth = ScreenUtils.px2dp(QuestionDetailActivity.this, ScreenUtils.getScreenWidth(QuestionDetailActivity.this));
        float expressHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(expressWidth - 30, expressHeight)
                .setImageAcceptedSize(640, 320)
                .build();

        adLoader.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error empties the container.
                adContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used. Its start time is taken just before render(), so the
                // render callbacks can log the elapsed milliseconds.
                expressAd = ads.get(0);
                bindExpressAd(expressAd);
                expressRenderStart = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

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
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - expressRenderStart));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - expressRenderStart));
                // The rendered view replaces whatever the container held.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        //设置下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isDownloading) {
                    isDownloading = true;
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

    /**
     * Sends uid and mmid, encrypted, to fetch a question set. On success it stores uuid and the
     * coin rates, shows the user's coins and balance, and displays the first question with the
     * countdown running.
     */
    private void fetchQuestions() {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("uid", UserPrefs.getUid(this));
        jsonMap.put("mmid", mmid);

        Gson gson = new Gson();
        String json = gson.toJson(jsonMap);
        String encryCode = "";
        try {
            encryCode = AesCipher.encrypt(json, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());

        } catch (Exception e) {

        }
        UserApi.getPtInfoV2(encryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {

                    @Override
                    public void onSuccess(String data) {
                        JSONObject ob = null;
                        QuestionChoose choose;
                        try {
                            ob = new JSONObject(data);
                            String sign = ob.getString("sign");
                            String param = ob.getString("param");
                            String decrypt = AesCipher.decrypt(param, ApiConfig.encryptionKey, sign);
                            // The decrypted JSON is mapped onto QuestionChoose.
                            choose = JsonUtils.fromJson(decrypt, QuestionChoose.class);
                            uuid = choose.getUuid();
                            successMoney = choose.getSuccess_money();
                            errorMoney = choose.getError_money();
                            if (choose.getUser() != null) {
                                tvBi.setText(choose.getUser().getMoney());
                                tvMoney.setText(choose.getUser().getBalance());
                            }
                            // A missing or empty info list leaves the question views untouched and
                            // the countdown stopped.
                            if (choose.getInfo() != null && choose.getInfo().size() > 0) {
                                questionInfos = choose.getInfo();
                                // The countdown starts as soon as the first question is ready.
                                answerTimer.start();
                                tvQuestionTitle.setText(choose.getTitle());
                                if (choose.getInfo().get(0).getProblem() != null && !TextUtils.isEmpty(choose.getInfo().get(0).getProblem())) {
                                    tvTitle.setText(choose.getInfo().get(0).getProblem().trim());
                                }
                                // The movie image is shown only when the question has an icon;
                                // otherwise its visibility is left as the layout set it.
                                if (!TextUtils.isEmpty(questionInfos.get(0).getIcon())) {
                                    ivMoviePic.setVisibility(View.VISIBLE);
                                    Glide.with(QuestionDetailActivity.this).load(questionInfos.get(0).getIcon()).into(ivMoviePic);
                                }
                                if (questionInfos.get(0).getIs_ad() == 0) {
                                    isAd = false;
                                } else {
                                    isAd = true;
                                }
                                optionList.clear();
                                if (!TextUtils.isEmpty(choose.getInfo().get(0).getA())) {
                                    optionList.add(choose.getInfo().get(0).getA());
                                }
                                if (!TextUtils.isEmpty(choose.getInfo().get(0).getB())) {
                                    optionList.add(choose.getInfo().get(0).getB());
                                }
                                if (!TextUtils.isEmpty(choose.getInfo().get(0).getC())) {
                                    optionList.add(choose.getInfo().get(0).getC());
                                }
                                if (!TextUtils.isEmpty(choose.getInfo().get(0).getD())) {
                                    optionList.add(choose.getInfo().get(0).getD());
                                }
                                if ("A".equals(choose.getInfo().get(0).getAnswer())) {
                                    adapter.setCorrectAnswer(choose.getInfo().get(0).getA());
                                } else if ("B".equals(choose.getInfo().get(0).getAnswer())) {
                                    adapter.setCorrectAnswer(choose.getInfo().get(0).getB());

                                } else if ("C".equals(choose.getInfo().get(0).getAnswer())) {
                                    adapter.setCorrectAnswer(choose.getInfo().get(0).getC());
                                } else if ("D".equals(choose.getInfo().get(0).getAnswer())) {
                                    adapter.setCorrectAnswer(choose.getInfo().get(0).getD());
                                }
                                // Shows "本关已闯1/3" for the first question and moves questionIndex
                                // to 2, ready for showNextStep.
                                tvProgress.setText("本关已闯" + questionIndex++ + "/3");
                                adapter.notifyDataSetChanged();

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
     * Sends uid and the current time, encrypted like the other requests; the response body is not
     * used.
     */
    private void reportAdTime() {
        Map<String, String> jsonMap = new HashMap<>(16);
        jsonMap.put("uid", UserPrefs.getUid(this));
        // Converts milliseconds to whole seconds; for example, 5500 ms becomes 5.
        long time = System.currentTimeMillis() / 1000;
        jsonMap.put("time", time + "");
        Gson gson = new Gson();
        String json = gson.toJson(jsonMap);
        String encryCode = "";
        try {
            encryCode = AesCipher.encrypt(json, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());

        } catch (Exception e) {

        }
        UserApi.getOnline(encryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {

                    @Override
                    public void onSuccess(String data) {
                    }
                });

    }
}
