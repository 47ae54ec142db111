/*
 * Lists possible scratch results as text rows and marks those found in the winning result string.
 * winResult is set through setWinResult, and bound rows only change after the adapter is notified;
 * while it is null or empty, every row gets the failure style.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;

import java.util.List;

public class ScratchResultAdapter extends RecyclerView.Adapter<ScratchResultAdapter.ViewHolder> {

    public Context context;
    public List<String> items;
    /**
     * Matched by substring: a row wins when its text occurs anywhere in this string.
     */
    public String winResult;

    public ScratchResultAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setWinResult(String winResult) {
        this.winResult = winResult;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String result = items.get(position);
        holder.tvContent.setText(result);
        // Example: with winResult "A,B", rows "A" and "B" get the win colour and background, row
        // "C" the other pair. An empty row text also matches any non-empty winResult, since every
        // string contains the empty string.
        if (!TextUtils.isEmpty(winResult) && winResult.contains(result)) {
            // Colour and background are both set in each branch because recycled holders keep the
            // previous row's styling.
            holder.tvContent.setTextColor(Color.parseColor("#D81D20"));
            Glide.with(context).load(R.drawable.scratch_result_succ_bg).into(holder.ivResultBg);
        } else {
            holder.tvContent.setTextColor(Color.parseColor("#333333"));
            Glide.with(context).load(R.drawable.scratch_result_fail_bg).into(holder.ivResultBg);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scratch_result, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_result_bg)
        public ImageView ivResultBg;
        @BindView(R.id.tv_content)
        public TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
