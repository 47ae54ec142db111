/*
 * Shows the withdrawal-task screen for one withdrawal option, identified by the "sid" intent
 * extra, and lets the user request a cash withdrawal or watch reward videos that count toward the
 * task. Each resume fetches the task state with getTaskTx and fills the counters, the withdraw
 * button and the auto-scrolling header list. The withdraw and ad-report requests send a Gson JSON
 * map through AesCipher, and their results come back on the main thread. The openadsdk reward
 * video is preloaded in initViews, stored in rewardVideoAd, shown and cleared by a tap on the ad
 * row, and reloaded when playback completes. Daily play counts live in the shared preferences
 * "mmd_ad_num" and "mmd_ad_play_time", which both ad callback paths update.
 */
package com.sydelor.android.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.adapter.WithdrawHeaderAdapter;
import com.sydelor.android.adapter.WithdrawTaskAdapter;
import com.sydelor.android.base.BaseCommonActivity;
import com.sydelor.android.bean.EventAccount;
import com.sydelor.android.bean.WithdrawTaskBean;
import com.sydelor.android.widget.AutoScrollLayoutManager;
import com.sydelor.android.widget.AutoScrollRecyclerView;
import com.sydelor.android.widget.CommonDialog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import app.config.ApiConfig;
import app.config.AppInitializer;
import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.util.AesCipher;
import app.util.CustomToast;
import app.util.DeviceUtils2;
import app.util.SharedPrefsUtils;
import app.util.TextStyleUtils;
import app.util.UserPrefs;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WithdrawOnePriceActivity extends BaseCommonActivity implements RewardVideoADListener {

    /**
     * Log tag used by the RewardVideoADListener callbacks below.
     */
    public static final String TAG = "WithdrawOnePrice";
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_base_money)
    public TextView tvBaseMoney;
    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    @BindView(R.id.header_recyclerview)
    public AutoScrollRecyclerView headerRecyclerview;
    @BindView(R.id.tv_withdraw)
    public TextView tvWithdraw;
    @BindView(R.id.layout_login)
    public RelativeLayout layoutLogin;
    @BindView(R.id.tv_last_look)
    public TextView tvLastLook;
    @BindView(R.id.layout_ad)
    public RelativeLayout layoutAd;
    @BindView(R.id.tv_to_look)
    public TextView tvToLook;
    @BindView(R.id.tv_need_login)
    public TextView tvNeedLogin;
    @BindView(R.id.tv_has_login)
    public TextView tvHasLogin;
    @BindView(R.id.tv_ad_need_look)
    public TextView tvAdNeedLook;
    @BindView(R.id.tv_ad_looked)
    public TextView tvAdLooked;


    /**
     * Read by the RewardVideoADListener callbacks for expiry, eCPM, click extras and reloading the
     * next ad.
     */
    public RewardVideoAD gdtRewardVideoAd;
    /**
     * Set to true by onVideoCached.
     */
    public boolean videoCached;
    /**
     * Set to true by onADLoad.
     */
    public boolean adLoaded;
    /**
     * Withdrawal option id from the intent, 0 when the extra is absent; sent with both getTaskTx
     * and the withdraw request.
     */
    public int sid;
    /**
     * Created in initViews and used to show the result of a withdraw request.
     */
    public CommonDialog dialog;
    /**
     * This same list instance is handed to headerAdapter, so loadWithdrawInfo refills it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    public List<WithdrawTaskBean.ListBean> taskList = new ArrayList<>();
    public WithdrawHeaderAdapter headerAdapter;
    public WithdrawTaskAdapter taskAdapter;
    public TTAdNative adNative;
    /**
     * Loaded ad waiting to be shown, or null when none is ready; set in onRewardVideoAdLoad and
     * cleared once shown, so a finished ad is not replayed.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Snapshot of "mmd_ad_num" taken when the ad row is tapped; onVideoComplete stores adNum + 1
     * from it.
     */
    public int adNum;

    /**
     * Reports an ad play to the server by sending {uid, time} through getOnline; the response body
     * is ignored.
     */
    private void reportAdPlayTime() {
        Map<String, String> params = new HashMap<>(16);
        params.put("uid", UserPrefs.getUid(this));
        // Time is sent in whole seconds, e.g. 5999 ms becomes 5.
        long time = System.currentTimeMillis() / 1000;
        params.put("time", time + "");
        String jsonMap = new Gson().toJson(params);
        String cipherText = "";
        try {
            cipherText = AesCipher.encrypt(jsonMap, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {
            // If encryption throws, the request still goes out with an empty payload.
            cipherText = "";
        }
        // The request runs on the io scheduler and its callback runs on the Android main thread.
        UserApi.getOnline(cipherText).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String s) {

            }
        });
    }

    /**
     * Sends the encrypted {uid, sid} to getTaskWithdrawCash; success and failure are both reported
     * through the shared dialog.
     */
    private void submitWithdraw() {
        Map<String, String> params = new HashMap<>(16);
        params.put("uid", UserPrefs.getUid(this));
        params.put("sid", sid + "");
        String jsonMap = new Gson().toJson(params);
        String cipherText = "";
        try {
            cipherText = AesCipher.encrypt(jsonMap, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {
            cipherText = "";
        }
        UserApi.getTaskWithdrawCash(cipherText).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String response) {
                // Posts an EventAccount so EventBus subscribers can refresh account data after a
                // withdrawal.
                EventBus.getDefault().post(new EventAccount());
                // Showing a dialog on a finishing activity would throw, so the dialog is only
                // shown while the screen is live.
                if (!isFinishing() && dialog != null) {
                    dialog.setData("提现成功", false, "请到绑定的微信钱包查看", "我知道了", false, false);
                    dialog.show();
                }
                // Reloads the task info so the button state and balance reflect the new
                // withdrawal.
                loadWithdrawInfo();
            }

            @Override
            public void onError(Throwable t) {
                // Keeps ApiSubscriber's base error handling before the dialog is shown.
                super.onError(t);
                if (!isFinishing() && dialog != null) {
                    // The error message from the throwable becomes the dialog body.
                    dialog.setData("任务未达标", false, t.getMessage(), "我知道了", false, false);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_one_price);
        ButterKnife.bind(this);
        sid = getIntent().getIntExtra("sid", 0);
        // Must be created before initViews, because initViews immediately loads an ad through
        // adNative.
        adNative = AppInitializer.getAdManager().createAdNative(this);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the counts whenever the user comes back, including after
        // a video.
        loadWithdrawInfo();
    }

    /**
     * Fetches the task state for uid and sid, sets the withdraw button from the status, fills the
     * login and ad counters, enables the ad row only while views remain, and refills the header
     * list.
     */
    private void loadWithdrawInfo() {
        UserApi.getTaskTx(UserPrefs.getUid(this), sid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<WithdrawTaskBean>() {
            @Override
            public void onSuccess(WithdrawTaskBean withdrawTaskBean) {
                // Statuses 1 and 2 look the same and 3 grays the button out; any other status
                // leaves the button as it was.
                if (withdrawTaskBean.getStatus() == 1) {
                    tvWithdraw.setText("马上提现");
                    tvWithdraw.setBackground(getResources().getDrawable(R.drawable.shape_btn_bg));
                } else if (withdrawTaskBean.getStatus() == 2) {
                    tvWithdraw.setText("马上提现");
                    tvWithdraw.setBackground(getResources().getDrawable(R.drawable.shape_btn_bg));
                } else if (withdrawTaskBean.getStatus() == 3) {
                    tvWithdraw.setText("今日提现次数已用完");
                    tvWithdraw.setBackground(getResources().getDrawable(R.drawable.shape_gray_task));
                }

                // Passes the full "¥" text, the price substring and a factor of 2.0f to
                // TextStyleUtils.
                TextStyleUtils.setRelativeSize(tvBaseMoney, "¥" + withdrawTaskBean.getPriceName(), withdrawTaskBean.getPriceName(), 2.0f);
                tvBalance.setText("余额 ¥" + withdrawTaskBean.getBalance());
                tvNeedLogin.setText(withdrawTaskBean.getDayNum() + "天");
                tvHasLogin.setText(withdrawTaskBean.getLoginDay() + "天");
                tvAdNeedLook.setText(withdrawTaskBean.getCiNum() + "次");
                tvAdLooked.setText(withdrawTaskBean.getAdNum() + "次");
                tvLastLook.setText("今日可看" + withdrawTaskBean.getNum() + "次");
                // When no views remain today, the ad row stops taking clicks; otherwise clicks are
                // enabled again.
                if (withdrawTaskBean.getNum() == 0) {
                    tvToLook.setText("今日次数已用完");
                    tvToLook.setTextColor(getResources().getColor(R.color.gray_999999));
                    layoutAd.setClickable(false);
                } else {
                    tvToLook.setText("立即观看");
                    layoutAd.setClickable(true);
                    tvToLook.setTextColor(getResources().getColor(R.color.red_E83632));
                }
                // Clears and refills in place, then notifies, because headerAdapter holds this
                // list.
                taskList.clear();
                taskList.addAll(withdrawTaskBean.getList());
                headerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Preloads a reward video, builds the result dialog and starts the header list auto-scrolling
     * in a loop.
     */
    private void initViews() {
        // Preloading lets the first tap on the ad row show a video immediately.
        loadRewardVideoAd("935224091", TTAdConstant.VERTICAL);
        dialog = new CommonDialog(this);
        // The dialog cannot be dismissed by touch or back, only through its listener callbacks.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onVideoBtn() {
                dialog.dismiss();
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void onNext() {

            }
        });
        headerAdapter = new WithdrawHeaderAdapter(this, taskList);
        headerRecyclerview.setAdapter(headerAdapter);
        headerRecyclerview.setLayoutManager(new AutoScrollLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Starts scrolling toward the end of the list; the scroll listener below restarts the
        // pass.
        headerRecyclerview.smoothScrollToPosition(headerAdapter.getItemCount());
        headerRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loop rule: once scrolling stops with the last item fully visible, jump back to 0
                // and scroll to the end again, e.g. with 5 items, index 4 equals 5 - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoScrollLayoutManager layoutManager = (AutoScrollLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        layoutManager.scrollToPosition(0);
                        headerRecyclerview.smoothScrollToPosition(headerAdapter.getItemCount());
                    }
                }
            }
        });
    }

    /**
     * Clicks on layout_login reach the default branch and do nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_withdraw, R.id.layout_login, R.id.layout_ad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdraw:
                submitWithdraw();
                break;
            case R.id.layout_ad:
                // The stored count is read before the video plays so onVideoComplete can increment
                // it.
                adNum = (int) SharedPrefsUtils.getPreference(this, "mmd_ad_num", 0);
                // A ready ad is shown once and then dropped; with none ready the tap only starts a
                // load, so a later tap is needed.
                if (rewardVideoAd != null) {
                    rewardVideoAd.showRewardVideoAd(this);
                    rewardVideoAd = null;
                } else {
                    loadRewardVideoAd("935224091", TTAdConstant.VERTICAL);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds an AdSlot with the given code id, the user's uid and the orientation, then requests a
     * reward video; when it loads, the ad is stored and its play and download listeners are
     * attached.
     */
    private void loadRewardVideoAd(String codeId, int orientation) {
        //激励视频广告位id
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                //用户id
                .setUserID(UserPrefs.getUid(this))
                //附加参数
                .setMediaExtra("media_extra")
                //播放方向
                .setOrientation(orientation)
                .build();
        //请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored for onViewClicked to show on the next tap of the ad row.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Toast placed at the top, 200 px down.
                        CustomToast toast = CustomToast.makeText(WithdrawOnePriceActivity.this, "看视频可以加速提现喔", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 200);
                        toast.show();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Each closed video is reported to the server.
                        reportAdPlayTime();
                    }

                    // Reloads the next ad, then updates the daily count: if the last play was
                    // today the count becomes adNum + 1, otherwise it restarts at 1. For example,
                    // adNum 2 read at the tap gives 3, or 1 if the last play was on an earlier
                    // day.
                    @Override
                    public void onVideoComplete() {
                        //重新加载视频
                        loadRewardVideoAd("935224091", TTAdConstant.VERTICAL);

                        //保存广告播放次数
                        boolean isToday = TimeUtils.isToday((Long) SharedPrefsUtils.getPreference(WithdrawOnePriceActivity.this, "mmd_ad_play_time", 0L));
                        if (isToday)
                            SharedPrefsUtils.putPreference(WithdrawOnePriceActivity.this, "mmd_ad_num", adNum + 1);
                        else
                            SharedPrefsUtils.putPreference(WithdrawOnePriceActivity.this, "mmd_ad_num", 1);
                        // The play time is stored after the count so the next check compares
                        // against this play.
                        SharedPrefsUtils.putPreference(WithdrawOnePriceActivity.this, "mmd_ad_play_time", System.currentTimeMillis());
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
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Cleared when the ad's app download goes idle.
                        downloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Marked true once the download starts making progress.
                        if (!downloadActive) {
                            downloadActive = true;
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

            @Override
            public void onRewardVideoCached() {

            }
        });
    }


    /**
     * Marks the ad as loaded; the SDK expiry is measured on the elapsedRealtime clock, so the
     * remaining time is added to the current wall time, e.g. expiry 10000 with elapsed 4000 gives
     * 6000 ms from now.
     */
    @Override
    public void onADLoad() {
        adLoaded = true;
        String msg = "load ad success ! ";
        long expireTime = gdtRewardVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime();
        msg += "expireTime = " + new Date(System.currentTimeMillis() + expireTime);
        Log.e(TAG, "eCPM = " + gdtRewardVideoAd.getECPM() + " , eCPMLevel = " + gdtRewardVideoAd.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
        Log.e(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.e(TAG, "onADShow");
        // Same top toast as the openadsdk onAdShow path.
        CustomToast toast = CustomToast.makeText(this, "看视频可以加速提现喔", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.show();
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
        Log.e(TAG, "onADClick clickUrl: " + gdtRewardVideoAd.getExts().get("clickUrl"));
    }

    @Override
    public void onVideoComplete() {
        Log.e(TAG, "onVideoComplete");
    }

    /**
     * On close, resets "mmd_ad_num" to 0 if the last play was not today, stamps the play time,
     * loads the next ad and reports the play; this path does not increment the count.
     */
    @Override
    public void onADClose() {
        boolean isToday = TimeUtils.isToday((Long) SharedPrefsUtils.getPreference(WithdrawOnePriceActivity.this, "mmd_ad_play_time", 0L));
        if (!isToday)
            SharedPrefsUtils.putPreference(this, "mmd_ad_num", 0);

        SharedPrefsUtils.putPreference(WithdrawOnePriceActivity.this, "mmd_ad_play_time", System.currentTimeMillis());

        //加载下一个广告
        gdtRewardVideoAd.loadAD();

        reportAdPlayTime();
    }

    /**
     * Formats the SDK error code and message into a string.
     */
    @Override
    public void onError(AdError adError) {
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg());
    }

    // Whether the download apk is active
    public boolean downloadActive = false;
}
