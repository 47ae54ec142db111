/*
 * Shows the user's cash balance and cash record. It reloads both from the server on every resume
 * and fills the views through GoldActivity.showAccount. The withdraw button opens
 * WithDrawActivity, and the reload on return shows the new figures.
 */
package com.sydelor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelor.android.R;
import com.sydelor.android.adapter.AccountRecordAdapter;
import com.sydelor.android.base.BaseCommonActivity;
import com.sydelor.android.bean.UserAccount;

import java.util.ArrayList;
import java.util.List;

import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.util.UserPrefs;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的余额: the cash, the cash record, and the way to withdraw.
 */
public class BalanceActivity extends BaseCommonActivity {
    public TextView tvBalance;
    public TextView tvEmpty;
    public RecyclerView recyclerView;
    public AccountRecordAdapter recordAdapter;
    /**
     * The adapter holds this very list, so it is refilled in place and never replaced.
     */
    public List<UserAccount.ListBean> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        tvBalance = findViewById(R.id.tv_balance);
        tvEmpty = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on the still-empty list, which each load fills later.
        recordAdapter = new AccountRecordAdapter(this, records);
        recyclerView.setAdapter(recordAdapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BalanceActivity.this, WithDrawActivity.class));
            }
        });
    }

    /**
     * Also after a withdrawal, when the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes on the io scheduler and delivers on the main thread, because onSuccess
        // touches views.
        UserApi.getCashRecord(UserPrefs.getUid(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UserAccount>(this) {
                    @Override
                    public void onSuccess(UserAccount account) {
                        // Passes null for the gold view, since this screen has none; showAccount
                        // skips it.
                        GoldActivity.showAccount(account, null, tvBalance, tvEmpty, records);
                        // The redraw comes after showAccount has replaced the list contents, so
                        // the rows match the new data.
                        recordAdapter.notifyDataSetChanged();
                    }
                });
    }
}
