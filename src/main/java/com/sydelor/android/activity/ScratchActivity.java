/*
 * Shows the user's scratch cards in a vertical list, with two account amounts taken from the same
 * response. onCreate binds the views and builds an adapter over cardList. Each onResume reloads
 * from UserApi.getScratchCard: the request runs on an IO thread and the result on the main thread.
 * There the list is refilled in place and the adapter redrawn. The back view closes the screen,
 * and the two amount panels open GoldActivity and BalanceActivity.
 */
package com.sydelor.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.sydelor.android.R;
import com.sydelor.android.adapter.ScratchCardAdapter;
import com.sydelor.android.bean.ScratchCardBean;

import app.network.UserApi;
import app.net.convert.ApiSubscriber;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ScratchActivity extends AppCompatActivity {

    @BindView(R.id.card_recyclerview)
    public RecyclerView cardRecyclerview;
    @BindView(R.id.layout_empty)
    public RelativeLayout layoutEmpty;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_bi)
    public TextView tvBi;
    @BindView(R.id.rlayout_money)
    public RelativeLayout rlayoutMoney;
    @BindView(R.id.rlayout_bi)
    public RelativeLayout rlayoutBi;
    /**
     * Built once in initRecyclerView, so loadCards must not run before onCreate has finished.
     */
    public ScratchCardAdapter cardAdapter;
    /**
     * The adapter holds this same list instance. It is only cleared and refilled, never
     * reassigned, or the adapter would keep showing a stale list.
     */
    public List<ScratchCardBean.ListBean> cardList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        // Binding must follow setContentView, because ButterKnife looks the annotated IDs up in
        // the view that was just set.
        ButterKnife.bind(this);
        // The light status bar and transparent colour are applied only from API 23 on; older
        // devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BarUtils.setStatusBarLightMode(this, true);
            BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        }
        initRecyclerView();
    }

    /**
     * Loading in onResume rather than onCreate refreshes the cards each time the user comes back,
     * for example from GoldActivity or BalanceActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCards();
    }

    /**
     * One handler serves all three views and tells them apart by ID. Any view added to this list
     * needs a matching case, or its clicks do nothing.
     */
    @OnClick({R.id.iv_back, R.id.rlayout_bi, R.id.rlayout_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlayout_bi:
                startActivity(new Intent(this, GoldActivity.class));
                break;
            case R.id.rlayout_money:
                startActivity(new Intent(this, BalanceActivity.class));
                break;
        }
    }

    public void initRecyclerView() {
        cardAdapter = new ScratchCardAdapter(this, cardList);
        // Nested scrolling is turned off and focus is refused, so the list does not take focus on
        // its own when laid out.
        cardRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        cardRecyclerview.setNestedScrollingEnabled(false);
        cardRecyclerview.setFocusable(false);
        cardRecyclerview.setAdapter(cardAdapter);
    }

    private void loadCards() {
        // The request runs on an IO thread, and observeOn moves the callbacks to the main thread,
        // where they touch views and the adapter.
        UserApi.getScratchCard(UserPrefs.getUid(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ScratchCardBean>() {
                    // Both branches clear cardList before notifying the adapter. With 3 cards
                    // shown and 0 returned, the list ends at 0 and the empty layout appears. With
                    // 2 returned, it ends at 2 and the empty layout is hidden.
                    @Override
                    public void onSuccess(ScratchCardBean bean) {
                        // A null or empty list shows the empty view and empties the cards shown
                        // before.
                        if (null == bean.getList() || bean.getList().size() == 0) {
                            layoutEmpty.setVisibility(View.VISIBLE);
                            cardList.clear();
                            cardAdapter.notifyDataSetChanged();
                        } else {
                            layoutEmpty.setVisibility(View.GONE);
                            cardList.clear();
                            cardList.addAll(bean.getList());
                            cardAdapter.notifyDataSetChanged();
                        }
                        // The user part of the response is optional. When it is null, both amounts
                        // keep whatever they showed before.
                        if (null != bean.getUser()) {
                            tvBi.setText(bean.getUser().getMoney());
                            tvMoney.setText(bean.getUser().getBalance());
                        }
                    }

                    // Only the base class handles the failure here, so the cards and amounts keep
                    // what they last showed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
