/*
 * Feeds a RecyclerView whose rows repeat the prize records over and over. Rows are inflated in
 * onCreateViewHolder and bound by ButterKnife in the ViewHolder. Each bind maps the adapter
 * position back onto the shared list, loads the avatar with Glide and builds one sentence from
 * nickname and amount.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sydelor.android.R;
import com.sydelor.android.bean.InviteProfitDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 循环滚动列表：条目数取 Integer.MAX_VALUE，位置对数据长度取模
 */
public class InviteProfitRecordAdapter extends RecyclerView.Adapter<InviteProfitRecordAdapter.ViewHolder> {

    public Context context;
    public List<InviteProfitDetail.ActualDataBean> items;

    public InviteProfitRecordAdapter(Context context, List<InviteProfitDetail.ActualDataBean> items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_prize_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InviteProfitRecordAdapter.ViewHolder holder, int position) {
        // getItemCount still reports a huge count for an empty list, so this guard keeps the
        // modulo below from dividing by zero; rows then stay unfilled.
        if (!items.isEmpty()) {
            // Example: with 3 records, position 7 maps to 7 % 3 = 1 and shows the second record.
            InviteProfitDetail.ActualDataBean record = items.get(position % items.size());
            Glide.with(context).load(record.getAvatar()).into(holder.ivPortrait);
            holder.tvPrizeInfo.setText(record.getNickname() + "参与答题为您赚取¥" + record.getDevote());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows; any non-null list, even an empty one, gives the maximum int.
        return items == null? 0 : Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        public CircleImageView ivPortrait;
        @BindView(R.id.tv_prize_info)
        public TextView tvPrizeInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
