/*
 * Shows prize records as a list that wraps around. The item count is Integer.MAX_VALUE whenever
 * items holds anything, and each position maps back into items by modulo, so the same records
 * repeat as the list scrolls. Each row loads the record's avatar with Glide and shows its content
 * text.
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
import com.sydelor.android.bean.WithdrawTaskBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WithdrawHeaderAdapter extends RecyclerView.Adapter<WithdrawHeaderAdapter.ViewHolder> {
    public Context context;
    /**
     * A null or empty list yields zero rows.
     */
    public List<WithdrawTaskBean.ListBean> items;

    public WithdrawHeaderAdapter(Context context, List<WithdrawTaskBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Guards the modulo below, since with zero items i % items.size() would throw
        // ArithmeticException.
        if (items.isEmpty()) {
            return;
        }
        // For example, with 3 items, position 7 gives 7 % 3 = 1, which is the second record.
        WithdrawTaskBean.ListBean listBean = items.get(i % items.size());
        Glide.with(context).load(listBean.getAvatar()).into(viewHolder.ivPortrait);
        viewHolder.tvPrizeInfo.setText(listBean.getContent());
    }

    // Effectively endless list; items repeat by position modulo the list size
    @Override
    public int getItemCount() {
        // Returns Integer.MAX_VALUE whenever the list has items; a null or empty list has no rows.
        return items==null||items.isEmpty()?0:Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context; attachToRoot is false because RecyclerView adds the
        // row itself.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_prize_record, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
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
