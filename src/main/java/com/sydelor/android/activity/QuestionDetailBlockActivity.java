/*
 * Runs a three-question guessing round: it fetches an encrypted question set for the mmid passed
 * in the intent, shows each question's picture or plays its mp3 clip, and lets the player fill
 * answer slots by tapping option tiles under a 30-second timer. showAnswerResult scores each
 * answer, then showStepDialog either shows the next question or, after the third, opens a reward
 * dialog and reports the round through reportAnswer. Callbacks from two ad SDKs' rewarded and
 * full-screen videos feed back into the same flow: rewardType 0 resumes the question sequence,
 * while 1 doubles the coin amount shown in the reward dialog. The state lives in shared fields
 * such as currentStep, successCount, isDouble and mediaPlayer, which the lifecycle callbacks
 * pause, resume and release.
 */
package com.sydelor.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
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
import com.sydelor.android.adapter.BlockAnswerAdapter;
import com.sydelor.android.adapter.BlockDefaultAdapter;
import com.sydelor.android.base.BaseCommonActivity;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.bean.QuestionChoose;
import com.sydelor.android.widget.CommonDialog;
import com.sydelor.android.widget.CommonDialog2;
import com.sydelor.android.widget.GridSpacingItemDecoration;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import com.bumptech.glide.Glide;
import app.config.ApiConfig;
import app.config.AppInitializer;
import app.network.UserApi;
import app.net.convert.ApiSubscriber;
import app.util.AesCipher;
import app.util.CustomToast;
import app.util.DeviceUtils2;
import app.util.JsonUtils;
import app.util.NumberUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefsUtils;
import app.util.UserPrefs;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.IOException;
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
 * Implements RewardVideoADListener so the on* callbacks at the end of the class receive that SDK's
 * reward-video events. They mirror the TTRewardVideoAd listener in loadRewardAd: the same
 * rewardType and isDouble rules decide whether a closed ad advances the round or doubles the
 * coins.
 */
public class QuestionDetailBlockActivity extends BaseCommonActivity implements RewardVideoADListener {
    public static final String TAG = "QuestionDetailBlock";
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.tv_count_down)
    public TextView tvCountDown;
    @BindView(R.id.iv_movie_pic)
    public ImageView ivMoviePic;
    @BindView(R.id.tv_right_answer)
    public TextView tvRightAnswer;
    @BindView(R.id.rlayout_ready)
    public RelativeLayout rlayoutReady;
    @BindView(R.id.recylerview_answer)
    public RecyclerView recylerviewAnswer;
    @BindView(R.id.recylerview_answer_default)
    public RecyclerView recylerviewAnswerDefault;
    @BindView(R.id.lottie_animation)
    public LottieAnimationView lottieAnimation;
    @BindView(R.id.llayout_answer)
    public LinearLayout llayoutAnswer;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.layout_result)
    public LinearLayout layoutResult;
    /**
     * Option tiles for the current question, one per comma-separated piece of its confound string.
     * This is the list handed to defaultAdapter in initViews, so it is cleared and refilled in
     * place before each notifyDataSetChanged and never reassigned.
     */
    public List<String> optionList = new ArrayList<>();
    /**
     * One entry per character of rightAnswer; "" marks an empty slot. A tap fills the first empty
     * slot, and filling the last index ends the question. It is passed to answerAdapter, so it too
     * is only cleared and refilled.
     */
    public List<String> answerChars = new ArrayList<>();

    public Context context;

    /**
     * mmid comes from the launching intent and is sent with loadQuestion. uuid is taken from the
     * question response and echoed in reportAnswer. rightAnswer holds the current question's
     * title, which showAnswerResult compares against.
     */
    public String mmid = "", uuid = "", rightAnswer = "";
    public List<QuestionChoose.InfoBean> questions = new ArrayList<>();
    public BlockDefaultAdapter defaultAdapter;
    public BlockAnswerAdapter answerAdapter;

    /**
     * answerTimer limits each question to 30 s. resultTimer keeps the verdict on screen for 2 s
     * before moving on. onDestroy cancels and clears each of these when it is non-null.
     */
    public CountDownTimer answerTimer, adTimer, resultTimer;
    public CommonDialog2 wrongAnswerDialog;
    public CommonDialog rewardDialog;
    public TextView adVideoButton, dialogMoneyView, dialogDescView, dialogNextView;

    public TTFullScreenVideoAd fullScreenVideoAd;
    public TTRewardVideoAd rewardVideoAd;
    public FrameLayout adContainer, videoContainer;
    public Button btnCreative;
    public BaseData baseData;
    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;
    public TextView adTitleView, adDescView;
    public ImageView adImageView, adIconView;

    public List<TTFeedAd> feedAds = new ArrayList<>();
    public long startTime = 0L;

    /**
     * 0 means a closing video ad should continue the question flow through showStepDialog. 1 is
     * set by the reward dialog's video button and makes the close handlers double the coin label
     * instead. resetState puts it back to 0.
     */
    public int rewardType;
    /**
     * Coins per correct and per wrong answer, both read from the question response and combined in
     * the reward dialog's total.
     */
    public int successMoney, errorMoney;
    /**
     * successCount is the number of correct answers this round, sent as success_num.
     * adRequestCount counts revives granted through the wrong-answer dialog's ad and is sent as
     * ad_num. resetState zeroes both.
     */
    public int successCount, adRequestCount;
    /**
     * Daily count of watched reward videos, read from the "mmd_ad_num" preference when the video
     * button is pressed. The TT onVideoComplete stores adNum + 1 if the last play was today, and 1
     * otherwise.
     */
    public int adNum;
    public boolean isAdQuestion; //是否广告题
    /**
     * Becomes true when a video finishes while rewardType is 1. It is sent as is_double, and the
     * reward and GDT-style close handlers double the coin label only while it is true.
     */
    public boolean isDouble;
    public boolean isCorrect;
    public int finishFlag; //1 过关结束 0还有关卡

    /**
     * Concatenation of the tiles tapped for the current question. showAnswerResult clears it right
     * after scoring, so each question starts from an empty buffer.
     */
    public StringBuffer userAnswer = new StringBuffer();

    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_bi)
    public TextView tvBi;
    @BindView(R.id.layout_title)
    public RelativeLayout layoutTitle;
    /**
     * 1-based number of the next question to display. Each display prints it and then
     * post-increments it, so after the third question it reads 4 and showStepDialog switches to
     * the reward dialog.
     */
    public int currentStep = 1;
    /**
     * False between onPause and onResume. playAudio and onPrepared start sound only while it is
     * true, so audio does not begin behind another screen.
     */
    public boolean isResumed = true;
    public MediaPlayer mediaPlayer;
    public boolean audioPaused; // 为 true 时 onResume 不恢复播放
    /**
     * Set once an ad download reports progress. Only the reward ad's onIdle clears it again.
     */
    public boolean isDownloading = false;
    public RewardVideoAD gdtRewardAd;
    /**
     * Set by onADLoad and onVideoCached respectively.
     */
    public boolean adLoaded, videoCached;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_block_detail);
        ButterKnife.bind(this);
        context = this;
        if (null != getIntent()) {
            mmid = getIntent().getStringExtra("mmid");
        }
        // Cached config object. When its is_check equals 1, the reward dialog shows the video
        // button and loads the express ad; when it is null or has any other value, both are
        // skipped.
        baseData = (BaseData) SharedPrefsUtils.getObject(this, "mmd_base");
        adNative = AppInitializer.getAdManager().createAdNative(this);
        // Preloads the full-screen video so it may already be available when its listener
        // callbacks are needed later.
        loadFullScreenAd("935224408", TTAdConstant.VERTICAL);
        initViews();
        // Runs after initViews because the question response handler calls
        // answerAdapter.notifyDataSetChanged and answerTimer.start. Those objects exist only once
        // initViews has created them.
        loadInitialData();
    }

    @Override
    public void onDestroy() {
        // Cancelling matters because a pending onFinish would call showAnswerResult or
        // showStepDialog on views of an activity that is already destroyed.
        if (answerTimer != null) {
            answerTimer.cancel();
            answerTimer = null;
        }
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        if (resultTimer != null) {
            resultTimer.cancel();
            resultTimer = null;
        }
        releaseMediaPlayer();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        releaseMediaPlayer();
        finish();
    }

    /**
     * Stops the player only if it is playing, then detaches the listeners before reset and
     * release. Clearing the field lets every caller use a null check, and calling this a second
     * time does nothing.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Either shows the question at index currentStep - 1 or, once currentStep has passed 3, builds
     * the reward dialog. Callers are the result timer, the wrong-answer revive and the close of a
     * video ad with rewardType 0.
     */
    private void showStepDialog() {
        if (currentStep < 4) {
            rlayoutReady.setVisibility(View.GONE);
            llayoutAnswer.setVisibility(View.VISIBLE);
            layoutResult.setVisibility(View.GONE);
            // CountDownTimer.start restarts from the full 30 s, so each question gets its own
            // budget even if the previous one ended by timeout.
            answerTimer.start();
            // The index guard means a response with fewer than three questions does not throw. In
            // that case the progress text still advances while the previous question's tiles stay
            // on screen.
            if (questions.size() > currentStep - 1 && questions != null && questions.size() > 0) {
                isAdQuestion = questions.get(currentStep - 1).getIs_ad() != 0;
                if (questions.get(currentStep - 1).getIcon().endsWith(".mp3")) {
                    if (isResumed) {
                        playAudio(questions.get(currentStep - 1).getIcon());
                    }
                } else {
                    Glide.with(this).load(questions.get(currentStep - 1).getIcon()).into(ivMoviePic);
                }
                rightAnswer = questions.get(currentStep - 1).getTitle();
                answerChars.clear();
                // Creates one empty slot per character of the title. For example, a 4-character
                // title gives 4 slots laid out in the 4-column answer grid.
                for (int i = 0; i < questions.get(currentStep - 1).getTitle().length(); i++) {
                    answerChars.add("");
                }
                answerAdapter.notifyDataSetChanged();
                optionList.clear();
                // "A,B,C" yields three tiles. Java's split drops trailing empty pieces, so a
                // trailing comma adds no blank tile.
                for (String s : questions.get(currentStep - 1).getConfound().split(",")) {
                    optionList.add(s);
                }
                recylerviewAnswerDefault.setVisibility(View.VISIBLE);
                defaultAdapter.notifyDataSetChanged();
            }
            // Prints the current number and then increments it. On the second question this shows
            // "2/3" and leaves currentStep at 3.
            tvProgress.setText("本关已闯 " + (currentStep++) + "/3");
        } else {
            // The third answer has been scored. This branch builds a fresh dialog_common dialog
            // each time, wires its buttons, shows it and reports the round.
            final View view = View.inflate(this, R.layout.dialog_common, null);
            rewardDialog = new CommonDialog(this, view, 1.0F);
            final TextView closeView = view.findViewById(R.id.tv_dialog_close);
            ImageView closeIcon = view.findViewById(R.id.iv_close);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rewardDialog.dismiss();
                    finish();
                }
            });
            TextView dialogTitleView = view.findViewById(R.id.tv_dialog_title);
            dialogDescView = view.findViewById(R.id.tv_dialog_desc);
            dialogMoneyView = view.findViewById(R.id.tv_dialog_money);
            adVideoButton = view.findViewById(R.id.tv_ad_video);
            // The video button is shown only when the cached config has is_check equal to 1.
            if (baseData != null && baseData.getIs_check() == 1) {
                adVideoButton.setVisibility(View.VISIBLE);
            } else {
                adVideoButton.setVisibility(View.GONE);
            }
            adVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rewardType = 1;
                    // rewardType 1 makes the close handlers double the coin label instead of
                    // advancing. adNum is read here so onVideoComplete can store the incremented
                    // daily count.
                    adNum = (int) SharedPrefsUtils.getPreference(QuestionDetailBlockActivity.this, "mmd_ad_num", 0);
                    // A preloaded ad is shown and the field cleared so the same object is not
                    // shown twice; onVideoComplete loads the next one. If none is ready, the tap
                    // only starts a load, and a later tap shows the result.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.showRewardVideoAd(QuestionDetailBlockActivity.this);
                        rewardVideoAd = null;
                    } else {
                        loadRewardAd("935224091", TTAdConstant.VERTICAL);
                    }
                }
            });
            adContainer = view.findViewById(R.id.tt_container);
            dialogNextView = view.findViewById(R.id.tv_dialog_next);
            // finishFlag comes from the reportAnswer response. 0 starts another round in this
            // activity through resetState, and 1 closes it.
            dialogNextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rewardDialog.dismiss();
                    if (finishFlag == 0) { //还有关卡
                        resetState();
                    } else {
                        finish();
                    }
                }
            });
            if (baseData != null && baseData.getIs_check() == 1) {
                loadExpressAd("935224364");
            }
            rewardDialog.setCancelable(false);
            rewardDialog.setCanceledOnTouchOutside(false);

            dialogTitleView.setText("闯关奖励");
            // Converts the coin balance to a currency estimate by dividing by 10000. For example,
            // "12345" becomes 1.2345 before formatThreeDecimals formats it.
            if (!TextUtils.isEmpty(tvBi.getText())) {
                dialogDescView.setText(tvBi.getText().toString() + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(tvBi.getText().toString()) / 10000) + "元");
            }
            // Correct answers earn successMoney and the remaining ones earn errorMoney. With
            // successMoney 10, errorMoney 2 and 2 correct answers, this gives 2*10 + 1*2 = 22,
            // shown as "22金币".
            dialogMoneyView.setText(successCount * successMoney + (3 - successCount) * errorMoney + "金币");

            adVideoButton.setText("看视频奖励翻1-5倍");
            adVideoButton.setClickable(true);
            adVideoButton.setBackground(getResources().getDrawable(R.drawable.shape_green_login));

            // For 4 s the next button is disabled and the close icon hidden. Integer division
            // turns 3999 ms into 3 for the countdown label. onFinish re-enables both, and it
            // labels the button as the end of the game when the stage is finished.
            final CountDownTimer closeTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    closeView.setText((millisUntilFinished / 1000) + "");
                    closeIcon.setVisibility(View.GONE);
                    dialogNextView.setClickable(false);
                    dialogNextView.setText("马上闯下一关（" + (millisUntilFinished / 1000) + "s）");
                }

                @Override
                public void onFinish() {
                    closeView.setText("");
                    closeIcon.setVisibility(View.VISIBLE);
                    dialogNextView.setText("马上闯下一关");
                    dialogNextView.setClickable(true);
                    if (finishFlag == 1) {
                        dialogNextView.setText("闯关结束");
                    }
                }
            };
            // Showing a dialog on an activity that is finishing can fail, so both the dialog and
            // its countdown start only while the activity is live.
            if (rewardDialog != null && !isFinishing()) {
                rewardDialog.show();
                closeTimer.start();
            }
            // Runs after dialogDescView and dialogNextView are assigned above, because the
            // response handler writes the new coin estimate and the finish label into them.
            reportAnswer();
        }
    }

    /**
     * Starts a new round in place. It zeroes the round counters, re-inflates and rebinds the
     * layout, then runs initViews for new timers and adapters and loadInitialData for the next
     * question set. finishFlag is left as it is until the next reportAnswer overwrites it.
     */
    private void resetState() {
        currentStep = 1;
        adRequestCount = 0;
        successCount = 0;
        isDouble = false;
        rewardType = 0;
        setContentView(R.layout.activity_question_block_detail);
        ButterKnife.bind(this);
        // Pushes the title bar below the status bar, but only on API levels above M.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            BarUtils.addMarginTopEqualStatusBarHeight(layoutTitle);
        }
        initViews();
        loadInitialData();
    }

    /**
     * Scores the buffered taps against rightAnswer, updates the verdict views, then after 2 s
     * either opens the revive dialog or continues through showStepDialog.
     */
    private void showAnswerResult() {
        recylerviewAnswerDefault.setVisibility(View.GONE);
        layoutResult.setVisibility(View.VISIBLE);
        tvRightAnswer.setText("正确答案：" + rightAnswer);
        // endsWith needs userAnswer to be at least as long as rightAnswer. With right answer
        // "ABC", tapping A and B before the timeout leaves "AB", which is scored wrong.
        if (userAnswer.toString().endsWith(rightAnswer)) {
            isCorrect = true;
            successCount++;
            tvContent.setTextColor(Color.parseColor("#1DBF6E"));
            tvContent.setText("回答正确");
        } else {
            isCorrect = false;
            tvContent.setTextColor(Color.parseColor("#E83632"));
            tvContent.setText("回答错误");
        }
        // Clearing here keeps the next question's taps from being appended to this question's.
        userAnswer.setLength(0);
        // onTick does nothing; the timer is used only as a 2-second delay before the next screen.
        resultTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Only a wrong answer on a question flagged is_ad offers a revive. Every other
                // case goes straight to the next step or the reward dialog.
                if (!isCorrect && isAdQuestion) {
                    showWrongAnswerDialog();
                } else {
                    showStepDialog();
                }
            }
        }.start();
    }

    /**
     * Creates the dialog once and then reuses it. Its ad-close callback grants the revive, and its
     * close button leaves the activity.
     */
    private void showWrongAnswerDialog() {
        if (wrongAnswerDialog == null) {
            wrongAnswerDialog = new CommonDialog2(this);
        }
        wrongAnswerDialog.setCancelable(false);
        wrongAnswerDialog.setCanceledOnTouchOutside(false);
        // setData runs only when the coin text is non-empty, so the dialog's content is otherwise
        // left as it was.
        if (!TextUtils.isEmpty(tvBi.getText())) {
            String desc = tvBi.getText().toString() + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(tvBi.getText().toString()) / 10000) + "元";
            wrongAnswerDialog.setData("答错了", true, desc, "马上复活", true, false);
        }

        wrongAnswerDialog.setOnAdCloseListener(new CommonDialog2.OnAdCloseListener() {
            @Override
            public void onAdClose() {
                // Counts the revive for ad_num. isResumed is forced true so showStepDialog plays
                // the next audio question, and audioPaused keeps onResume from calling start on
                // that player again.
                adRequestCount++;
                wrongAnswerDialog.dismiss();
                isResumed = true;
                audioPaused = true;
                showStepDialog();
            }
        });
        wrongAnswerDialog.setOnDialogListener(new CommonDialog2.OnDialogListener() {
            @Override
            public void onClose() {
                wrongAnswerDialog.dismiss();
                finish();
            }

            @Override
            public void onVideoBtn() {
            }

            @Override
            public void onNext() {

            }
        });
        if (wrongAnswerDialog != null && !isFinishing()) {
            wrongAnswerDialog.show();
        }
    }

    /**
     * Sends the round result (uid, uuid, revive count, correct count, doubled flag) and, on
     * success, refreshes balances and finishFlag. It is called when the reward dialog opens and
     * again with is_double 1 after a doubling video completes.
     */
    private void reportAnswer() {
        Map<String, String> params = new HashMap<>(16);
        params.put("uid", UserPrefs.getUid(this));
        params.put("uuid", uuid);
        params.put("ad_num", adRequestCount + "");
        params.put("success_num", successCount + "");
        params.put("is_double", isDouble ? "1" : "0");

        String json = new Gson().toJson(params);
        String cipherText = "";
        try {
            // Any exception from encryption is swallowed, and the request below is still sent.
            cipherText = AesCipher.encrypt(json, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {
        }
        UserApi.getResult(cipherText).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The response carries an encrypted "param" plus a "sign", and sign is passed
                    // to decrypt in the slot where encrypt takes the session id. Any JSON or
                    // decryption error is only printed, leaving the views and finishFlag
                    // unchanged.
                    JSONObject obj = new JSONObject(result);
                    String sign = obj.getString("sign");
                    String param = obj.getString("param");
                    String decryptStr = AesCipher.decrypt(param, ApiConfig.encryptionKey, sign);
                    JSONObject jsonObject = new JSONObject(decryptStr);

                    String myCustoms = jsonObject.getString("my_customs");
                    String balance = jsonObject.getString("balance");
                    String money = jsonObject.getString("money");
                    // 1 means this was the last stage, which changes the dialog's next button into
                    // an exit.
                    finishFlag = jsonObject.getInt("is_finish");

                    tvMoney.setText(balance);
                    tvBi.setText(money);
                    if (!TextUtils.isEmpty(money)) {
                        dialogDescView.setText(money + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(money) / 10000) + "元");
                    }
                    if (finishFlag == 1) {
                        dialogNextView.setText("闯关结束");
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
     * Reports the current time to the online endpoint in whole seconds. For example, 1234567 ms is
     * sent as "1234". The response is ignored.
     */
    private void reportTime() {
        Map<String, String> params = new HashMap<>(16);
        params.put("uid", UserPrefs.getUid(context));
        long time = System.currentTimeMillis() / 1000;
        params.put("time", time + "");
        String json = new Gson().toJson(params);
        String cipherText = "";
        try {
            cipherText = AesCipher.encrypt(json, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {
        }
        UserApi.getOnline(cipherText).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

    /**
     * Fetches the question set for mmid, decrypts it into QuestionChoose and shows the first
     * question directly; the later questions are shown by showStepDialog.
     */
    private void loadQuestion() {
        Map<String, String> parMap = new HashMap<>();
        parMap.put("uid", UserPrefs.getUid(this));
        parMap.put("mmid", mmid);
        String json = new Gson().toJson(parMap);
        String cipherText = "";
        try {
            cipherText = AesCipher.encrypt(json, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {
        }
        UserApi.getPtInfoV2(cipherText).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String sign = obj.getString("sign");
                    String param = obj.getString("param");
                    String decryptStr = AesCipher.decrypt(param, ApiConfig.encryptionKey, sign);
                    QuestionChoose questionChoose = JsonUtils.fromJson(decryptStr, QuestionChoose.class);

                    tvTitle.setText(questionChoose.getTitle());
                    uuid = questionChoose.getUuid();
                    successMoney = questionChoose.getSuccess_money();
                    errorMoney = questionChoose.getError_money();

                    if (questionChoose.getUser() != null) {
                        tvBi.setText(questionChoose.getUser().getMoney());
                        tvMoney.setText(questionChoose.getUser().getBalance());
                    }
                    if (questionChoose.getInfo() != null && questionChoose.getInfo().size() > 0) {
                        // Stored so showStepDialog can index questions 2 and 3. If info is null or
                        // empty, no question is shown and the answer timer never starts.
                        questions = questionChoose.getInfo();
                        recylerviewAnswerDefault.setVisibility(View.VISIBLE);
                        layoutResult.setVisibility(View.GONE);
                        isAdQuestion = questions.get(0).getIs_ad() != 0;
                        if (questionChoose.getInfo().get(0).getIcon().endsWith(".mp3")) {
                            // Audio questions also load the Lottie asset animation in place of a
                            // picture.
                            lottieAnimation.setImageAssetsFolder("images/");
                            lottieAnimation.setAnimation("data.json");
                            if (isResumed) {
                                playAudio(questionChoose.getInfo().get(0).getIcon());
                            }
                        } else {
                            Glide.with(QuestionDetailBlockActivity.this).load(questionChoose.getInfo().get(0).getIcon()).into(ivMoviePic);
                        }
                        rightAnswer = questionChoose.getInfo().get(0).getTitle();
                        answerChars.clear();
                        for (int i = 0; i < questionChoose.getInfo().get(0).getTitle().length(); i++) {
                            answerChars.add("");
                        }
                        answerAdapter.notifyDataSetChanged();
                        optionList.clear();
                        for (String s : questionChoose.getInfo().get(0).getConfound().split(",")) {
                            optionList.add(s);
                        }
                        defaultAdapter.notifyDataSetChanged();
                        // Shows "1/3" and leaves currentStep at 2 for the next showStepDialog.
                        tvProgress.setText("本关已闯 " + (currentStep++) + "/3");
                        answerTimer.start();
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
     * Creates the answer timer and both grids. resetState calls it again after rebinding, so every
     * round gets new timer and adapter objects bound to the new views.
     */
    private void initViews() {
        answerTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; 29500 ms displays as 29.
                tvCountDown.setText((millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                // On timeout, sound is stopped and the partial answer is scored.
                releaseMediaPlayer();
                showAnswerResult();
            }
        };
        // Answer slots use a 4-column grid and option tiles a 5-column grid, both with dp_20
        // spacing and includeEdge set.
        recylerviewAnswer.setLayoutManager(new GridLayoutManager(this, 4));
        recylerviewAnswer.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.dp_20), true));
        answerAdapter = new BlockAnswerAdapter(this, answerChars);
        recylerviewAnswer.setAdapter(answerAdapter);
        recylerviewAnswerDefault.setLayoutManager(new GridLayoutManager(this, 5));
        recylerviewAnswerDefault.addItemDecoration(new GridSpacingItemDecoration(5, getResources().getDimensionPixelSize(R.dimen.dp_20), true));
        defaultAdapter = new BlockDefaultAdapter(this, optionList);
        recylerviewAnswerDefault.setAdapter(defaultAdapter);
        defaultAdapter.setListener(new BlockDefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String name) {
                // Fills the first empty slot with the tapped text. When no slot is empty the loop
                // changes nothing, and the refresh below is harmless.
                for (int i = 0; i < answerChars.size(); i++) {
                    if (TextUtils.isEmpty(answerChars.get(i))) {
                        answerChars.set(i, name);
                        // Hides the tapped tile so it cannot be placed twice.
                        view.setVisibility(View.GONE);
                        userAnswer.append(name);
                        // Filling the final slot completes the answer. The timer is cancelled so
                        // its onFinish cannot score the same question a second time.
                        if (i == answerChars.size() - 1) {
                            answerTimer.cancel();
                            releaseMediaPlayer();
                            showAnswerResult();
                        }
                        break;
                    }
                }
                answerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads up to three feed ads, picks one and inflates a picture or video layout for it into
     * adContainer.
     */
    private void loadFeedAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("935224866")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3)
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) return;
                // feedAds keeps growing across loads, so only its first three entries can ever be
                // picked below.
                for (TTFeedAd ad : ads) {
                    ad.setActivityForDownloadApp(QuestionDetailBlockActivity.this);
                    feedAds.add(ad);
                }
                TTFeedAd ad = null;
                Random random = new Random();
                // rand is 0, 1 or 2. For example, with 2 stored ads a rand of 2 falls back to
                // index 0, and a rand of 1 picks the second ad.
                int rand = random.nextInt(3);
                if (null != feedAds && feedAds.size() > 0) {
                    if (rand >= feedAds.size()) {
                        ad = feedAds.get(0);
                    } else {
                        ad = feedAds.get(rand);
                    }
                }
                if (ad == null) return;
                // Large-image ads get the picture layout, video ads the video layout, and any
                // other image mode shows nothing.
                if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    View landingView = LayoutInflater.from(QuestionDetailBlockActivity.this).inflate(R.layout.listitem_ad_large_pic_dialog, adContainer, false);
                    adTitleView = landingView.findViewById(R.id.tv_ad_title);
                    adImageView = landingView.findViewById(R.id.iv_image);
                    adIconView = landingView.findViewById(R.id.iv_icon);
                    adDescView = landingView.findViewById(R.id.tv_ad_desc);
                    btnCreative = landingView.findViewById(R.id.btn_creative);
                    adContainer.removeAllViews();
                    adContainer.addView(landingView);
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(QuestionDetailBlockActivity.this).load(image.getImageUrl()).into(adImageView);
                        }
                    }
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        adDescView.setText(ad.getDescription());
                    } else {
                        adDescView.setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        adTitleView.setText(ad.getTitle());
                    }
                    bindFeedAd(adContainer, btnCreative, ad);
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    View landingView = LayoutInflater.from(QuestionDetailBlockActivity.this).inflate(R.layout.listitem_ad_large_video_dialog, adContainer, false);
                    adTitleView = landingView.findViewById(R.id.tv_ad_title);
                    adImageView = landingView.findViewById(R.id.iv_image);
                    adIconView = landingView.findViewById(R.id.iv_icon);
                    adDescView = landingView.findViewById(R.id.tv_ad_desc);
                    btnCreative = landingView.findViewById(R.id.btn_creative);
                    videoContainer = landingView.findViewById(R.id.iv_video);
                    adContainer.removeAllViews();
                    adContainer.addView(landingView);
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        adDescView.setText(ad.getDescription());
                    } else {
                        adDescView.setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        adTitleView.setText(ad.getTitle());
                    }
                    View videoView = ad.getAdView();
                    // Adding a view that already has a parent throws in Android, so the SDK view
                    // is attached only while it is detached.
                    if (videoView != null && videoView.getParent() == null) {
                        videoContainer.removeAllViews();
                        videoContainer.addView(videoView);
                    }
                    bindFeedAd(adContainer, btnCreative, ad);
                }
            }
        });
    }

    /**
     * Preloads a reward ad so the video button can show it immediately, then requests the
     * questions.
     */
    private void loadInitialData() {
        loadRewardAd("935224091", TTAdConstant.VERTICAL);
        loadQuestion();
    }

    /**
     * Plays one remote clip per call. Any earlier player is released first, so only one clip plays
     * at a time.
     */
    private void playAudio(String url) {
        releaseMediaPlayer();
        // After releaseMediaPlayer the field is null, so a fresh player is created on every call.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(url); // 音频地址
            // Preparation runs asynchronously; playback starts in onPrepared, and only if the
            // activity is resumed by then.
            mediaPlayer.prepareAsync(); // 异步准备

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 准备完成后开始播放; while paused, onResume starts it
                    if (isResumed) {
                        mediaPlayer.start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player frees itself at the end of the clip. The null field then stops
                    // onResume and releaseMediaPlayer from touching the released object.
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Any playback error closes the round. Returning true marks the error as
                    // handled, so MediaPlayer does not also call the completion listener.
                    Toast.makeText(QuestionDetailBlockActivity.this, "音频加载失败！", Toast.LENGTH_SHORT).show();
                    finish();
                    return true;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Pauses only a player that is actually playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        super.onPause();
        isResumed = false;
        // Cleared on every pause so a normal pause and resume restarts the clip, and only the
        // revive path suppresses that restart.
        audioPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Resumes the clip unless the revive path has set audioPaused.
        if (mediaPlayer != null && !audioPaused) {
            mediaPlayer.start();
        }
    }

    /**
     * 加载全屏视频广告
     *
     * @param codeId
     * @param orientation
     */
    private void loadFullScreenAd(String codeId, int orientation) {
        // Full-screen ad callbacks follow the same rules as the reward ad. A close with rewardType
        // 0 advances the round, and with rewardType 1 it doubles the label whether or not the
        // video was completed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClose() {
                        if (rewardType == 0) {
                            showStepDialog();
                        } else {
                            try {
                                if (!TextUtils.isEmpty(dialogMoneyView.getText())) {
                                    // Drops the two-character "金币" suffix before parsing. "22金币"
                                    // gives "22", which becomes "44金币", and the button is greyed
                                    // out and made unclickable.
                                    String money = dialogMoneyView.getText().toString().substring(0, dialogMoneyView.getText().length() - 2);
                                    dialogMoneyView.setText(Integer.parseInt(money) * 2 + "金币");
                                    adVideoButton.setClickable(false);
                                    adVideoButton.setText("金币已翻倍");
                                    adVideoButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_task));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Resets the daily counter when the stored last-play time is not today.
                        // With the default of 0, the first play always resets it.
                        if (!TimeUtils.isToday((long) SharedPrefsUtils.getPreference(context, "mmd_ad_play_time", 0L))) {
                            SharedPrefsUtils.putPreference(context, "mmd_ad_num", 0);
                        }
                        SharedPrefsUtils.putPreference(context, "mmd_ad_play_time", System.currentTimeMillis());
                        reportTime();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completing and skipping are treated alike here. With rewardType 1 both
                        // mark the round as doubled and re-report it, and both preload the next
                        // reward ad.
                        if (rewardType == 0) {
                            isDouble = false;
                        } else {
                            isDouble = true;
                            reportAnswer();
                        }
                        loadRewardAd("935224091", TTAdConstant.VERTICAL);
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (rewardType == 0) {
                            isDouble = false;
                        } else {
                            isDouble = true;
                            reportAnswer();
                        }
                        loadRewardAd("935224091", TTAdConstant.VERTICAL);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * 加载激励广告
     *
     * @param codeId      广告位id
     * @param orientation 视频方向
     */
    private void loadRewardAd(String codeId, int orientation) {
        // Requests a vertical reward video for this user. The loaded ad is stored in rewardVideoAd
        // for the video button, and its listener drives the round and the daily ad count.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                .setUserID(UserPrefs.getUid(this))//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //视频播放方向
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Replaces any earlier preloaded ad. The video button shows this ad and clears the
                // field.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Shown at the top of the screen, 200 px down, each time the video
                        // appears.
                        CustomToast toast = CustomToast.makeText(QuestionDetailBlockActivity.this, "看视频可以加速提现喔", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 200);
                        toast.show();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // A close with rewardType 0 moves the round on. With rewardType 1 the
                        // label is doubled only if isDouble is set, and the online time is
                        // reported in every case.
                        if (rewardType == 0) {
                            showStepDialog();
                        } else if (isDouble) {
                            // doubled only once onVideoComplete has reported it; a skipped video doubles nothing
                            try {
                                if (!TextUtils.isEmpty(dialogMoneyView.getText())) {
                                    String money = dialogMoneyView.getText().toString().substring(0, dialogMoneyView.getText().length() - 2);
                                    dialogMoneyView.setText(Integer.parseInt(money) * 2 + "金币");
                                    adVideoButton.setClickable(false);
                                    adVideoButton.setText("金币已翻倍");
                                    adVideoButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_task));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        reportTime();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (rewardType == 0) {
                            isDouble = false;
                        } else {
                            isDouble = true;
                            reportAnswer();
                        }
                        // Preloads the next ad so a later tap on the video button has one ready.
                        loadRewardAd("935224091", TTAdConstant.VERTICAL);
                        // Continues today's count from adNum, or restarts at 1 on a new day. The
                        // play time is written afterwards so the next check compares against this
                        // play.
                        if (TimeUtils.isToday((long) SharedPrefsUtils.getPreference(context, "mmd_ad_play_time", 0L))) {
                            SharedPrefsUtils.putPreference(context, "mmd_ad_num", adNum + 1);
                        } else {
                            SharedPrefsUtils.putPreference(context, "mmd_ad_num", 1);
                        }
                        SharedPrefsUtils.putPreference(context, "mmd_ad_play_time", System.currentTimeMillis());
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
                // Only tracks whether a download has started; progress values are ignored.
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
     * Registers the whole container as the click area and the button as the creative area, loads
     * the ad icon, and sets the button text for the ad's interaction type.
     */
    private void bindFeedAd(View clickContainer, Button creativeBtn, TTFeedAd ad) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(clickContainer);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(creativeBtn);
        ad.registerViewForInteraction((ViewGroup) clickContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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

        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            Glide.with(context).load(icon.getImageUrl()).into(adIconView);
        }
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                //下载类广告需要传入 activity
                if (context instanceof Activity) {
                    ad.setActivityForDownloadApp((Activity) context);
                }
                creativeBtn.setVisibility(View.VISIBLE);
                bindDownloadButton(creativeBtn, ad);
                break;
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                creativeBtn.setVisibility(View.GONE);
                creativeBtn.setVisibility(View.VISIBLE);
                creativeBtn.setText("查看详情");
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                creativeBtn.setVisibility(View.VISIBLE);
                creativeBtn.setText("立即拨打");
                break;
            default:
                creativeBtn.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Mirrors the ad's download state in the button text, from start through progress, pause,
     * failure, finish and install.
     */
    private void bindDownloadButton(final Button creativeBtn, TTFeedAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isActive()) {
                    return;
                }
                creativeBtn.setText("开始下载");
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                // When the total size is unknown (0 or less) it shows 0 instead of dividing. For
                // example, 250 of 1000 bytes shows "25%".
                if (totalBytes <= 0L) {
                    creativeBtn.setText("下载中 进度: 0");
                } else {
                    creativeBtn.setText("下载中 进度: " + (currBytes * 100 / totalBytes) + "%");
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                if (totalBytes <= 0L) {
                    creativeBtn.setText("下载暂停 进度 0");
                } else {
                    creativeBtn.setText("下载暂停 进度: " + (currBytes * 100 / totalBytes) + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                creativeBtn.setText("重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                creativeBtn.setText("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isActive()) {
                    return;
                }
                creativeBtn.setText("点击打开");
            }

            private boolean isActive() {
                return true;
            }
        });
    }

    /**
     * 加载Express广告
     */
    private void loadExpressAd(String adCodeId) {
        // Requests one express ad sized to the screen width and places the rendered view in
        // adContainer. A load error leaves the container empty.
        adContainer.removeAllViews();
        //期望模板广告 view 的宽度
        float expressViewWidth = ScreenUtils.px2dp(this, ScreenUtils.getScreenWidth(this)) - 30;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                bindExpressAd(expressAd);
                // Recorded just before render so the render callbacks can log how long rendering
                // took.
                startTime = System.currentTimeMillis();
                expressAd.render(); //调用render开始渲染广告
            }
        });
    }

    /**
     * 绑定模板广告
     */
    private void bindExpressAd(TTNativeExpressAd nativeExpressAd) {
        // The rendered view replaces whatever the container held. A download listener is added
        // only for download-type ads.
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        if (nativeExpressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        nativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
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
     * 设置广告的不喜欢回调
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Attaches a dislike callback whose handlers do nothing. context is this activity, so the
        // cast holds.
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {

            }

            @Override
            public void onCancel() {
            }
        });


    }

    @Override
    public void onReward() {
        Log.e(TAG, "onReward");
    }

    @Override
    public void onADShow() {
        Log.e(TAG, "onADShow");
        // Same top toast as the TT reward ad's onAdShow.
        CustomToast toast = CustomToast.makeText(QuestionDetailBlockActivity.this, "看视频可以加速提现喔", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.show();
    }

    @Override
    public void onADExpose() {
        Log.e(TAG, "onADExpose");
    }

    @Override
    public void onADClick() {
        // Logs the click URL taken from the ad's exts map.
        Log.e(TAG, "onADClick clickUrl: " + gdtRewardAd.getExts().get("clickUrl"));
    }

    @Override
    public void onVideoComplete() {
        Log.e(TAG, "onVideoComplete");
        // With rewardType 1, completion marks the round doubled and re-reports it, as in the TT
        // listeners.
        if (rewardType == 0) {
            isDouble = false;
        } else {
            isDouble = true;
            reportAnswer();
        }
        // Only resets the daily count on a new day and stamps the play time; this path never
        // increments mmd_ad_num.
        if (!TimeUtils.isToday((long) SharedPrefsUtils.getPreference(this, "mmd_ad_play_time", 0L))) {
            SharedPrefsUtils.putPreference(this, "mmd_ad_num", 0);
        }
        SharedPrefsUtils.putPreference(this, "mmd_ad_play_time", System.currentTimeMillis());
    }

    @Override
    public void onADClose() {
        // Same rules as the TT reward close: advance on rewardType 0, double only when isDouble is
        // set, then report online time.
        if (rewardType == 0) {
            showStepDialog();
        } else if (isDouble) {
            try {
                if (!TextUtils.isEmpty(dialogMoneyView.getText())) {
                    String money = dialogMoneyView.getText().toString().substring(0, dialogMoneyView.getText().length() - 2);
                    dialogMoneyView.setText(Integer.parseInt(money) * 2 + "金币");
                    adVideoButton.setClickable(false);
                    adVideoButton.setText("金币已翻倍");
                    adVideoButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_task));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        reportTime();
    }

    @Override
    public void onADLoad() {
        // Marks the ad as loaded and logs its eCPM and eCPM level.
        adLoaded = true;
        String expireMsg = "load ad success ! expireTime = " + new Date(System.currentTimeMillis() + gdtRewardAd.getExpireTimestamp() - SystemClock.elapsedRealtime());
        Log.e(TAG, "eCPM = " + gdtRewardAd.getECPM() + " , eCPMLevel = " + gdtRewardAd.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        // Marks the video as cached.
        videoCached = true;
        Log.e(TAG, "onVideoCached");
    }

    @Override
    public void onError(AdError adError) {
        String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
    }
}
