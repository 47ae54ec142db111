/*
 * Shows new-user tasks in a RecyclerView, one row per task. Each row has a status image chosen
 * from is_finish, a target text built from num, and an amount shown only once the task is past the
 * two lower states. A tap reports the task's money, status and nbid to an optional
 * OnTaskClickListener. Binding depends on the list holding at least four tasks.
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

import com.bumptech.glide.Glide;
import com.sydelor.android.R;
import com.sydelor.android.bean.HomeData;

import java.util.List;

public class NewUserTaskAdapter extends RecyclerView.Adapter<NewUserTaskAdapter.ViewHolder> {
    public Context context;
    public List<HomeData.NewbodyBean> items;
    /**
     * Set through setListener and read at click time; while it is null, taps do nothing.
     */
    public OnTaskClickListener listener;

    public NewUserTaskAdapter(Context context, List<HomeData.NewbodyBean> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so a null list fails here before onBindViewHolder's null check
        // is reached.
        return items.size();
    }

    public void setListener(OnTaskClickListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_user_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row is filled only when the list has four or more tasks; for a null list or fewer
        // than four, the method returns before touching the row.
        if (items == null || items.size() < 4) return;
        final HomeData.NewbodyBean task = items.get(position);
        if (task != null){
            // is_finish 0 and 1 each get their own status image and no amount; any other value
            // gets the received image and the money, e.g. "5" shows "¥5".
            if (task.getIs_finish() == 0){
                Glide.with(context).load(R.drawable.task_prize_unable_receive).into(holder.ivStatus);
                // The amount is cleared because a recycled holder may still show money from a task
                // bound earlier.
                holder.tvMoney.setText("");
            } else if (task.getIs_finish() == 1) {
                Glide.with(context).load(R.drawable.task_prize_can_receive).into(holder.ivStatus);
                holder.tvMoney.setText("");
            }else{
                Glide.with(context).load(R.drawable.task_prize_received).into(holder.ivStatus);
                holder.tvMoney.setText("¥" + task.getMoney());
            }
            // Example: num 10 becomes "闯10关".
            holder.tvTarget.setText("闯" + task.getNum() + "关");
        }
        // A new click listener is attached on each bind, replacing the one from the row's earlier
        // task.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The money, is_finish and nbid of this task are passed on, so the listener
                    // does not need the list to tell the tasks apart.
                    listener.onTaskClick(task.getMoney(), task.getIs_finish(), task.getNbid());
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_status)
        public ImageView ivStatus;
        @BindView(R.id.tv_target)
        public TextView tvTarget;
        @BindView(R.id.tv_money)
        public TextView tvMoney;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback set through setListener; onTaskClick receives the task's money text, its is_finish
     * status and its nbid.
     */
    public interface OnTaskClickListener{
        void onTaskClick(String money, int taskStatus, String nbid);
    }
}
