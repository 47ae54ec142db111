/*
 * Shows the user's coins, cash balance and coin record, and reloads them on each resume. The
 * exchange button sends the uid as encrypted JSON to the server. On success it posts an account
 * event through EventBus and reloads. showAccount is static, so BalanceActivity fills its own
 * views the same way.
 */
package com.sydelor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.adapter.AccountRecordAdapter;
import com.sydelor.android.base.BaseCommonActivity;
import com.sydelor.android.bean.EventAccount;
import com.sydelor.android.bean.UserAccount;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiConfig;
import app.net.convert.ApiSubscriber;
import app.network.UserApi;
import app.util.AesCipher;
import app.util.DeviceUtils2;
import app.util.TextStyleUtils;
import app.util.UserPrefs;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的金币: the coins, the balance, the coin record, and exchanging all coins for cash.
 */
public class GoldActivity extends BaseCommonActivity {
    public TextView tvGold;
    public TextView tvBalance;
    public TextView tvEmpty;
    public RecyclerView recyclerView;
    public AccountRecordAdapter recordAdapter;
    /**
     * Shared with recordAdapter: showAccount refills this list in place, then the adapter is
     * notified.
     */
    public List<UserAccount.ListBean> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold);
        tvGold = findViewById(R.id.tv_gold);
        tvBalance = findViewById(R.id.tv_balance);
        tvEmpty = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new AccountRecordAdapter(this, records);
        recyclerView.setAdapter(recordAdapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccount();
    }

    public void loadAccount() {
        // Runs from onResume and again after a successful exchange, so the figures refresh in both
        // cases.
        UserApi.getUserGold(UserPrefs.getUid(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UserAccount>(this) {
                    @Override
                    public void onSuccess(UserAccount account) {
                        showAccount(account, tvGold, tvBalance, tvEmpty, records);
                        recordAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Shared with BalanceActivity: the figures, and the record refilled in place (the adapter holds
     * that list).
     */
    public static void showAccount(UserAccount account, TextView gold, TextView balance, TextView empty, List<UserAccount.ListBean> records) {
        if (gold != null) {
            // Only this screen passes a gold view; BalanceActivity passes null.
            gold.setText(account.getMoney());
        }
        // The ¥ sign is drawn at 60% of the text size, so a balance of 3.5 shows as ¥3.5 with a
        // smaller sign.
        TextStyleUtils.setRelativeSize(balance, "¥" + account.getBalance(), "¥", 0.6f);
        // Cleared before refilling so a reload never doubles the rows; a null list from the server
        // leaves the record empty.
        records.clear();
        if (account.getList() != null) {
            records.addAll(account.getList());
        }
        // The empty hint is visible exactly when no records remain.
        empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * No money in the payload: the server exchanges all the coins, or refuses with its message
     * (shown by ApiSubscriber) when there are too few.
     */
    public void exchange() {
        // 16 is only the initial table size; the map holds just the uid.
        Map<String, String> map = new HashMap<>(16);
        map.put("uid", UserPrefs.getUid(this));
        String param = "";
        try {
            // The JSON text {"uid": ...} is encrypted with ApiConfig.encryptionKey, and the pseudo
            // device id serves as the iv.
            param = AesCipher.encrypt(new Gson().toJson(map), ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {

        }
        UserApi.exchangeGold(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>(this) {
                    @Override
                    public void onSuccess(String content) {
                        Toast.makeText(GoldActivity.this, R.string.gold_exchange_done, Toast.LENGTH_SHORT).show();
                        // Tells any screen subscribed to EventAccount that the account changed;
                        // this screen reloads itself on the next line.
                        EventBus.getDefault().post(new EventAccount());
                        loadAccount();
                    }
                });
    }
}
