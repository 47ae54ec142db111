/*
 * Feeds a RecyclerView with a repeating stream of prize notes for the home header. getItemCount
 * reports a practically endless count, and onBindViewHolder wraps each position onto the notes
 * list, so the same notes cycle over and over. Each row shows the note's avatar and a sentence
 * built from its nickname and money amount.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydelor.android.R;
import com.sydelor.android.bean.HomeData;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeHeaderAdapter extends RecyclerView.Adapter<HomeHeaderAdapter.ViewHolder> {
    public Context context;
    public List<HomeData.NotesBean> notes;

    public HomeHeaderAdapter(Context _context,List<HomeData.NotesBean> _notes) {
        context = _context;
        notes = _notes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_prize_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(!notes.isEmpty()) {
            // The modulo maps any position onto the notes. With 3 notes, position 7 shows note 1.
            HomeData.NotesBean notesBean = notes.get(position % notes.size());
            Glide.with(context).load(notesBean.getAvatar()).into(holder.ivPortrait);
            // The nickname and amount are placed between fixed text. For example, an amount of 5
            // ends the sentence with "5元".
            holder.tvPrizeInfo.setText("恭喜" + notesBean.getNickname() + "成功提现" +notesBean.getMoney() + "元");
        }
    }

    @Override
    public int getItemCount() {
        // Any non-null list, even an empty one, yields Integer.MAX_VALUE rows. For an empty list,
        // the check in onBindViewHolder leaves those rows unfilled and keeps the modulo from
        // dividing by zero.
        return notes == null ? 0 : Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        public CircleImageView ivPortrait;
        @BindView(R.id.tv_prize_info)
        public TextView tvPrizeInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
