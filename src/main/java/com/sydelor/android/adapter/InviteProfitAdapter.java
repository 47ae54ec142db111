/*
 * Shows a ranked list of invite earnings in a RecyclerView. onBindViewHolder chooses the rank
 * display from the position alone: rank images for the first three rows and padded numbers after
 * that. It then fills the portrait, nickname, invite count and earnings from the list item at the
 * same position. The list order is therefore the order of the ranking.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydelor.android.R;
import com.sydelor.android.bean.InviteProfitDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import app.util.ImageLoader;
import app.util.TextStyleUtils;

import java.util.List;

public class InviteProfitAdapter extends RecyclerView.Adapter<InviteProfitAdapter.ViewHolder> {

    public Context context;
    public List<InviteProfitDetail.IncomeListBean> list;

    public InviteProfitAdapter(Context _context, List<InviteProfitDetail.IncomeListBean> _list) {
        context = _context;
        list = _list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_profit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions 0 to 2 load a rank drawable and hide the number text. Because holders are
        // recycled, every branch sets the visibility of both rank views.
        if (position == 0) {
            Glide.with(context).load(R.drawable.rank_first).into(holder.ivRankNum);
            holder.ivRankNum.setVisibility(View.VISIBLE);
            holder.tvRankNum.setVisibility(View.GONE);
        } else if (position == 1) {
            Glide.with(context).load(R.drawable.rank_second).into(holder.ivRankNum);
            holder.ivRankNum.setVisibility(View.VISIBLE);
            holder.tvRankNum.setVisibility(View.GONE);
        } else if (position == 2) {
            Glide.with(context).load(R.drawable.rank_third).into(holder.ivRankNum);
            holder.ivRankNum.setVisibility(View.VISIBLE);
            holder.tvRankNum.setVisibility(View.GONE);
        } else {
            holder.tvRankNum.setVisibility(View.VISIBLE);
            holder.ivRankNum.setVisibility(View.GONE);
            // The rank is position + 1, padded to two digits. Position 3 gives "04", and
            // position 12 gives "13".
            if (position < 9) {
                holder.tvRankNum.setText("0" + (position + 1));
            } else {
                holder.tvRankNum.setText((position + 1) + "");
            }
        }
        // No bounds check is needed here because positions come from getItemCount, which equals
        // the list size. A null item leaves the data views unchanged.
        InviteProfitDetail.IncomeListBean item = list.get(position);
        if (item != null) {
            // Passes 0 as the placeholder, where InviteAdapter passes a default portrait drawable.
            ImageLoader.loadImageWithPlaceholder(context, holder.ivPortrait, item.getAvatar(), 0);
            holder.tvNickname.setText(item.getNickname());
            // The count is wrapped in fixed text. For example, 3 gives "邀请3人".
            holder.tvInviteNum.setText("邀请" + item.getInvite_num() + "人");
            // Passes the full earnings text, its leading label and the color #333333 to
            // TextStyleUtils.setPartColor. With a money value of 12.5, the text is "赚取 ¥12.5".
            TextStyleUtils.setPartColor(holder.tvEarnMoney, "赚取 ¥" + item.getInvite_money(), "赚取", Color.parseColor("#333333"));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list, which must be non-null.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_rank_num)
        public ImageView ivRankNum;
        @BindView(R.id.tv_rank_num)
        public TextView tvRankNum;
        @BindView(R.id.iv_portrait)
        public CircleImageView ivPortrait;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_invite_num)
        public TextView tvInviteNum;
        @BindView(R.id.tv_earn_money)
        public TextView tvEarnMoney;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
