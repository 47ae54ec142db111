/*
 * Shows a multi-level withdrawal screen: the user's balance, a withdraw button whose text and
 * background follow the server's status code, and a horizontal header list that scrolls on its own
 * in a loop. onCreate binds views, reads the int "type" extra and builds the dialog and header
 * list. Each onResume then requests task data for the stored user id and that type. The response
 * updates the button and balance, then refills taskList, the list shared with the header adapter.
 * A scroll listener restarts the header's smooth scroll each time it reaches the end.
 */
package com.sydelor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydelor.android.R;
import com.sydelor.android.adapter.WithdrawHeaderAdapter;
import com.sydelor.android.adapter.WithdrawTaskAdapter;
import com.sydelor.android.base.BaseCommonActivity;
import com.sydelor.android.bean.WithdrawTaskBean;
import com.sydelor.android.widget.AutoScrollLayoutManager;
import com.sydelor.android.widget.AutoScrollRecyclerView;
import com.sydelor.android.widget.CommonDialog;

import app.network.UserApi;
import app.net.convert.ApiSubscriber;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 多级提现
 */
public class WithdrawMorePriceActivity extends BaseCommonActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_base_money)
    TextView tvBaseMoney;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.header_recyclerview)
    AutoScrollRecyclerView headerRecyclerview;
    @BindView(R.id.iv_task)
    ImageView ivTask;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.task_recycler)
    RecyclerView taskRecycler;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    private int type;
    private CommonDialog dialog;
    private List<WithdrawTaskBean.ListBean> taskList = new ArrayList<>();
    private WithdrawHeaderAdapter headerAdapter;
    private WithdrawTaskAdapter taskAdapter;
    private String text = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_more_price);
        ButterKnife.bind(this);
        // Defaults to 1 when the intent has no "type" extra; the value is passed with the task
        // request in loadTaskData.
        type = getIntent().getIntExtra("type", 1);
        // initViews runs here, before onResume triggers the first loadTaskData, so headerAdapter
        // already exists when onSuccess calls notifyDataSetChanged on it.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes status and balance each time the
        // screen returns to the foreground.
        loadTaskData();
    }

    private void loadTaskData() {
        // The request runs on the IO scheduler and its result is observed on the main thread,
        // which is what lets onSuccess change views directly.
        UserApi.getTaskTx(UserPrefs.getUid(this), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WithdrawTaskBean>() {

                    @Override
                    public void onSuccess(WithdrawTaskBean data) {
                        // Status 0, 1 and 2 map to three button states; any other value leaves the
                        // button's previous text and background as they were.
                        if (data.getStatus() == 0) {
                            tvWithdraw.setText("任务未完成");
                            tvWithdraw.setBackground(getResources().getDrawable(R.drawable.shape_gray_task));
                        } else if (data.getStatus() == 1) {
                            tvWithdraw.setText("马上提现");
                            tvWithdraw.setBackground(getResources().getDrawable(R.drawable.shape_btn_bg));
                        } else if (data.getStatus() == 2) {
                            tvWithdraw.setText("今日提现次数已用完");
                            tvWithdraw.setBackground(getResources().getDrawable(R.drawable.shape_gray_task));
                        }
                        tvBalance.setText("余额 ¥" + data.getBalance());
                        // taskList is the same list instance given to WithdrawHeaderAdapter, so it
                        // is cleared and refilled in place; assigning a new list to the field
                        // would leave the adapter showing the old one.
                        taskList.clear();
                        taskList.addAll(data.getList());
                        headerAdapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    private void initViews() {
        // With both flags off, neither an outside touch nor back closes the dialog; it goes away
        // only through the listener callbacks that call dismiss.
        dialog = new CommonDialog(this);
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

        headerAdapter = new WithdrawHeaderAdapter(this, taskList);
        headerRecyclerview.setAdapter(headerAdapter);
        headerRecyclerview.setLayoutManager(new AutoScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Targeting position getItemCount() starts the automatic smooth scroll toward the end of
        // the header list.
        headerRecyclerview.smoothScrollToPosition(headerAdapter.getItemCount());

        headerRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs only after a scroll has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast relies on the AutoScrollLayoutManager set on this RecyclerView
                    // above.
                    AutoScrollLayoutManager layoutManager = (AutoScrollLayoutManager) recyclerView.getLayoutManager();
                    int position = layoutManager.findLastCompletelyVisibleItemPosition();
                    // 如果是最后一个完全显示的 item，其索引必定为 Item 总数 -1
                    if (position == layoutManager.getItemCount() - 1) {
                        layoutManager.scrollToPosition(0);
                        headerRecyclerview.smoothScrollToPosition(headerAdapter.getItemCount());
                    }
                }
            }
        });
    }
}
