/*
 * Loads each nav entry's icon into its tile with Glide, with corners rounded to a 10 dp radius,
 * and on tap gives the entry's url and type to the listener. The navs list is the caller's and is
 * read at bind time, so the caller must notify the adapter after changing it.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sydelor.android.R;
import com.sydelor.android.bean.HomeData;

import java.util.List;

/**
 * 每日有时: one image tile per home nav entry; a tap passes on its url and type.
 */
public class EveryDayTaskAdapter extends RecyclerView.Adapter<EveryDayTaskAdapter.ViewHolder> {
    public Context context;
    public List<HomeData.NavBean> navs;
    /**
     * Optional; with none set, a tap does nothing.
     */
    public OnTaskClickListener listener;

    public interface OnTaskClickListener {
        void onTaskClick(String url, int type);
    }

    public EveryDayTaskAdapter(Context context, List<HomeData.NavBean> navs) {
        this.context = context;
        this.navs = navs;
    }

    public void setListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_every_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeData.NavBean nav = navs.get(position);
        // SizeUtils turns 10 dp into pixels, about 30 px on a 3.0-density screen; Glide's into()
        // replaces any earlier load on the same recycled ImageView, so a reused tile does not end
        // up with the old icon.
        Glide.with(context).load(nav.getIcon()).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10.0F)))).into(holder.cardBg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // nav is captured per bind, so the tap reports this entry's url and type even
                    // after the view is recycled.
                    listener.onTaskClick(nav.getUrl(), nav.getType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return navs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cardBg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardBg = itemView.findViewById(R.id.iv_card_bg);
        }
    }
}
