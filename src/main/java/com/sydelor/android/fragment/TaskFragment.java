/*
 * Shows the task screen: four lists for check-in days, recommended entries, daily tasks and login
 * prizes, all filled from one task-page request in refreshTaskData. That request runs when the
 * view is first created, in each onBeforeVisible call, and on a login event. Taps on the lists
 * either open an activity (the login screen when the user is not logged in) or call requestReward.
 * requestReward posts an encrypted JSON payload, shows rewardDialog with the coin amounts, then
 * reloads the page. Rewarded-video tasks use a loaded TTRewardVideoAd; when the video completes,
 * it claims the task and bumps a daily ad counter in shared preferences. checkinType and checkinId
 * hold whichever claim was tapped last, and the doubling request triggered from rewardDialog sends
 * that pair.
 */
package com.sydelor.android.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.H5GoalWanActivity;
import com.sydelor.android.activity.H5VideoActivity;
import com.sydelor.android.activity.InviteActivity;
import com.sydelor.android.activity.LoginActivity;
import com.sydelor.android.activity.ScratchActivity;
import com.sydelor.android.adapter.LoginPrizeAdapter;
import com.sydelor.android.adapter.SignInAdapter;
import com.sydelor.android.adapter.TaskActivityAdapter;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.bean.EventLogin;
import com.sydelor.android.bean.TaskDataTest;
import com.sydelor.android.widget.CommonDialog;
import com.sydelor.android.widget.GridSpacingItemDecoration;
import com.sydelor.android.widget.HorizontalItemDecoration;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import app.config.ApiConfig;
import app.config.AppInitializer;
import app.fragment.LazyFragment;
import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.recommend.TaskRecommendAdapter;
import app.util.AesCipher;
import app.util.CustomToast;
import app.util.DeviceUtils2;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务Fragment
 */
public class TaskFragment extends LazyFragment implements RewardVideoADListener {

    public static final String TAG = "TaskFragment";
    /**
     * Stays set after onDestroyView, so a later onCreateView detaches and rebinds this same view
     * instead of inflating the layout again.
     */
    private View rootView; // 根布局，缓存用
    /**
     * Replaced by each ButterKnife.bind in onCreateView and released in onDestroyView, so bound
     * views are only valid between those two calls.
     */
    private Unbinder unbinder;
    /**
     * Checked-in day count from the last page load. After a successful check-in it is passed to
     * setSelectedPosition; for example, with 3 days already signed, position 3 is marked.
     */
    private int signDayNum;
    /**
     * Config object read once from the "mmd_base" preference when the layout is first inflated.
     */
    private BaseData baseData;


    /**
     * Check-in button handler. A logged-in user claims type 1 with id 1, and the same pair is
     * stored so a later doubling request from rewardDialog sends it. Other users are sent to the
     * login screen. The fields are set after the call, but requestReward does not read them, so
     * the order does not matter.
     */
    @OnClick({R.id.tv_sign})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_sign) {
            // 签到
            if (UserPrefs.isLoggedIn(getContext())) {
                requestReward(1, 1);
                checkinType = 1;
                checkinId = 1;
            } else {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        }
    }

    // 广告类
    private TTAdNative adNative;
    /**
     * Changed only by the download listener of a loaded video ad: true on the first
     * active-progress event, false when the download goes idle.
     */
    private boolean downloading = false;
    private boolean adLoaded;
    private boolean videoCached;
    /**
     * Receives the RewardVideoADListener callbacks below. onADClose reloads it, and onADLoad and
     * onADClick read its expiry, eCPM and extras.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Holds one loaded video until a type-5 task tap shows it. It is then cleared so the same ad
     * is never shown twice, and a tap with no ad held starts a new load instead.
     */
    private TTRewardVideoAd rewardVideoAdHolder;

    // 签到
    private int checkinType = 1; // 1签到 2任务 3登录奖励
    /**
     * Id sent with checkinType in the doubling request and in the reward claimed when a video
     * completes; it stays 1 for check-in.
     */
    private int checkinId = 1;
    /**
     * True only for video tasks. On a type-2 success it makes the dialog's button label "我知道了"
     * instead of "奖励翻倍", so a reward already earned by watching a video is not offered the
     * doubling label.
     */
    private boolean rewardFlag = false; // 标记是否是看视频广告

    /**
     * Today's ad count, read from "mmd_ad_num" when a video task is tapped. onVideoComplete writes
     * it back plus one if the last play was today.
     */
    private int adNum;

    // 有一些基于接口返回数据的集合
    private List<String> signDates = new ArrayList<>(); // 签到数据，接口返回
    /**
     * These four lists are shared by reference with their adapters, so refreshTaskData clears and
     * refills them in place rather than assigning new lists.
     */
    private List<TaskDataTest.DataBean.NavBean> navList = new ArrayList<>(); // 娱乐推荐，接口返回
    private List<TaskDataTest.DataBean.DailytaskBean> dailyTasks = new ArrayList<>(); // 任务中心数据，接口返回
    private List<TaskDataTest.DataBean.LoginBean> loginPrizes = new ArrayList<>(); // 登录奖励，接口返回

    /**
     * Each adapter is built once in its setup method. Refreshes only call notifyDataSetChanged on
     * it.
     */
    private SignInAdapter signAdapter;
    private TaskRecommendAdapter recommendAdapter;
    private TaskActivityAdapter taskAdapter;
    private LoginPrizeAdapter loginPrizeAdapter;


    // 顶部标题布局
    @BindView(R.id.llayout_title)
    LinearLayout llayoutTitle;
    // 签到布局
    @BindView(R.id.sign_recycler)
    RecyclerView signRecycler;
    /**
     * Its text, selected state and clickable state follow the server's check-in status, and a
     * successful check-in updates them locally at once.
     */
    @BindView(R.id.tv_sign)
    TextView tvSign;
    // 娱乐推荐
    @BindView(R.id.recommend_recycler)
    RecyclerView recommendRecycler;
    // 任务中心
    @BindView(R.id.tv_desc)
    TextView tvDesc; // 今日已完成 n 关
    @BindView(R.id.task_recycler)
    RecyclerView taskRecycler;
    // 登录奖励
    @BindView(R.id.tv_login_num)
    TextView tvLoginNum; // 已登录 n 天
    @BindView(R.id.task_login_recycler)
    RecyclerView taskLoginRecycler;

    // 骨架屏加载控件
    private RecyclerViewSkeletonScreen signSkeleton;
    /**
     * Each skeleton is shown when its list is set up and hidden when a page load succeeds with
     * non-null data. Until then the placeholders stay visible.
     */
    private RecyclerViewSkeletonScreen taskSkeleton;
    private RecyclerViewSkeletonScreen loginSkeleton;

    // 弹窗
    private CommonDialog gameRewardDialog;
    /**
     * One dialog shared by every claim result and claim error. Its ad-close listener starts the
     * doubling request for the current checkinType and checkinId.
     */
    private CommonDialog rewardDialog;
    /**
     * Taken from the type-5 recommendation entry of the latest page load. The click URL is
     * reported when that entry is tapped, and the exposure URL on every successful load.
     */
    private String clickUrl;
    private String exposureUrl;
    /**
     * Read from "mmd_task" with default "0". refreshTaskData overwrites that key with the current
     * millis whenever it shows the game reward dialog.
     */
    private String taskCode;

    /**
     * Runs on the main thread when a login is posted, reloading the page so the lists reflect the
     * new user. Registration happens in onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventLogin event) {
        refreshTaskData();
    }

    @Override
    public void onADClick() {
        // The local clickUrl shadows the field, so this only logs the ad's own click URL and
        // leaves the recommendation click URL unchanged.
        Map<String, String> extraInfo = rewardVideoAd.getExts();
        String clickUrl = extraInfo.get("clickUrl");
        Log.e(TAG, "onADClick clickUrl: " + clickUrl);
    }

    /**
     * Keeps the daily counter per calendar day. If the stored play time is not today, the counter
     * is reset to 0. The time is then restamped, so a second close the same day keeps the count.
     * On first run the stored 0L is not today, so the counter starts at 0.
     */
    @Override
    public void onADClose() {
        // 广告奖励
        boolean isAdPlayToday = TimeUtils.isToday((Long) SharedPrefsUtils.getPreference(getContext(), "mmd_ad_play_time", 0L)) ;
        if (!isAdPlayToday) {
            SharedPrefsUtils.putPreference(getContext(), "mmd_ad_num", 0);
        }
        SharedPrefsUtils.putPreference(getContext(), "mmd_ad_play_time", System.currentTimeMillis());

        // 广告关闭后多需要再次加载下
        rewardVideoAd.loadAD();

        // 时间接口上报
        reportAdTime();
    }

    @Override
    public void onADExpose() {
        Log.e(TAG, "onADExpose");
    }


    /**
     * Marks the ad as loaded and logs its eCPM values.
     */
    @Override
    public void onADLoad() {
        adLoaded = true;
        String msg = "load ad success ! ";
        // getExpireTimestamp is on the elapsedRealtime clock, so subtracting elapsedRealtime gives
        // the time left in milliseconds, which is then added to wall-clock time for a Date.
        // Example: expiry 500000, elapsed 200000 gives 300000 ms, five minutes from now.
        long expireTimestamp = rewardVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime();
        msg += "expireTime = " + new Date(System.currentTimeMillis() + expireTimestamp);

        Log.e(TAG, "eCPM = " + rewardVideoAd.getECPM() + " , eCPMLevel = " + rewardVideoAd.getECPMLevel());
    }

    @Override
    public void onADShow() {
        Log.e(TAG, "onADShow");
        // Toast shown near the top of the screen, 200 px down, while the ad plays. The TT ad's
        // onAdShow shows the same toast.
        CustomToast toast = CustomToast.makeText(getContext(), "看视频可以加速提现喔", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.show();
    }



    /**
     * 激励视频回调
     */
    @Override
    public void onError(AdError adError) {
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onReward() {
        Log.e(TAG, "onReward");
    }

    @Override
    public void onVideoCached() {
        // Set only when the video finishes caching.
        videoCached = true;
        Log.e(TAG, "onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        Log.e(TAG, "onVideoComplete");
    }

    /**
     * Creates the view once and hands back the cached view on later calls, with both paths binding
     * views and registering for events.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reuse path. A view can have only one parent, so the cached view is first removed from
        // its old container. It is then bound and registered again because onDestroyView undid
        // both.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
            return rootView;
        }

        // 创建根布局，使用缓存避免重复加载
        rootView = inflater.inflate(R.layout.fragment_task, container, false);
        // Views must be bound before initViews and the status-bar margin below touch them.
        unbinder = ButterKnife.bind(this, rootView);

        // 获取基础配置数据和接入广告Manager
        baseData = (BaseData) SharedPrefsUtils.getObject(getContext(), "mmd_base");
        // Paired with the unregister in onDestroyView. Both onCreateView paths register once, so
        // each view lifetime has exactly one registration.
        EventBus.getDefault().register(this);

        // 初始化广告相关
        TTAdManager ttAdManager = AppInitializer.getAdManager();
        // Asks the ad SDK to request any permissions it still needs before the first ad is loaded.
        AppInitializer.getAdManager().requestPermissionIfNecessary(getContext());
        adNative = ttAdManager.createAdNative(getContext());

        // 初始化UI组件和数据
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Runs only above API level M (23). It adds a top margin equal to the status bar
            // height so the title row is not drawn under the bar.
            BarUtils.addMarginTopEqualStatusBarHeight(llayoutTitle);
        }

        taskCode = (String) SharedPrefsUtils.getPreference(getContext(), "mmd_task", "0");
        // initViews must run before loading, because the load callback uses the adapters,
        // skeletons and dialogs it creates.
        initViews();
        loadInitialData();

        // 初始化奖励视频广告
        loadRewardAd("YOUR_REWARD_AD_CODE_ID", TTAdConstant.VERTICAL);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views while rootView stays cached for the next onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first page load goes through the same refresh used by login events and visibility
     * changes.
     */
    private void loadInitialData() {
        refreshTaskData();
    }


    // 初始化UI
    private void initViews() {
        // 游戏奖励弹窗
        gameRewardDialog = new CommonDialog(getContext());
        // The game reward dialog cannot be cancelled by back or an outside touch; only its close
        // button dismisses it.
        gameRewardDialog.setCanceledOnTouchOutside(false);
        gameRewardDialog.setCancelable(false);
        gameRewardDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onClose() {
                gameRewardDialog.dismiss();
            }

            @Override
            public void onNext() {

            }

            @Override
            public void onVideoBtn() {

            }
        });

        // 奖励弹窗使用
        rewardDialog = new CommonDialog(getContext());
        // The reward dialog is likewise closed only through its own buttons.
        rewardDialog.setCancelable(false);
        rewardDialog.setCanceledOnTouchOutside(false);
        rewardDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onClose() {
                rewardDialog.dismiss();
            }

            @Override
            public void onVideoBtn() {
                rewardDialog.dismiss();
            }

            @Override
            public void onNext() {

            }
        });
        // After the dialog's ad closes, the doubling request is sent using whatever checkinType
        // and checkinId the last tap stored.
        rewardDialog.setOnAdCloseListener(new CommonDialog.OnAdCloseListener() {
            @Override
            public void onAdClose() {
                // 广告关闭后加倍奖励操作
                requestTaskReward();
            }
        });

        // 初始化RecyclerView
        setupSignRecycler();
        setupRecommendRecycler();
        setupTaskRecycler();
        setupLoginPrizeRecycler();
    }

    private void setupSignRecycler() {
        // Seven columns, matching the seven skeleton placeholders shown while loading.
        signRecycler.setLayoutManager(new GridLayoutManager(getContext(), 7));
        // 分割格布局
        signRecycler.addItemDecoration(new GridSpacingItemDecoration(7, getResources().getDimensionPixelSize(R.dimen.dp_10), true));
        signAdapter = new SignInAdapter(getContext(), signDates);
        signRecycler.setAdapter(signAdapter);

        // 骨架屏加载
        signSkeleton = Skeleton.bind(signRecycler)
                .adapter(signAdapter)
                .load(R.layout.item_skeleton_sign_in)
                .frozen(false)
                .shimmer(true)
                .count(7)
                .duration(2000)
                .color(R.color.gray_e0e0e0)
                .angle(30)
                .show();
    }

    private void setupRecommendRecycler() {
        // Two-column grid for the recommendation entries.
        recommendRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recommendRecycler.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_15), true));
        recommendAdapter = new TaskRecommendAdapter(getContext(), navList);
        recommendRecycler.setAdapter(recommendAdapter);
        // Sends a logged-in user to a screen chosen by the entry type, and anyone else to login.
        // Types 4 and 6 return early because they open their own activities instead of the shared
        // H5Activity intent.
        recommendAdapter.setListener(new TaskRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url, int type) {
                if (UserPrefs.isLoggedIn(getContext())) {
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    if (type == 2) {
                        // Type 2: keycode is the MD5 of app id, device id, the literal "2", uid
                        // and secret, concatenated in that order. It is appended with the other
                        // parameters using "&", so the URL is expected to already carry a query.
                        // Task type 3 builds the same string.
                        String deviceId = DeviceUtils2.getUniqueId();
                        String uid = UserPrefs.getUid(getContext());
                        String keySource = "YOUR_APP_ID" + deviceId + "2" + uid + "YOUR_APP_SECRET";
                        String keycode = DeviceUtils2.md5(keySource);
                        String urlWithQueryParams = url + "&ptype=2&deviceid=" + deviceId + "&appid=YOUR_APP_ID" + "&appsign=" + uid + "&keycode=" + keycode;
                        intent.putExtra("url", urlWithQueryParams);
                    } else if (type == 3) {
                        // Type 3 passes the user's uid and token as a query after "/?".
                        String uid = UserPrefs.getUid(getContext());
                        String token = UserPrefs.getToken(getContext());
                        String urlWithQueryParams = url + "/?uid=" + uid + "&token=" + token;
                        intent.putExtra("url", urlWithQueryParams);
                    } else if (type == 4) {
                        // 刮刮乐
                        startActivity(new Intent(getContext(), ScratchActivity.class));
                        return;
                    } else if (type == 5) {
                        // Type 5 reports the stored click URL first (skipped if empty), then opens
                        // the entry's URL unchanged and logs the "rwdh" analytics event with the
                        // channel.
                        if (!TextUtils.isEmpty(clickUrl)) {
                            reportAdEvent(clickUrl);
                        }
                        intent.putExtra("url", url);
                        MobclickAgent.onEvent(getContext(), "rwdh", DeviceUtils2.getChannel());
                    } else if (type == 6) {
                        Intent intent1 = new Intent(getContext(), H5VideoActivity.class);
                        intent1.putExtra("url", url);
                        startActivity(intent1);
                        return;
                    } else {
                        intent.putExtra("url", url);
                        MobclickAgent.onEvent(getContext(), "rwdh", DeviceUtils2.getChannel());
                    }
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
    }

    private void setupTaskRecycler() {
        // 单排竖向
        taskRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        taskAdapter = new TaskActivityAdapter(getContext(), dailyTasks);
        taskRecycler.setAdapter(taskAdapter);
        taskAdapter.setListener(new TaskActivityAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(View view, int id, int position) {
                // The task is looked up by adapter position before the login check, so position
                // must index the current dailyTasks list.
                TaskDataTest.DataBean.DailytaskBean dailytaskBean = dailyTasks.get(position);
                if (UserPrefs.isLoggedIn(getContext())) {
                    // Types 2, 3, 6 and 7 only open screens. Type 5 plays a video, and any other
                    // type claims the reward directly.
                    if (dailytaskBean.getType() == 2) {
                        Intent intent = new Intent(getContext(), H5Activity.class);
                        intent.putExtra("url", dailytaskBean.getUrl());
                        startActivity(intent);
                        MobclickAgent.onEvent(getContext(), "rwlb", DeviceUtils2.getChannel());
                    } else if (dailytaskBean.getType() == 3) {
                        String deviceId = DeviceUtils2.getUniqueId();
                        String uid = UserPrefs.getUid(getContext());
                        String keySource = "YOUR_APP_ID" + deviceId + "2" + uid + "YOUR_APP_SECRET";
                        String keycode = DeviceUtils2.md5(keySource);
                        String urlWithQueryParams = dailytaskBean.getLink() + "&ptype=2&deviceid=" + deviceId + "&appid=YOUR_APP_ID" + "&appsign=" + uid + "&keycode=" + keycode;
                        Intent intent = new Intent(getContext(), H5Activity.class);
                        intent.putExtra("url", urlWithQueryParams);
                        startActivity(intent);
                    } else if (dailytaskBean.getType() == 5) {
                        // A selected tv_eran marks a finished task, and the tap is ignored. If no
                        // ad is held yet, this tap only starts loading one, so the user must tap
                        // again once it has loaded. The claim itself is made in the ad's
                        // onVideoComplete using the checkinId stored here.
                        View textView = view.findViewById(R.id.tv_eran);
                        if (!textView.isSelected()) {
                            adNum = (int) SharedPrefsUtils.getPreference(getContext(), "mmd_ad_num", 0);
                            if (rewardVideoAdHolder != null) {
                                rewardVideoAdHolder.showRewardVideoAd(getActivity());
                                rewardVideoAdHolder = null;
                            } else {
                                loadRewardAd("YOUR_REWARD_AD_CODE_ID", TTAdConstant.VERTICAL);
                            }
                            rewardFlag = true;
                            checkinType = 2;
                            checkinId = id;
                        }
                    } else if (dailytaskBean.getType() == 6) {
                        Intent intent = new Intent(getContext(), InviteActivity.class);
                        startActivity(intent);
                    } else if (dailytaskBean.getType() == 7) {
                        Intent intent = new Intent(getContext(), H5GoalWanActivity.class);
                        intent.putExtra("url", dailytaskBean.getLink());
                        startActivity(intent);
                    } else {
                        // Direct claim with rewardFlag cleared, so the success dialog carries the
                        // "奖励翻倍" label.
                        View textView = view.findViewById(R.id.tv_eran);
                        if (!textView.isSelected()) {
                            requestReward(2, id);
                            rewardFlag = false;
                            checkinType = 2;
                            checkinId = id;
                        }
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        // 骨架屏加载
        taskSkeleton = Skeleton.bind(taskRecycler)
                .adapter(taskAdapter)
                .load(R.layout.item_skeleton_task_earn)
                .frozen(false)
                .shimmer(true)
                .count(5)
                .duration(2000)
                .color(R.color.gray_e0e6eb)
                .angle(20)
                .show();
    }

    private void setupLoginPrizeRecycler() {
        // Single horizontal row for login prizes, with dp_20 spacing between items.
        taskLoginRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        taskLoginRecycler.addItemDecoration(new HorizontalItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_20)));
        loginPrizeAdapter = new LoginPrizeAdapter(getContext(), loginPrizes);
        taskLoginRecycler.setAdapter(loginPrizeAdapter);
        loginPrizeAdapter.setListener(new LoginPrizeAdapter.OnPrizeClickListener() {
            @Override
            public void onItemClick(View view, int id) {
                if (UserPrefs.isLoggedIn(getContext())) {
                    // A selected tv_login_prize means that prize was already claimed, and the tap
                    // does nothing.
                    View textView = view.findViewById(R.id.tv_login_prize);
                    if (!textView.isSelected()) {
                        requestReward(3, id);
                        checkinType = 3;
                        checkinId = id;
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        // 骨架屏加载
        loginSkeleton = Skeleton.bind(taskLoginRecycler)
                .adapter(loginPrizeAdapter)
                .load(R.layout.item_skeleton_login_prize)
                .frozen(false)
                .shimmer(true)
                .count(5)
                .duration(2000)
                .color(R.color.gray_e0e6eb)
                .angle(20)
                .show();
    }


    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    /**
     * 加倍接口
     */
    private void requestTaskReward() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserPrefs.getUid(getContext()));
        // 任务ID
        params.put("type", "" + checkinType);
        params.put("id", "" + checkinId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(params);

        String encryptedData = "";
        try {
            encryptedData = AesCipher.encrypt(jsonString, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {

        }
        // 请求接口加倍奖励
        UserApi.getTaskDouble(encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String jsonString) {
                        try {
                            // 解析外层 JSON
                            JSONObject rootObject = new JSONObject(jsonString);
                            String price = rootObject.getString("price");
                            String money = rootObject.getString("money");
                            if (!TextUtils.isEmpty(money)) {
                                rewardDialog.setData("任务奖励",true, money +"≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(money) / 10000) + "元", "我知道了", false, false);
                            }
                            // 设置弹窗数据
                            rewardDialog.setMoneyContent(price + "金币");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 请求时间接口上报
     */
    private void reportAdTime() {
        // Sends the uid and the current time in whole seconds, using integer division. For
        // example, 123456789 ms becomes "123456". It is called whenever an ad closes in either ad
        // SDK, and the response is ignored.
        Map<String, String> params = new HashMap<>(16);
        params.put("uid", UserPrefs.getUid(getContext()));
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeSeconds = currentTimeMillis / 1000;
        params.put("time", "" + currentTimeSeconds);

        Gson gson = new Gson();
        String jsonString = gson.toJson(params);

        String encryptedData = "";
        try {
            encryptedData = AesCipher.encrypt(jsonString, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {

        }

        UserApi.getOnline(encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String jsonString) {

                    }

                });
    }

    /**
     * Reloads the page each time LazyFragment signals the fragment is about to become visible, so
     * claims made on other screens show up.
     */
    @Override
    public void onBeforeVisible() {
        super.onBeforeVisible();
        refreshTaskData();
    }

    @Override
    public void onVisible() {
        // onPageStart and onPageEnd under the same "TaskFragment" name bracket each visible period
        // for analytics.
        super.onVisible();
        MobclickAgent.onPageStart("TaskFragment");
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        MobclickAgent.onPageEnd("TaskFragment");
    }

    /**
     * 请求任务页面数据
     */
    private void refreshTaskData() {
        // Fetches the task page for the stored uid and redraws all four sections from the
        // response.
        String uid = UserPrefs.getUid(getContext());
        UserApi.getTaskPage(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<TaskDataTest>() {
                    @Override
                    public void onSuccess(TaskDataTest taskData) {
                        // The response can arrive after the view is destroyed, when the bound
                        // views are unbound. Without this check the updates below would touch
                        // released views.
                        if (getView() == null) return;
                        // With null data nothing changes, and the skeletons keep showing.
                        if (taskData.getData() != null) {
                            // 签到数据
                            signSkeleton.hide();
                            signDayNum = taskData.getData().getCheckin().getNum();
                            signAdapter.setSignedCount(taskData.getData().getCheckin().getNum());
                            // 签到 1 已签到，0 未签到
                            if (taskData.getData().getCheckin().getStatus() == 1) {
                                tvSign.setText("今日已签到");
                                tvSign.setSelected(true);
                                tvSign.setClickable(false);
                            } else {
                                tvSign.setText("签到得金币");
                                tvSign.setSelected(false);
                                tvSign.setClickable(true);
                            }
                            // Lists are cleared and refilled in place because the adapters hold
                            // these same list objects.
                            signDates.clear();
                            signDates.addAll(taskData.getData().getCheckin().getList());
                            signAdapter.notifyDataSetChanged();
                            // 任务中心数据
                            taskSkeleton.hide();
                            tvDesc.setText("今日已完成 " + taskData.getData().getDailytaskNum() + " 关");
                            dailyTasks.clear();
                            dailyTasks.addAll(taskData.getData().getDailytask());
                            taskAdapter.notifyDataSetChanged();
                            // 娱乐推荐数据
                            navList.clear();
                            navList.addAll(taskData.getData().getNav());
                            recommendAdapter.notifyDataSetChanged();
                            // If several entries have type 5, the last one wins. If none does,
                            // both URLs keep their values from an earlier load.
                            for (TaskDataTest.DataBean.NavBean navBean : taskData.getData().getNav()) {
                                if (navBean.getType() == 5) {
                                    clickUrl = navBean.getClickUrl();
                                    exposureUrl = navBean.getExposureUrl();
                                }
                            }

                            // 上报曝光
                            if (!TextUtils.isEmpty(exposureUrl)) {
                                // Runs on every successful load, so each refresh reports the
                                // exposure again.
                                reportAdEvent(exposureUrl);
                            }
                            // 游戏奖励弹窗
                            if (taskData.getData().getTanchuan() != null && !TextUtils.isEmpty(taskData.getData().getTanchuan().getMoney())) {
                                gameRewardDialog.setData("游戏奖励", false, taskData.getData().getTanchuan().getEvent(), "我知道了", false, false);
                                gameRewardDialog.setMoneyContent(taskData.getData().getTanchuan().getMoney() + "元");
                                gameRewardDialog.show();
                                // 弹窗时间，同 mmd_me / mmd_video / mmd_withdraw
                                SharedPrefsUtils.putPreference(getContext(), "mmd_task", System.currentTimeMillis() + "");
                            }
                            // 登录奖励
                            loginSkeleton.hide();
                            // Login section: day count label plus the prize list, refilled in
                            // place like the others.
                            tvLoginNum.setText("已登录" + taskData.getData().getLoginNum() + "天");
                            loginPrizes.clear();
                            loginPrizes.addAll(taskData.getData().getLogin());
                            loginPrizeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 任务奖励接口上报
     */
    private void requestReward(int type, int id) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserPrefs.getUid(getContext()));
        params.put("type", "" + type);
        params.put("id", "" + id);

        Gson gson = new Gson();
        String jsonString = gson.toJson(params);

        String encryptedData = "";
        try {
            encryptedData = AesCipher.encrypt(jsonString, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {

        }

        UserApi.getTaskFinished(encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() == null) return;
                        rewardDialog.setData("任务未达标", false, e.getMessage(), "我知道了", false, false);
                        rewardDialog.setMoneyContent("");
                        rewardDialog.show();
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        if (getView() == null) return;
                        try {
                            // 解析外层 JSON
                            JSONObject rootObject = new JSONObject(jsonString);
                            String price = rootObject.getString("price");
                            String money = rootObject.getString("money");

                            // 签到成功
                            if (type == 1) {
                                // Check-in success. Besides the dialog, the button is disabled and
                                // the next day cell is marked at once, without waiting for the
                                // reload. money "500" is shown as 500≈ the formatted value of
                                // 0.05元.
                                rewardDialog.setData("任务奖励", true, money + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(money) / 10000) + "元", "奖励翻倍", true, false);
                                rewardDialog.setMoneyContent(price + "金币");
                                rewardDialog.show();

                                tvSign.setSelected(true);
                                tvSign.setClickable(false);
                                tvSign.setText("今日已签到");
                                signAdapter.setSelectedPosition(signDayNum);
                                signAdapter.notifyDataSetChanged();
                            } else if (type == 2) {
                                // 任务完成
                                if (rewardFlag) {
                                    rewardDialog.setData("任务奖励", true, money + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(money) / 10000) + "元", "我知道了", true, false);
                                } else
                                    rewardDialog.setData("任务奖励", true, money + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(money) / 10000) + "元", "奖励翻倍", true, false);
                                rewardDialog.setMoneyContent(price + "金币");
                                rewardDialog.show();
                            } else if (type == 3) {
                                // 登录领取
                                rewardDialog.setData("任务奖励", true, money + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(money) / 10000) + "元", "奖励翻倍", true, false);
                                rewardDialog.setMoneyContent(price + "金币");
                                rewardDialog.show();
                            } else if (type == 5) {
                                rewardDialog.setData("任务奖励", true, money + "≈" + NumberUtils.formatThreeDecimals(Double.parseDouble(money) / 10000) + "元", "我知道了", true, false);
                                rewardDialog.setMoneyContent(price + "金币");
                                rewardDialog.show();
                            }
                            // 刷新任务页面
                            refreshTaskData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 初始化AdSlot激励视频广告类
     */
    private void loadRewardAd(String codeId, int orientation) {
        // Requests one portrait or landscape rewarded video for the given slot, tagged with the
        // user id and a reward of 10 "金币". Load errors and cache callbacks are ignored, so a
        // failed load leaves rewardVideoAdHolder as it was.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                // 奖励名称
                .setRewardName("金币")
                // 奖励数量
                .setRewardAmount(10)
                // 用户id
                .setUserID(UserPrefs.getUid(getContext()))
                // 扩展数据
                .setMediaExtra("media_extra")
                // 设置广告展示方向
                .setOrientation(orientation)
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
                // A newer load replaces any ad still held, even one never shown.
                rewardVideoAdHolder = ad;
                // 广告交互回调
                rewardVideoAdHolder.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        CustomToast toast = CustomToast.makeText(getContext(), "看视频可以加速提现喔", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 200);
                        toast.show();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    // Each ad close reports the online time, the same as the other ad SDK's close.
                    @Override
                    public void onAdClose() {
                        // 时间上报
                        reportAdTime();
                    }

                    // On completion: preload the next ad, claim type 2 for the stored checkinId,
                    // and update the daily counter. Example: last play today and adNum 2 writes 3.
                    // Last play on an earlier day writes 1, whatever adNum holds. The play time is
                    // then restamped.
                    @Override
                    public void onVideoComplete() {
                        // 加载下一个广告
                        loadRewardAd("YOUR_REWARD_AD_CODE_ID", TTAdConstant.VERTICAL);
                        // 领取任务奖励
                        requestReward(2, checkinId);

                        // 广告奖励
                        boolean isAdPlayToday = TimeUtils.isToday((Long) SharedPrefsUtils.getPreference(getContext(), "mmd_ad_play_time", 0L)) ;
                        if (isAdPlayToday) {
                            SharedPrefsUtils.putPreference(getContext(), "mmd_ad_num", adNum + 1);
                        } else {
                            SharedPrefsUtils.putPreference(getContext(), "mmd_ad_num", 1);
                        }
                        SharedPrefsUtils.putPreference(getContext(), "mmd_ad_play_time", System.currentTimeMillis());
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

                // Tracks download state only through the downloading flag; the other download
                // events are ignored.
                rewardVideoAdHolder.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    // Set once per active download, since repeated progress events leave it true.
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
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });
    }

    // 上报广告点击、曝光链接
    private void reportAdEvent(String url) {
        // Passes a click or exposure tracking URL to UserApi.getUrlData and ignores the response
        // body.
        UserApi.getUrlData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }
                });
    }

}
