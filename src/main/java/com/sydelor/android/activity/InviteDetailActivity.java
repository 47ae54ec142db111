/*
 * Reads the serialized InviteProfitDetail from the intent, fills today's and total earnings from
 * its user part, and copies its record list into a RecyclerView through InviteProfitDetailAdapter.
 * The empty view is set once, after the copy, and nothing reloads the data later.
 */
package com.sydelor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.sydelor.android.R;
import com.sydelor.android.adapter.InviteProfitDetailAdapter;
import com.sydelor.android.bean.InviteProfitDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细: the invite earnings of InviteActivity's extra "data" (an InviteProfitDetail; null when
 * opened before the invite page loaded, then the list is empty).
 */
public class InviteDetailActivity extends AppCompatActivity {

    /**
     * Filled before the adapter is created at the end of onCreate, so the first layout already has
     * every record and no change notification is needed.
     */
    public List<InviteProfitDetail.ActualDataBean> records = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.red_E83632));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getSerializableExtra returns null when the key is absent, so detail and each of its
        // parts are checked separately; without a user the two earnings labels keep their layout
        // text.
        InviteProfitDetail detail = (InviteProfitDetail) getIntent().getSerializableExtra("data");
        if (detail != null && detail.getUser() != null) {
            ((TextView) findViewById(R.id.tv_today_earn)).setText(detail.getUser().getToday_income() + "元");
            ((TextView) findViewById(R.id.tv_total_earn)).setText(detail.getUser().getMoney() + "元");
        }
        if (detail != null && detail.getActual_data() != null) {
            records.addAll(detail.getActual_data());
        }
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(new InviteProfitDetailAdapter(this, records));
        // Decided from the copied list: a null detail, or a null or empty actual_data, leaves
        // records empty and shows tv_empty instead of the list.
        findViewById(R.id.tv_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
