/*
 * Builds the puzzle home screen: avatar and two balances, a looping notice list, a daily task
 * grid, a new-user withdrawal list and a card list. onCreateView inflates the layout only once and
 * caches it in rootView, but it binds views and registers for events on every call; onDestroyView
 * undoes both. loadHomeData fetches the home data on an IO thread, refills the four lists that
 * back the adapters in place, and hides the skeleton placeholders. It runs on resume, before the
 * fragment becomes visible, after a login event and after a successful withdrawal. Task clicks
 * lead to login, a web page, the scratch screen or a withdrawal request.
 */
package com.sydelor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.activity.BalanceActivity;
import com.sydelor.android.activity.GoldActivity;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.LoginActivity;
import com.sydelor.android.activity.ScratchActivity;
import com.sydelor.android.adapter.EveryDayTaskAdapter;
import com.sydelor.android.adapter.HomeHeaderAdapter;
import com.sydelor.android.adapter.NewUserTaskAdapter;
import com.sydelor.android.adapter.PTHomeCardListAdapter;
import com.sydelor.android.bean.EventLogin;
import com.sydelor.android.bean.HomeData;
import com.sydelor.android.widget.AutoScrollLayoutManager;
import com.sydelor.android.widget.AutoScrollRecyclerView;
import com.sydelor.android.widget.CommonDialog;
import com.sydelor.android.widget.HorizontalItemDecoration;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import app.config.ApiConfig;
import app.fragment.LazyFragment;
import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.util.AesCipher;
import app.util.DeviceUtils2;
import app.util.UserPrefs;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc 拼图
 */

public class PuzzleFragment extends LazyFragment {
    @BindView(R.id.iv_portrait)
    public CircleImageView ivPortrait;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_bi)
    public TextView tvBi;
    @BindView(R.id.rlayout_bi)
    public RelativeLayout rlayoutBi;
    @BindView(R.id.rlayout_money)
    public RelativeLayout rlayoutMoney;
    /**
     * Vertical ticker of notes; its scroll listener in initViews makes it loop.
     */
    @BindView(R.id.header_recyclerview)
    public AutoScrollRecyclerView headerRecyclerview;
    @BindView(R.id.task_every_day_recycler)
    public RecyclerView taskEveryDayRecycler;
    @BindView(R.id.task_new_user_recycler)
    public RecyclerView taskNewUserRecycler;
    @BindView(R.id.tv_new_user_desc)
    public TextView tvNewUserDesc;
    @BindView(R.id.task_game_recycler)
    public RecyclerView taskCardRecycler;


    public HomeHeaderAdapter headerAdapter;
    public EveryDayTaskAdapter everyDayTaskAdapter;
    public NewUserTaskAdapter newUserTaskAdapter;
    public PTHomeCardListAdapter cardListAdapter;
    public CommonDialog dialog;
    /**
     * Both URLs come from the last nav item of type 5 in the most recent successful load. Neither
     * is reset, so a later load with no such item keeps the earlier values.
     */
    public String exposureUrl;
    public String clickUrl;
    /**
     * Replaced on every onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    // skeleton placeholders shown until the home data arrives
    public SkeletonScreen everyDayTaskLoader;
    public SkeletonScreen newUserTaskLoader;
    public SkeletonScreen cardListLoader;

    public View rootView;
    /**
     * The adapters hold these same list instances, so updates must use clear and addAll rather
     * than assigning new lists.
     */
    public List<HomeData.NotesBean> notes = new ArrayList<>();
    public List<HomeData.NavBean> navList = new ArrayList<>();
    public List<HomeData.NewbodyBean> newbodyList = new ArrayList<>();
    public List<HomeData.ListBean> cardItems = new ArrayList<>();

    public static PuzzleFragment newInstance() {
        return new PuzzleFragment();
    }

    /**
     * Runs on the main thread and reloads so the screen reflects the newly logged-in uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(EventLogin event) {
        loadHomeData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root is detached from its old parent first, because a view can have only one
        // parent. It is bound and registered again because onDestroyView undid both. initViews is
        // skipped, so the adapters and dialog keep their state.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_puzzle, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initViews();
        initExtras();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null; every network callback checks getView()
        // before touching them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onBeforeVisible also calls loadHomeData, so one appearance can start two requests.
        loadHomeData();
    }

    private void initExtras() {
    }

    private void initViews() {
        // One dialog is shared by the new-user task clicks and the withdrawal results. Outside
        // touches and back presses cannot close it; only its video and close buttons do, and
        // onNext does nothing.
        dialog = new CommonDialog(getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onNext() {

            }

            @Override
            public void onVideoBtn() {
                dialog.dismiss();
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });

        //顶部滚动消息列表
        headerAdapter = new HomeHeaderAdapter(getContext(), notes);
        headerRecyclerview.setAdapter(headerAdapter);
        headerRecyclerview.setLayoutManager(new AutoScrollLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts scrolling toward the end of the list, which is still empty at this point. The
        // listener below keeps the loop going once notes arrive.
        headerRecyclerview.smoothScrollToPosition(headerAdapter.getItemCount());
        headerRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoScrollLayoutManager linearLayoutManager = (AutoScrollLayoutManager) recyclerView.getLayoutManager();
                    int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // For example, with 5 notes, once index 4 is fully visible and scrolling has
                    // stopped, the list jumps back to 0 and scrolls to the end again.
                    if (lastItem == (linearLayoutManager.getItemCount() - 1)) {
                        linearLayoutManager.scrollToPosition(0);
                        headerRecyclerview.smoothScrollToPosition(headerAdapter.getItemCount());
                    }
                }

            }
        });

        // Two-column vertical grid; nested scrolling is off so the grid moves with the outer
        // scroll.
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        taskEveryDayRecycler.setLayoutManager(sgm);
        everyDayTaskAdapter = new EveryDayTaskAdapter(getContext(), navList);
        taskEveryDayRecycler.setAdapter(everyDayTaskAdapter);
        taskEveryDayRecycler.setNestedScrollingEnabled(false);

        everyDayTaskAdapter.setListener(new EveryDayTaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(String link, int type) {
                if (UserPrefs.isLoggedIn(getContext())) {
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    if (type == 2) {
                        String deviceid = DeviceUtils2.getUniqueId();
                        String uid = UserPrefs.getUid(getContext());
                        // The keycode is an md5 of the app id, device id, the digit 2, the uid and
                        // the app key, concatenated in that order.
                        intent.putExtra("url", link + "&ptype=2&deviceid=" + deviceid + "&appid=YOUR_APP_ID&appsign=" + uid + "&keycode=" + DeviceUtils2.md5("YOUR_APP_ID"
                                + deviceid + "2"
                                + uid
                                + "YOUR_APP_SECRET"));
                    } else if (type == 3) {
                        intent.putExtra("url", link + "/?uid=" + UserPrefs.getUid(getContext()) + "&token=" + UserPrefs.getToken(getContext()));
                    } else if (type == 4) {
                        startActivity(new Intent(getContext(), ScratchActivity.class));
                        return;
                    } else {
                        // Type 5 differs from the default branch only by reporting clickUrl before
                        // opening.
                        if (type == 5) {
                            if (!TextUtils.isEmpty(clickUrl)) {
                                reportUrl(clickUrl);
                            }
                            intent.putExtra("url", link);
                            MobclickAgent.onEvent(getContext(), "sydh", DeviceUtils2.getChannel());
                        } else {
                            intent.putExtra("url", link);
                            MobclickAgent.onEvent(getContext(), "sydh", DeviceUtils2.getChannel());
                        }
                    }
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });

        // Shows 3 placeholder rows in place of the real adapter until loadHomeData calls hide.
        // Only a successful load hides them, so after a failed load the placeholders stay.
        everyDayTaskLoader = Skeleton.bind(taskEveryDayRecycler)
                .adapter(everyDayTaskAdapter)
                .load(R.layout.item_task_every_day)
                .frozen(false)
                .shimmer(false)
                .count(3)
                .duration(2000)
                .color(R.color.gray_f5f5f5)
                .angle(20)
                .show();


        taskNewUserRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Horizontal row with dp_10 spacing between items.
        taskNewUserRecycler.addItemDecoration(new HorizontalItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.dp_10)));
        taskNewUserRecycler.setNestedScrollingEnabled(false);
        newUserTaskAdapter = new NewUserTaskAdapter(getContext(), newbodyList);
        taskNewUserRecycler.setAdapter(newUserTaskAdapter);
        newUserTaskAdapter.setListener(new NewUserTaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(String money, int state, String nbid) {
                if (UserPrefs.isLoggedIn(getContext())) {
                    // State 0 shows the not-yet-met dialog, state 1 requests the withdrawal, and
                    // any other value shows the already-withdrawn dialog.
                    if (state == 0) {
                        dialog.setData("任务未达标", false, "完成答题次数马上提现至微信", "我知道了", false, false);
                        dialog.show();
                    } else if (state == 1) {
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

        newUserTaskLoader = Skeleton.bind(taskNewUserRecycler)
                .adapter(newUserTaskAdapter)
                .load(R.layout.item_new_user_task)
                .frozen(false)
                .shimmer(false)
                .duration(2000)
                .count(6)
                .color(R.color.gray_f5f5f5)
                .angle(20)
                .show();

        cardListAdapter = new PTHomeCardListAdapter(getContext(), cardItems);
        taskCardRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        taskCardRecycler.setNestedScrollingEnabled(false);
        taskCardRecycler.setFocusable(false);
        taskCardRecycler.setAdapter(cardListAdapter);
        // Card list placeholder with shimmer and the library's default row count.
        cardListLoader = Skeleton.bind(taskCardRecycler)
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
     * Serialises {uid, nbid} to JSON with Gson and AES-encrypts it with the configured key and a
     * fresh session id. It then posts the result and shows the outcome in the shared dialog.
     */
    private void withdraw(String nbid) {
        Map<String, String> map = new HashMap();
        map.put("uid", UserPrefs.getUid(getContext()));
        map.put("nbid", nbid);
        String rawJson = new Gson().toJson(map);
        String encryptedData = "";
        try {
            encryptedData = AesCipher.encrypt(rawJson, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {
        }
        UserApi.getNewbodyWithdraw(encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The response can arrive after the view is destroyed, when the bound
                        // fields are already null.
                        if (getView() == null) return;
                        dialog.setData("提现成功", false, "完成答题次数马上提现至微信", "我知道了", false, false);
                        dialog.show();
                        // Reloads so balances and task states reflect the withdrawal.
                        loadHomeData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (getView() == null) return;
                        // The dialog body is the error's own message.
                        dialog.setData("提现失败", false, t.getMessage(), "我知道了", false, false);
                        dialog.show();
                    }
                });
    }


    private void loadHomeData() {
        // Uses the stored uid, so after a login event the same call returns the new user's data.
        UserApi.getPtIndexV3(UserPrefs.getUid(getContext())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<HomeData>() {
            @Override
            public void onSuccess(HomeData data) {
                if (getView() == null) return;
                // Hiding restores the real adapters before the lists are filled below.
                everyDayTaskLoader.hide();
                newUserTaskLoader.hide();
                cardListLoader.hide();
                Glide.with(getContext()).load(data.getUser().getAvatar()).into(ivPortrait);
                tvMoney.setText(data.getUser().getBalance());
                tvBi.setText(data.getUser().getMoney());
                notes.clear();
                notes.addAll(data.getNotes());
                headerAdapter.notifyDataSetChanged();
                navList.clear();
                navList.addAll(data.getNav());
                everyDayTaskAdapter.notifyDataSetChanged();
                // The loop keeps the last match. For nav types [1, 5, 3, 5], the URLs come from
                // the fourth item.
                for (HomeData.NavBean nav : data.getNav()) {
                    if (nav.getType() == 5) {
                        clickUrl = nav.getClickUrl();
                        exposureUrl = nav.getExposureUrl();
                    }
                }

                // The exposure is reported on every successful load that has a non-empty exposure
                // URL, not once per session.
                if (!TextUtils.isEmpty(exposureUrl)) {
                    reportUrl(exposureUrl);
                }

                // The description embeds the user's customs_num count.
                tvNewUserDesc.setText("实时提现至微信，已闯 " + data.getUser().getCustoms_num() + " 关");
                newbodyList.clear();
                newbodyList.addAll(data.getNewbody());
                newUserTaskAdapter.notifyDataSetChanged();

                cardItems.clear();
                cardItems.addAll(data.getList());
                cardListAdapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Throwable t) {
                // Only the base handling runs; the screen and its placeholders are left as they
                // are.
                super.onError(t);
            }
        });
    }

    /**
     * Sends a request to the given tracking URL and ignores the response.
     */
    private void reportUrl(String url) {
        UserApi.getUrlData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }
                });
    }

    @OnClick({R.id.rlayout_bi, R.id.rlayout_money})
    public void onViewClicked(View view) {
        if (!UserPrefs.isLoggedIn(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.rlayout_bi:
                startActivity(new Intent(getContext(), GoldActivity.class));
                break;
            case R.id.rlayout_money:
                startActivity(new Intent(getContext(), BalanceActivity.class));
                break;
        }
    }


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

    @Override
    public void onBeforeVisible() {
        super.onBeforeVisible();
        loadHomeData();
    }
}
