/*
 * Shows daily sign-in entries, one per price string, each labelled with its 1-based day. Every
 * bind derives a row's look from signedCount and selectedPosition, so after changing either the
 * adapter must be notified for rows to update. Taps go to an optional OnSignClickListener.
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

import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.ViewHolder> {

    public Context context;
    public List<String> prices;
    /**
     * -1 highlights no row, since no position equals it.
     */
    public int selectedPosition = -1;
    /**
     * Count of leading days already signed; 0 marks none.
     */
    public int signedCount;
    public OnSignClickListener listener;

    public SignInAdapter(Context context, List<String> prices) {
        this.context = context;
        this.prices = prices;
    }

    public void setListener(OnSignClickListener listener) {
        this.listener = listener;
    }

    public void setSignedCount(int signedCount) {
        this.signedCount = signedCount;
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_sign_in, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tvPrice.setText(prices.get(position));
        holder.tvDay.setText("第" + (position + 1) + "天");
        // Example: with signedCount 3, positions 0 to 2 (days 1 to 3) get the selected icon and
        // dimmed price colour; position 3 onward gets the other style. Both branches set both
        // values because holders are recycled.
        if (position < signedCount) {
            holder.ivSignStatus.setSelected(true);
            holder.tvPrice.setTextColor(Color.parseColor("#868686"));
        } else {
            holder.ivSignStatus.setSelected(false);
            holder.tvPrice.setTextColor(Color.parseColor("#ffffff"));
        }
        // Runs after the signed check so the chosen day looks signed even beyond signedCount; it
        // only ever marks, never unmarks.
        if (position == selectedPosition) {
            holder.ivSignStatus.setSelected(true);
            holder.tvPrice.setTextColor(Color.parseColor("#868686"));
        }
        // A tap on a day reports its price, position and 1-based day to the listener, if one is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSignClick(prices.get(position), position, position + 1);
                }
            }
        });
    }

    public interface OnSignClickListener {
        void onSignClick(String prize, int position, int day);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_sign_status)
        public ImageView ivSignStatus;
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.tv_day)
        public TextView tvDay;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
