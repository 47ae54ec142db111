/*
 * Runs a home screen with four sections: a looping notice ticker, a two-column daily task grid, a
 * horizontal new-user reward strip and a card list. Each section has an adapter built once in
 * initViews over a list this fragment owns. loadHomeData fills all four lists from one request. It
 * runs on resume, before the page becomes visible, on a login event and after a successful
 * withdrawal. Taps on tasks and tiles send logged-out users to the login screen; otherwise they
 * open a web page, another screen or a withdrawal request. The first view creation also starts a
 * version check and may show a privacy agreement dialog.
 */
package com.sydelor.android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.activity.BalanceActivity;
import com.sydelor.android.activity.GoldActivity;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.LoginActivity;
import com.sydelor.android.activity.ScratchActivity;
import com.sydelor.android.adapter.EveryDayTaskAdapter;
import com.sydelor.android.adapter.HomeCardListAdapter;
import com.sydelor.android.adapter.HomeHeaderAdapter;
import com.sydelor.android.adapter.NewUserTaskAdapter;
import com.sydelor.android.bean.BaseData;
import com.sydelor.android.bean.EventLogin;
import com.sydelor.android.bean.HomeData;
import com.sydelor.android.widget.AutoScrollLayoutManager;
import com.sydelor.android.widget.AutoScrollRecyclerView;
import com.sydelor.android.widget.CommonDialog;
import com.sydelor.android.widget.HorizontalItemDecoration;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import app.config.ApiConfig;
import app.fragment.LazyFragment;
import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.util.AesCipher;
import app.util.DeviceUtils2;
import app.util.UserPrefs;
import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import update.UpdateAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class QuestionFragment extends LazyFragment {

    /**
     * Kept across onDestroyView, so a later onCreateView returns this same view tree and initViews
     * runs only once per fragment instance.
     */
    public View rootView;  //缓存Fragment view

    @BindView(R.id.header_recyclerview)
    public AutoScrollRecyclerView headerRecyclerview;  //消息头部
    @BindView(R.id.task_game_recycler)
    public RecyclerView taskCardRecycler;  //有才闯关厅
    @BindView(R.id.task_every_day_recycler)
    public RecyclerView taskEveryDayRecycler;  //每日有时
    @BindView(R.id.task_new_user_recycler)
    public RecyclerView taskNewUserRecycler;   //新人专享
    @BindView(R.id.iv_portrait)
    public CircleImageView ivPortrait;
    @BindView(R.id.rlayout_money)
    public RelativeLayout rlayoutMoney;
    @BindView(R.id.rlayout_bi)
    public RelativeLayout rlayoutBi;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_bi)
    public TextView tvBi;
    @BindView(R.id.tv_new_user_desc)
    public TextView tvNewUserDesc;

    public HomeHeaderAdapter headerAdapter;
    public EveryDayTaskAdapter everyDayTaskAdapter;
    public NewUserTaskAdapter newUserTaskAdapter;
    public HomeCardListAdapter cardListAdapter;
    public SkeletonScreen everyDayTaskHelper;
    public SkeletonScreen newUserTaskHelper;
    public SkeletonScreen cardHelper;

    public CommonDialog dialog;

    /**
     * These four lists are the objects given to the adapters in initViews, and loadHomeData clears
     * and refills them in place before notifying. Assigning a new list to one of these fields
     * would leave its adapter holding the old one.
     */
    public List<HomeData.NotesBean> notes = new ArrayList<>(); //顶部通知消息
    public List<HomeData.NavBean> navList = new ArrayList<>(); //每日任务列表数据
    public List<HomeData.NewbodyBean> newbodyList = new ArrayList<>();   //新人专享数据
    public List<HomeData.ListBean> cardList = new ArrayList<>();   //游戏list

    /**
     * Both URLs come from the last nav entry of type 5 in the latest home data. They are never
     * cleared, so a refresh with no type-5 entry keeps the previous values.
     */
    public String clickUrl;
    public String exposureUrl;

    public Unbinder unbinder;

    public static QuestionFragment newInstance() {
        return new QuestionFragment();
    }

    /**
     * Delivered on the main thread; after a login the home data is fetched again so the avatar,
     * balances and task states match the new user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventLogin eventLogin) {
        loadHomeData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached path: bound fields and the EventBus registration are restored, but initViews and
        // the privacy dialog are skipped because the adapters and listeners on this view still
        // exist.
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，需要从parent删除，否则会发生此rootView已经有parent的错误。
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            // Needed because onDestroyView unbound the fields and unregistered from EventBus. Each
            // view lifetime registers exactly once, which is paired with the unregister there.
            unbinder = ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_question, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initViews();
        showPrivacyDialog();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are unbound, which is why every network callback checks
        // getView() for null before touching views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One of several refresh triggers, so requests may overlap. Each response replaces the
        // list contents in full rather than appending.
        loadHomeData();
    }

    @OnClick({R.id.rlayout_money, R.id.rlayout_bi})
    public void onViewClicked(View view) {
        // The login check comes before the switch, so both tiles send logged-out users to the
        // login screen.
        if (!UserPrefs.isLoggedIn(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.rlayout_money:
                startActivity(new Intent(getContext(), BalanceActivity.class));
                break;
            case R.id.rlayout_bi:
                startActivity(new Intent(getContext(), GoldActivity.class));
                break;
        }
    }

    /**
     * Always starts the version check. After that, the agreement dialog is shown only to
     * logged-out users whose build channel is one of the names listed below.
     */
    private void showPrivacyDialog() {
        // Placed before the login return so logged-in users still get update prompts.
        checkAppVersion();
        if (UserPrefs.isLoggedIn(getContext())) return;
        View dialogContent = View.inflate(getContext(), R.layout.dialog_privacy_agreement, null);
        // This local dialog, not the dialog field, is the one the agree and decline listeners
        // below dismiss.
        CommonDialog dialog = new CommonDialog(getContext(), dialogContent, 0.9f);
        // Back press and outside taps are both disabled, so the user must choose agree or decline.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Opens the agreement page in H5Activity. updateDrawState colors the link red and drops
        // any text shadow.
        ClickableSpan clickUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", "https://shop.example/#/privacy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E83632"));
                ds.clearShadowLayer();
            }
        };
        ClickableSpan clickPrivacyAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", "https://shop.example/#/privacy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E83632"));
                ds.clearShadowLayer();
            }
        };
        TextView tvContent = dialogContent.findViewById(R.id.tv_content);
        // SpanUtils applies setClickSpan and setForegroundColor to the most recent append. Only
        // the second 《用户协议与隐私政策》 becomes a red clickable link; the first stays plain text.
        SpanUtils.with(tvContent)
                .append("感谢您信任并使用我们的产品和服务，根据")
                .append("最新的法律法规、监管政策要求，更新了")
                .append("《用户协议与隐私政策》")
                .append("并增加了《儿童隐私保护声明》。")
                .appendLine()
                .append("点击同意即代表您已阅读并同意")
                .append("《用户协议与隐私政策》")
                .setClickSpan(clickUserAgreement)
                .setForegroundColor(Color.parseColor("#E83632"))
                .append("，我们尽全力保护您的个人信息安全")
                .create();
        // Declining closes the dialog and finishes the host activity, so the app cannot be used
        // without agreeing.
        TextView tvNotAgree = dialogContent.findViewById(R.id.tv_not_agree);
        tvNotAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        TextView tvAgree = dialogContent.findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The channel is compared against eight fixed names. A logged-out user on any other
        // channel never sees the dialog.
        if ("yingyongbao_mmd".equals(DeviceUtils2.getChannel()) || "_360_mmd".equals(DeviceUtils2.getChannel()) || "vivo_mmd".equals(DeviceUtils2.getChannel()) || "oppo_mmd".equals(DeviceUtils2.getChannel()) || "xiaomi_mmd".equals(DeviceUtils2.getChannel()) || "huawei_mmd".equals(DeviceUtils2.getChannel()) || "wandoujia_mmd".equals(DeviceUtils2.getChannel()) || "baidu_mmd".equals(DeviceUtils2.getChannel())) {
            dialog.show();
        }
    }

    /**
     * Builds the shared notice dialog and wires all four recyclers. Skeleton placeholders are
     * shown on the three task lists until the first successful loadHomeData hides them.
     */
    private void initViews() {
        dialog = new CommonDialog(getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // onNext does nothing. Close and the video button both only dismiss the dialog.
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void onNext() {
            }

            @Override
            public void onVideoBtn() {
                dialog.dismiss();
            }
        });

        //顶部通知
        headerAdapter = new HomeHeaderAdapter(getContext(), notes);
        headerRecyclerview.setAdapter(headerAdapter);
        headerRecyclerview.setLayoutManager(new AutoScrollLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts the ticker moving toward the end of the notice list; the scroll listener below
        // restarts it each time it reaches the end.
        headerRecyclerview.smoothScrollToPosition(headerAdapter.getItemCount());
        headerRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取可见位置索引
                    AutoScrollLayoutManager linearManager = (AutoScrollLayoutManager) recyclerView.getLayoutManager();
                    // When scrolling stops with the last item fully visible, the list jumps to
                    // position 0 and scrolls to the end again. For example, with 4 notes, index 3
                    // becomes fully visible, so it jumps to 0 and smooth-scrolls toward 4. With no
                    // notes, both sides equal -1 (NO_POSITION), so the restart also runs.
                    int lastVisibleItemPosition = linearManager.findLastCompletelyVisibleItemPosition();
                    //刚好在滑动到最后一条之后，为了能够无限循环，在这里改变其位置
                    if (lastVisibleItemPosition == linearManager.getItemCount() - 1) {
                        // 移动到开始位置
                        linearManager.scrollToPosition(0);
                        headerRecyclerview.smoothScrollToPosition(headerAdapter.getItemCount());
                    }
                }
            }
        });

        //每日有时
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        taskEveryDayRecycler.setLayoutManager(staggeredGridLayoutManager);
        everyDayTaskAdapter = new EveryDayTaskAdapter(getContext(), navList);
        taskEveryDayRecycler.setAdapter(everyDayTaskAdapter);
        taskEveryDayRecycler.setNestedScrollingEnabled(false);
        everyDayTaskAdapter.setListener(new EveryDayTaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(String url, int type) {
                if (UserPrefs.isLoggedIn(getContext())) {
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    if (type == 2) {
                        String deviceId = DeviceUtils2.getUniqueId();
                        String userID = UserPrefs.getUid(getContext());
                        String appid = "YOUR_APP_ID";
                        String appSecret = "YOUR_APP_SECRET";
                        // The MD5 input is appid, deviceId, the literal "2", userID and appSecret
                        // concatenated in that order. The "2" matches the ptype=2 parameter, and
                        // appsign carries the user id.
                        String keyCode = DeviceUtils2.md5(appid + deviceId + "2" + userID + appSecret);
                        intent.putExtra("url", url + "&ptype=2" + "&deviceid=" + deviceId + "&appid=" + appid + "&appsign=" + userID + "&keycode=" + keyCode);
                    } else if (type == 3) {
                        // Type 3 appends "/?uid=...", so its URL is used as a path base without an
                        // existing query.
                        intent.putExtra("url", url + "/?uid=" + UserPrefs.getUid(getContext()) + "&token=" + UserPrefs.getToken(getContext()));
                    } else if (type == 4) {
                        startActivity(new Intent(getContext(), ScratchActivity.class));
                        return;
                    } else if (type == 5) {
                        //上报点击事件
                        if (!TextUtils.isEmpty(clickUrl)) {
                            reportUrl(clickUrl);
                        }
                        intent.putExtra("url", url);
                        MobclickAgent.onEvent(getContext(), "sydh", DeviceUtils2.getChannel());
                    } else {
                        intent.putExtra("url", url);
                        MobclickAgent.onEvent(getContext(), "sydh", DeviceUtils2.getChannel());
                    }
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        // Shows 3 copies of the task item layout as gray placeholders until
        // everyDayTaskHelper.hide() is called.
        everyDayTaskHelper = Skeleton.bind(taskEveryDayRecycler)
                .adapter(everyDayTaskAdapter)
                .load(R.layout.item_task_every_day)
                .frozen(false)
                .shimmer(false)
                .count(3)
                .duration(2000)
                .color(R.color.gray_f5f5f5)
                .angle(20)
                .show();

        //新人专享
        taskNewUserRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Adds horizontal spacing from the dp_10 dimension between reward cards.
        taskNewUserRecycler.addItemDecoration(new HorizontalItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.dp_10)));
        taskNewUserRecycler.setNestedScrollingEnabled(false);
        newUserTaskAdapter = new NewUserTaskAdapter(getContext(), newbodyList);
        taskNewUserRecycler.setAdapter(newUserTaskAdapter);
        newUserTaskAdapter.setListener(new NewUserTaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(String money, int taskStatus, String nbid) {
                if (UserPrefs.isLoggedIn(getContext())) {
                    if (taskStatus == 0) {
                        dialog.setData("任务未达标", false, "完成答题次数马上提现至微信", "我知道了", false, false);
                        dialog.show();
                    } else if (taskStatus == 1) {
                        //提现
                        withdraw(nbid);
                    } else {
                        dialog.setData("已提现", false, "任务已完成，请继续其他任务", "我知道了", false, false);
                        dialog.show();
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        // Six placeholders fill the horizontal strip until the first load succeeds.
        newUserTaskHelper = Skeleton.bind(taskNewUserRecycler)
                .adapter(newUserTaskAdapter)
                .load(R.layout.item_new_user_task)
                .frozen(false)
                .shimmer(false)
                .duration(2000)
                .count(6)
                .color(R.color.gray_f5f5f5)
                .angle(20)
                .show();

        //有才闯关厅
        cardListAdapter = new HomeCardListAdapter(getContext(), cardList);
        taskCardRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        taskCardRecycler.setNestedScrollingEnabled(false);
        // Keeps the card list from taking focus, so the outer layout's focus handling is left to
        // other views.
        taskCardRecycler.setFocusable(false);
        taskCardRecycler.setAdapter(cardListAdapter);
        // No count is set here, so the skeleton library's default item count applies; this is the
        // only section with shimmer turned on.
        cardHelper = Skeleton.bind(taskCardRecycler)
                .adapter(cardListAdapter)
                .load(R.layout.item_skeleton_card)
                .frozen(false)
                .shimmer(true)
                .duration(2000)
                .color(R.color.gray_f5f5f5)
                .angle(20)
                .show();
    }

    /**
     * Serializes uid and nbid to JSON and AES-encrypts it with ApiConfig.encryptionKey and a newly
     * generated session id. The result is sent as one string. On success the home data is reloaded
     * so the reward's status changes.
     */
    private void withdraw(String nbid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserPrefs.getUid(getContext()));
        params.put("nbid", nbid);
        String json = new Gson().toJson(params);
        String result = "";
        try {
            result = AesCipher.encrypt(json, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {

        }
        UserApi.getNewbodyWithdraw(result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The response can arrive after onDestroyView; a null view means the bound fields
                // are gone, so nothing is shown.
                if (getView() == null) return;
                dialog.setData("提现失败", false, e.getMessage(), "我知道了", false, false);
                dialog.show();
            }

            @Override
            public void onSuccess(String data) {
                if (getView() == null) return;
                dialog.setData("提现成功", false, "完成答题次数马上提现至微信", "我知道了", false, false);
                dialog.show();
                loadHomeData();
            }
        });
    }

    private void loadHomeData() {
        // A single request for the current uid carries the user header, notices, tasks, new-user
        // rewards and cards. On error nothing is hidden, so the skeleton placeholders stay up.
        UserApi.getIndexV3(UserPrefs.getUid(getContext())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<HomeData>() {
            @Override
            public void onSuccess(HomeData data) {
                if (getView() == null) return;
                // Placeholders are hidden before the lists are refilled, so the adapters show the
                // real items.
                everyDayTaskHelper.hide();
                newUserTaskHelper.hide();
                cardHelper.hide();

                Glide.with(getContext()).load(data.getUser().getAvatar()).into(ivPortrait);

                // The balance value goes to tvMoney (the balance tile) and the money value to tvBi
                // (the coin tile).
                tvMoney.setText(data.getUser().getBalance());
                tvBi.setText(data.getUser().getMoney());

                // Clear then addAll keeps the same list object that headerAdapter was built with.
                notes.clear();
                notes.addAll(data.getNotes());
                headerAdapter.notifyDataSetChanged();

                navList.clear();
                navList.addAll(data.getNav());
                everyDayTaskAdapter.notifyDataSetChanged();
                // Later type-5 entries overwrite earlier ones. For nav types [1, 5, 2, 5], the
                // URLs come from the fourth entry.
                for (HomeData.NavBean navBean : data.getNav()) {
                    if (navBean.getType() == 5) {
                        clickUrl = navBean.getClickUrl();
                        exposureUrl = navBean.getExposureUrl();
                    }
                }
                // The exposure URL is reported on every successful load, so each refresh sends
                // another report.
                if (!TextUtils.isEmpty(exposureUrl)) {
                    reportUrl(exposureUrl);
                }

                // The count of cleared stages comes from the user data and is shown as text before
                // the reward strip updates.
                tvNewUserDesc.setText("实时提现至微信，已闯 " + data.getUser().getCustoms_num() + " 关");
                newbodyList.clear();
                newbodyList.addAll(data.getNewbody());
                newUserTaskAdapter.notifyDataSetChanged();

                cardList.clear();
                cardList.addAll(data.getList());
                cardListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Sends a request to the given URL; the response is ignored, and errors go to ApiSubscriber's
     * default handling.
     */
    private void reportUrl(String url) {
        UserApi.getUrlData(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {

            @Override
            public void onSuccess(String data) {

            }
        });
    }

    /**
     * Shows the update dialog only when the server's vcode is above the local version code and a
     * download URL is present. For example, local 12 and server 13 with a URL shows it, while
     * equal codes do not.
     */
    private void checkAppVersion() {
        UserApi.getComment().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
                if (DeviceUtils2.getVersionCode() < data.getVcode() && !TextUtils.isEmpty(data.getUrl())) {
                    showUpdateDialog(data.getUrl(), data.getContent(), data.getIs_must());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * An is_must value of 1 forces the update; any other value makes it optional. The dialog uses
     * the custom layout with its own button text.
     */
    private void showUpdateDialog(String url, String content, int ifMust) {
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        updateConfig.setShowDownloadingToast(true);
        if (ifMust == 1) {
            updateConfig.setForce(true);  // 强制更新
        } else {
            updateConfig.setForce(false);
        }
        updateConfig.setNotifyImgRes(R.drawable.ic);

        // 配置自定义Dialog样式
        UiConfig updateDialogCustomConfig = new UiConfig();
        updateDialogCustomConfig.setUiType("CUSTOM");
        updateDialogCustomConfig.setCustomLayoutId(R.layout.dialog_update_layout);
        updateDialogCustomConfig.setUpdateBtnText("马上升级");

        // The MD5 result and download listeners are all empty, so progress, failure and completion
        // are left to UpdateAppUtils.
        UpdateAppUtils.getInstance().apkUrl(url)
                .updateTitle("更新内容")
                .updateContent(content)
                .uiConfig(updateDialogCustomConfig)
                .updateConfig(updateConfig).setMd5CheckResultListener(new Md5CheckResultListener() {
            @Override
            public void onResult(boolean b) {
            }
        }).setUpdateDownloadListener(new UpdateDownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDownload(int i) {

            }

            @Override
            public void onError(@NotNull Throwable throwable) {
            }

            @Override
            public void onFinish() {
            }
        }).update();
    }

    /**
     * Paired with onPageEnd in onInvisible, so analytics time this page by visibility rather than
     * by lifecycle.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        MobclickAgent.onPageStart("QuestionFragment");
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        MobclickAgent.onPageEnd("QuestionFragment");
    }

    /**
     * Another refresh trigger alongside onResume and the login event.
     */
    @Override
    public void onBeforeVisible() {
        super.onBeforeVisible();
        loadHomeData();
    }
}
