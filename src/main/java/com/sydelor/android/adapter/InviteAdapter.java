/*
 * Lists invite records in a RecyclerView, showing each invitee's portrait plus a status label and
 * tag image chosen by the item's devote value. The adapter always reports five rows and fills only
 * those that have a matching list item. Row taps are passed, by position, to an optional listener
 * set through setListener.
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

import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.ViewHolder> {
    public Context context;
    public List<InviteProfitDetail.InviteListBean> list;

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until setListener is called. Taps are then ignored.
     */
    public OnItemClickListener listener;


    public InviteAdapter(Context _context, List<InviteProfitDetail.InviteListBean> _list) {
        context = _context;
        list = _list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guards against the fixed count of five, since rows past the end of a shorter or null
        // list have no item. With 3 items, positions 3 and 4 show no data.
        if(list != null && list.size() > 0 && list.size() - position > 0) {
            InviteProfitDetail.InviteListBean item = list.get(position);
            if (item != null) {
                // Shows the default portrait drawable while the avatar loads or when it is
                // missing.
                ImageLoader.loadImageWithPlaceholder(context, holder.ivPortrait, item.getAvatar(), R.drawable.ic_default_portrait);
                // A devote of 0 selects one label and tag drawable, and any other value selects
                // the other pair. Both branches use the same text color.
                if (item.getDevote() == 0) {
                    holder.tvContent.setText("邀请中");
                    holder.tvContent.setTextColor(Color.parseColor("#333333"));
                    Glide.with(context).load(R.drawable.invite_tag_ing).into(holder.ivInviteStatus);
                } else {
                    holder.tvContent.setText("已奖励");
                    holder.tvContent.setTextColor(Color.parseColor("#333333"));
                    Glide.with(context).load(R.drawable.invite_tag_cash).into(holder.ivInviteStatus);
                }
            }
        }
        // Every row gets a click handler, including rows with no item. The listener field is read
        // at tap time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at five, whatever the list size.
        return 5;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        public CircleImageView ivPortrait;
        @BindView(R.id.iv_invite_status)
        public ImageView ivInviteStatus;
        @BindView(R.id.tv_content)
        public TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
