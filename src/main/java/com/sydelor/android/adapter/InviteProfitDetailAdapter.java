/*
 * Shows invite-profit records in a RecyclerView, one row per element of the caller's list, with
 * avatar, nickname, amount and a formatted time. onCreateViewHolder inflates the row and the
 * ViewHolder fills its view fields through ButterKnife. onBindViewHolder then copies the element
 * at the same position into those views. The list is kept by reference, so later changes made by
 * the caller are read on the next count or bind.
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

import com.sydelor.android.R;
import com.sydelor.android.bean.InviteProfitDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.DateUtil;
import app.util.ImageLoader;

import java.util.List;

public class InviteProfitDetailAdapter extends RecyclerView.Adapter<InviteProfitDetailAdapter.ViewHolder> {

    public Context context;
    public List<InviteProfitDetail.ActualDataBean> items;

    public InviteProfitDetailAdapter(Context context, List<InviteProfitDetail.ActualDataBean> items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it here; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_profit_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InviteProfitDetail.ActualDataBean actualDataBean = items.get(position);
        // A null element is skipped, and none of the row's views are touched.
        if (actualDataBean != null){
            ImageLoader.loadImageWithPlaceholder(context, holder.ivPortrait, actualDataBean.getAvatar(), 0);
            holder.tvNickname.setText(actualDataBean.getNickname());
            holder.tvEarnMoney.setText("¥" + actualDataBean.getDevote());
            // created_at is multiplied by 1000 before formatting, e.g. 1600000000 becomes
            // 1600000000000. The L suffix keeps the product in long arithmetic even if the getter
            // returns an int.
            holder.tvTime.setText(DateUtil.formatSmartTime(actualDataBean.getCreated_at() * 1000L));
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the constructor needs a non-null list.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        public CircleImageView ivPortrait;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_invite_num)
        public TextView tvInviteNum;
        @BindView(R.id.tv_earn_money)
        public TextView tvEarnMoney;
        @BindView(R.id.tv_time)
        public TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor fills the @BindView fields once per inflated row, so each
            // later onBindViewHolder call only sets content.
            ButterKnife.bind(this, itemView);
        }
    }
}
