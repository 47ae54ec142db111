/*
 * Lists withdraw options as selectable rows. Each row shows an option's content and name, is
 * marked selected when its position equals selectedIndex, shows a task badge for two sid values,
 * and sets a status tag. A click stores the row's position in selectedIndex, rebinds every row so
 * the selection mark moves, and then tells the OnTypeSelectListener. setSelectedIndex changes the
 * index without a refresh, so the change shows only once rows are rebound.
 */
package com.sydelor.android.adapter;

import android.content.Context;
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
import com.sydelor.android.bean.WithDrawType;

import java.util.List;

public class WithdrawTypeAdapter extends RecyclerView.Adapter<WithdrawTypeAdapter.ViewHolder> {
    public Context context;
    public List<WithDrawType.ListBean> items;
    public OnTypeSelectListener listener;
    /**
     * Defaults to 0, so the first row starts selected; a value outside [0, count) selects no row.
     */
    public int selectedIndex;

    public WithdrawTypeAdapter(Context context, List<WithDrawType.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        WithDrawType.ListBean listBean = items.get(i);
        // A null item skips the texts, so the views keep whatever an earlier bind left in them.
        if (listBean != null) {
            viewHolder.tvMoney.setText(listBean.getContent());
            viewHolder.tvDesc.setText(listBean.getName());
        }
        // Both branches set the state explicitly, because a recycled view may still carry the
        // selected state of another row.
        if (selectedIndex == i) {
            viewHolder.itemView.setSelected(true);
        } else {
            viewHolder.itemView.setSelected(false);
        }

        // Only a sid of 91 or 92 shows the task badge; every other sid hides it, which also resets
        // recycled rows.
        if (listBean.getSid() == 91 || listBean.getSid() == 92) {
            viewHolder.ivTagTask.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivTagTask.setVisibility(View.GONE);
        }

        // Statuses 1, 2 and 3 pick the tag text and a green or gray background, but every branch,
        // including other statuses, sets the tag to GONE, so it stays hidden while its text and
        // background still change.
        if (listBean.getStatus() == 1) {// 可提现
            viewHolder.tvTag.setVisibility(View.GONE);
            viewHolder.tvTag.setText("可提现");
            viewHolder.tvTag.setBackground(context.getResources().getDrawable(R.drawable.shape_sign_withdraw_tag_green));
        } else if (listBean.getStatus() == 2) {
            viewHolder.tvTag.setVisibility(View.GONE);
            viewHolder.tvTag.setText("任务中");
            viewHolder.tvTag.setBackground(context.getResources().getDrawable(R.drawable.shape_sign_withdraw_tag_green));
        } else if (listBean.getStatus() == 3) {
            viewHolder.tvTag.setVisibility(View.GONE);
            viewHolder.tvTag.setText("已使用");
            viewHolder.tvTag.setBackground(context.getResources().getDrawable(R.drawable.shape_sign_withdraw_tag_gray));
        } else {
            viewHolder.tvTag.setVisibility(View.GONE);
        }

        // Setting a new listener on every bind replaces the old one, so the captured i always
        // matches this row's latest binding.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updated before the refresh, so the rebind marks the clicked row as selected and
                // unmarks the old one.
                selectedIndex = i;
                // Rebinds all rows, which is how the previously selected row loses its mark.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTypeSelected(i);
                }
            }
        });
    }

    public void setSelectedIndex(int index) {
        // Triggers no refresh; callers must notify the adapter for the mark to move.
        this.selectedIndex = index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_withdraw, parent, false);
        return new ViewHolder(itemView);
    }

    public interface OnTypeSelectListener {
        /**
         * index is the adapter position of the clicked row, already stored in selectedIndex.
         */
        void onTypeSelected(int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money)
        public TextView tvMoney;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.tv_tag)
        public TextView tvTag;
        @BindView(R.id.iv_tag_task)
        public ImageView ivTagTask;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
