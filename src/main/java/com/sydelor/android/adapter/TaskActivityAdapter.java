/*
 * Lists daily tasks, each with an icon, title, description and a reward button whose text and
 * selected state show whether the reward can still be claimed. onBindViewHolder reads the task at
 * the position, sets these views, and wires the button to an optional OnTaskClickListener that
 * receives the row view, task id and position. The list is held by reference, so changes to it
 * need a notify call before rows update.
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
import com.sydelor.android.bean.TaskDataTest;

import app.util.ImageLoader;

import java.util.List;

public class TaskActivityAdapter extends RecyclerView.Adapter<TaskActivityAdapter.ViewHolder> {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EXTRA = 1;

    public Context context;
    public List<TaskDataTest.DataBean.DailytaskBean> tasks;
    public OnTaskClickListener listener;

    public TaskActivityAdapter(Context context, List<TaskDataTest.DataBean.DailytaskBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    public void setListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_earn, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final TaskDataTest.DataBean.DailytaskBean task = tasks.get(position);
        // For a null entry no view is set, so the row keeps what its holder last showed.
        if (task != null) {
            ImageLoader.loadImageCropped(context, holder.ivPortrait, task.getIcon(), R.drawable.ic_avatar);
            holder.tvTitle.setText(task.getTitle());
            holder.tvDesc.setText(task.getContent());
            // Types 2 and 3 always read as claimable. For other types, status 0 means claimable
            // and any other value means claimed.
            if (task.getType() == 2 || task.getType() == 3) {
                holder.tvEran.setText("领奖励");
                holder.tvEran.setSelected(false);
            } else {
                // Example: type 1 with status 0 reads claimable and unselected; type 1 with status
                // 2 reads claimed and selected. Selection is reset in every branch because
                // recycled holders keep it.
                if (task.getStatus() == 0) {
                    holder.tvEran.setText("领奖励");
                    holder.tvEran.setSelected(false);
                } else {
                    holder.tvEran.setText("已领取");
                    holder.tvEran.setSelected(true);
                }
            }
        }
        // The listener is looked up at click time, so setting it after binding still takes effect,
        // and a null listener or a null entry ignores the click.
        holder.tvEran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && task != null) {
                    // Sends the task id, which the interface calls actionId, and the position
                    // captured at bind time.
                    listener.onTaskClick(holder.itemView, task.getId(), position);
                }
            }
        });
    }

    /**
     * Callback for taps on a row's reward button.
     */
    public interface OnTaskClickListener {
        void onTaskClick(View view, int actionId, int position);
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

        /**
         * ButterKnife.bind must run here so all four fields are set before the first bind.
         */
        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
