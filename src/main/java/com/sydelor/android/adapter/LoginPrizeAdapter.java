/*
 * Lists login rewards in a RecyclerView, one row per login entry, showing the day count, an icon
 * and a price label whose unit is resized. The label's selected state follows the entry's status.
 * Clicks on the label are passed to an optional OnPrizeClickListener with the entry's id.
 * setListener can be called at any time, because the listener field is read only when a click
 * happens.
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
import app.util.TextStyleUtils;

import java.util.List;

public class LoginPrizeAdapter extends RecyclerView.Adapter<LoginPrizeAdapter.ViewHolder> {
    public Context context;
    public List<TaskDataTest.DataBean.LoginBean> items;
    /**
     * Null until setListener is called; clicks are ignored while it is null.
     */
    public OnPrizeClickListener listener;

    public LoginPrizeAdapter(Context context, List<TaskDataTest.DataBean.LoginBean> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The count is taken directly from the list, which must not be null.
        return items.size();
    }

    public void setListener(OnPrizeClickListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    public LoginPrizeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_login_prize, parent, false);
        return new LoginPrizeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LoginPrizeAdapter.ViewHolder holder, int position) {
        final TaskDataTest.DataBean.LoginBean loginBean = items.get(position);
        if (loginBean != null){
            // The day count is followed by the unit "天", e.g. num 7 becomes "7天".
            holder.tvLoginCount.setText(loginBean.getNum() + "天");
            ImageLoader.loadImageWithPlaceholder(context, holder.ivPortrait, loginBean.getIcon(), R.drawable.ic_avatar);
            try {
                // Given the full label, e.g. "50金币" for price 50, the trailing "金币" unit and a
                // factor of 0.8. Exceptions are printed and not rethrown, so binding still reaches
                // the status step.
                TextStyleUtils.setRelativeSize(holder.tvLoginPrize, loginBean.getPrice() + "金币", "金币", 0.8f);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Status 0 leaves the label unselected, and every other status marks it selected. Both
            // branches set the state, so a recycled row never keeps the previous item's state.
            if (loginBean.getStatus() == 0){
                holder.tvLoginPrize.setSelected(false);
            }else{
                holder.tvLoginPrize.setSelected(true);
            }
        }
        // A new click listener replaces the old one on each bind, so a click reports the id of the
        // item bound to this row most recently.
        holder.tvLoginPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, not at bind time.
                if (listener != null){
                    listener.onItemClick(holder.itemView, loginBean.getId());
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        public ImageView ivPortrait;
        @BindView(R.id.tv_login_count)
        public TextView tvLoginCount;
        @BindView(R.id.tv_login_prize)
        public TextView tvLoginPrize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback registered through setListener; onItemClick receives the row's itemView and the
     * clicked entry's id.
     */
    public interface OnPrizeClickListener{
        void onItemClick(View view, int id);
    }
}
