/*
 * Lists profile menu entries in a RecyclerView, each with an icon loaded by Glide and a title, and
 * a divider under every row except the last. Tapping a row starts one of three web-view
 * activities, chosen by the entry's type. The same url and title extras are passed to each one.
 * Rows are inflated in onCreateViewHolder and their views bound by ButterKnife in the ViewHolder.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sydelor.android.R;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.H5GoalWanActivity;
import com.sydelor.android.activity.H5VideoActivity;
import com.sydelor.android.bean.UserInfoBean;

import java.util.List;

public class MeColumnAdapter extends RecyclerView.Adapter<MeColumnAdapter.ViewHolder>{
    public Context context;
    public List<UserInfoBean.UserBean.ListBean> items;

    public MeColumnAdapter(Context context, List<UserInfoBean.UserBean.ListBean> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The size comes from the list as passed in, so the list must not be null.
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_column, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The divider is hidden only for the last position. The else branch has to restore it,
        // because a holder recycled from the last row would otherwise keep it hidden. Example:
        // with 4 entries, only position 3 hides it.
        if (position == items.size() - 1){
            holder.viewDivider.setVisibility(View.GONE);
        }else{
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

        UserInfoBean.UserBean.ListBean item = items.get(position);
        // Null entries skip the icon and title, so the row keeps whatever those views already
        // showed.
        if (item != null){
            Glide.with(context).load(item.getIcon()).into(holder.ivIcon);
            holder.tvTitle.setText(item.getTitle());
        }
        // The click handler captures this bind's item, and each rebind replaces it, so a tap
        // always opens the entry last bound to the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 opens H5GoalWanActivity, type 3 opens H5VideoActivity, and any other type
                // opens H5Activity. All three get the same "url" and "title" extras.
                if (item.getType() == 2){
                    Intent intent = new Intent(context, H5GoalWanActivity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                } else if (item.getType() == 3){
                    Intent intent = new Intent(context, H5VideoActivity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                }
            }
        });
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.view_divider)
        public View viewDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
