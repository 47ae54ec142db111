/*
 * Binds each UserAccount.ListBean to a row showing its title, creation time and money, with a
 * ViewHolder that looks up the three TextViews once per inflated row. The adapter keeps the
 * caller's list as given and does not change it itself.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelor.android.R;
import com.sydelor.android.bean.UserAccount;

import java.util.List;

import app.util.DateUtil;

/**
 * Rows of the coin record (GoldActivity) and the cash record (BalanceActivity).
 */
public class AccountRecordAdapter extends RecyclerView.Adapter<AccountRecordAdapter.ViewHolder> {
    public Context context;
    /**
     * getItemCount reads this list's size directly, so a caller that changes the list must notify
     * the adapter itself.
     */
    public List<UserAccount.ListBean> items;

    public AccountRecordAdapter(Context context, List<UserAccount.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserAccount.ListBean item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        // Shown to the minute with the yyyy-MM-dd HH:mm pattern; the unit and time zone of
        // created_at are whatever DateUtil.formatTimestamp assumes.
        holder.tvTime.setText(DateUtil.formatTimestamp(item.getCreated_at(), "yyyy-MM-dd HH:mm"));
        // The money is shown as returned, with no sign or currency added here.
        holder.tvMoney.setText(item.getMoney());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvMoney;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }
}
