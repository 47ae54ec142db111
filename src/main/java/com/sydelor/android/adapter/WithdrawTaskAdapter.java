/*
 * Adapter over withdraw task records that inflates item_withdraw_task rows, whose four views are
 * bound by ButterKnife in the holder. The item count follows items directly. The caller's selected
 * position is stored on construction, and an OnItemClickListener can be set through setListener.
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
import com.sydelor.android.bean.WithdrawTaskBean;

import java.util.List;

public class WithdrawTaskAdapter extends RecyclerView.Adapter<WithdrawTaskAdapter.ViewHolder> {
    public Context context;
    public List<WithdrawTaskBean.ListBean> items;
    public OnItemClickListener listener;
    /**
     * The constructor always replaces this -1 default with the caller's value.
     */
    public int selectedPosition = -1;

    public WithdrawTaskAdapter(Context context, List<WithdrawTaskBean.ListBean> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null items list throws here.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // List.get throws IndexOutOfBoundsException if items shrank without the adapter being
        // notified.
        WithdrawTaskBean.ListBean listBean = items.get(i);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_withdraw_task, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Callback carrying the clicked view, an int type and the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int type, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        public ImageView ivPortrait;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.tv_eran)
        public TextView tvEran;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four fields from the inflated row; a missing id throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
