/*
 * Feeds a RecyclerView from a list of scratch-card entries, drawing each entry either as a normal
 * card or, when its card type is 4, as an image-only ad. getItemViewType picks the type per
 * position, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * that holder from the same entry and sets where a tap leads. Normal cards open
 * ScratchCardDetailActivity with the card's fields as extras; ads open H5Activity with the entry's
 * jump URL.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydelor.android.R;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.ScratchCardDetailActivity;
import com.sydelor.android.bean.ScratchCardBean;
import com.sydelor.android.widget.HeadPortraitLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.util.ImageLoader;

import java.util.List;

public class ScratchCardAdapter extends RecyclerView.Adapter {

    /**
     * Returned by getItemViewType and switched on in onCreateViewHolder, so the two codes must
     * stay distinct.
     */
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_AD = 1;
    public Context context;
    /**
     * Held by reference, not copied; count, type and bind all read it, so any change must be
     * followed by a notify call.
     */
    public List<ScratchCardBean.ListBean> cards;

    public ScratchCardAdapter(Context context, List<ScratchCardBean.ListBean> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For a null or empty list the superclass default of 0 is returned, which
        // onCreateViewHolder maps to the normal layout. Example: card_type 4 gives VIEW_TYPE_AD,
        // any other value such as 1 gives VIEW_TYPE_NORMAL.
        if (cards != null && cards.size() > 0) {
            if (cards.get(position).getCard_type() == 4) {
                return VIEW_TYPE_AD;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class, so each branch runs only for the holder built by the
        // matching case in onCreateViewHolder.
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            final ScratchCardBean.ListBean card = cards.get(position);
            ViewGroup headPortrait = normalViewHolder.headPortrait;
            LayoutInflater inflater = LayoutInflater.from(context);
            // A recycled holder still has the previous card's avatars, so the container is emptied
            // first; a card with three avatars then ends with exactly three children.
            headPortrait.removeAllViews();
            for (int i = 0; i < card.getAvatars().size(); i++) {
                // Inflated without attaching so it gets the container's layout params, then added
                // explicitly below.
                CircleImageView imageView = (CircleImageView) inflater.inflate(R.layout.item_portrait, headPortrait, false);
                Glide.with(context).load(card.getAvatars().get(i).getAvatar()).into(imageView);
                headPortrait.addView(imageView);
            }
            ImageLoader.loadImageWithPlaceholder(context, normalViewHolder.ivCardBg,
                card.getIcon(), R.drawable.home_card_bg);
            normalViewHolder.tvDesc.setText(card.getOnline_num() + "人已中奖");
            normalViewHolder.tvMostPrize.setText(card.getTitle());
            normalViewHolder.tvUnit.setText(card.getPoint());
            normalViewHolder.tvPrizeType.setText(card.getCard_title());
            if (card.getIs_lock() == 1) {
                normalViewHolder.ivTag.setBackgroundResource(R.drawable.btn_home_prize);
            } else {
                normalViewHolder.ivTag.setBackgroundResource(R.drawable.btn_home_prize);
            }
            // Only is_max 0 hides the big-prize badge. Both states are set because a recycled row
            // keeps its last visibility.
            if (card.getIs_max() == 0) {
                normalViewHolder.ivBigPrize.setVisibility(View.GONE);
            } else {
                normalViewHolder.ivBigPrize.setVisibility(View.VISIBLE);
            }
            // The listener captures this bind's card and is replaced on every rebind, so a tap
            // opens the card currently shown. The extras use these string keys, which the
            // receiving activity must read.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ScratchCardDetailActivity.class);
                    intent.putExtra("is_lock", card.getIs_lock());
                    intent.putExtra("most_prize", card.getTitle());
                    intent.putExtra("card_id", card.getCard_id());
                    intent.putExtra("unit", card.getPoint());
                    intent.putExtra("code", card.getCode());
                    intent.putExtra("bg_img", card.getBgimg());
                    intent.putExtra("bg_color", card.getBgcolor());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            final ScratchCardBean.ListBean card = cards.get(position);
            // Glide rounds the ad image's corners with radius 40 and shows the placeholder while
            // loading; the two applied option sets both take effect.
            RoundedCorners transformation = new RoundedCorners(40);
            Glide.with(context).load(card.getIcon())
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .apply(new RequestOptions().placeholder(R.drawable.home_card_bg))
                    .into(adViewHolder.ivAdBg);
            adViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("url", card.getJump_url());
                    context.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any code other than VIEW_TYPE_AD, including unknown ones, falls through to the normal
        // layout.
        switch (viewType) {
            case VIEW_TYPE_AD:
                View adView = LayoutInflater.from(context).inflate(R.layout.item_scratch_card_ad, parent, false);
                return new AdViewHolder(adView);
            case VIEW_TYPE_NORMAL:
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.item_scratch_card, parent, false);
                return new NormalViewHolder(view);
        }
    }

    /**
     * Views of one normal card row; ButterKnife.bind fills these annotated fields through the
     * generated binding, so every id must exist in item_scratch_card.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.iv_big_prize)
        public ImageView ivBigPrize;
        @BindView(R.id.layout_header)
        public RelativeLayout layoutHeader;
        @BindView(R.id.tv_most_prize)
        public TextView tvMostPrize;
        @BindView(R.id.tv_unit)
        public TextView tvUnit;
        @BindView(R.id.tv_card_name)
        public TextView tvCardName;
        @BindView(R.id.layout_most_prize)
        public LinearLayout layoutMostPrize;
        @BindView(R.id.tv_prize_type)
        public TextView tvPrizeType;
        @BindView(R.id.iv_tag)
        public ImageView ivTag;
        @BindView(R.id.rlayout_card)
        public RelativeLayout rlayoutCard;
        @BindView(R.id.iv_card_bg)
        public ImageView ivCardBg;
        @BindView(R.id.headPortrait)
        public HeadPortraitLayout headPortrait;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run here, before onBindViewHolder reads any field.
            ButterKnife.bind(this, itemView);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_ad_bg)
        public ImageView ivAdBg;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
