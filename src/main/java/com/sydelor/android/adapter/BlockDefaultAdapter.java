/*
 * Shows one tappable cell per entry of options and reports a tap with the tapped view and its
 * character. Hiding is left to the listener, through the view it receives; each bind makes the
 * cell visible again, which is how a refreshed list brings every choice back.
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
 * The characters to pick from. The caller hides a tapped cell; a new question shows them all again.
 */
public class BlockDefaultAdapter extends RecyclerView.Adapter<BlockDefaultAdapter.ViewHolder> {
    public Context context;
    public List<String> options;
    /**
     * Optional; taps made before setListener are ignored.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, String name);
    }

    public BlockDefaultAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_block_default, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = options.get(position);
        // Reset on every bind because RecyclerView reuses views: a cell hidden for one choice
        // would otherwise stay hidden when recycled for another.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.tvChar.setText(name);
        // A new listener per bind captures this position's string, so a recycled view reports the
        // character it now shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvChar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChar = itemView.findViewById(R.id.tv_char);
        }
    }
}
