/*
 * Shows one TextView cell per entry of chars, in list order, each inflated from item_block_answer.
 * The list belongs to the caller, which fills or clears entries and must notify the adapter;
 * binding only writes the current string, so a blank entry shows as an empty cell.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelor.android.R;

import java.util.List;

/**
 * The answer's blanks, one per character; "" is a blank still to fill.
 */
public class BlockAnswerAdapter extends RecyclerView.Adapter<BlockAnswerAdapter.ViewHolder> {
    public Context context;
    public List<String> chars;

    public BlockAnswerAdapter(Context context, List<String> chars) {
        this.context = context;
        this.chars = chars;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_block_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Written on every bind, so a recycled cell cannot keep a character from an earlier
        // position.
        holder.tvChar.setText(chars.get(position));
    }

    @Override
    public int getItemCount() {
        return chars.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvChar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChar = itemView.findViewById(R.id.tv_char);
        }
    }
}
