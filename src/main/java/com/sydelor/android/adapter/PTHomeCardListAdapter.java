/*
 * Shows home-screen cards in a RecyclerView, choosing per position between a normal card and an
 * image ad by the item's type. getItemViewType maps type 4 to the ad view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder branches on the holder class to fill views
 * and set click handling. A normal card opens a puzzle or question screen, the login screen when
 * not logged in, or a toast when attempts are spent. An ad opens its url in H5Activity and logs an
 * analytics event. The items list is kept by reference from the caller.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydelor.android.R;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.LoginActivity;
import com.sydelor.android.activity.PuzzleDetailActivity;
import com.sydelor.android.activity.QuestionDetailActivity;
import com.sydelor.android.activity.QuestionDetailBlockActivity;
import com.sydelor.android.bean.HomeData;
import com.sydelor.android.widget.HeadPortraitLayout;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.CustomToast;
import app.util.DeviceUtils2;
import app.util.UserPrefs;
import com.bumptech.glide.Glide;

import java.util.List;

public class PTHomeCardListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Held by reference, so a caller that changes it must notify the adapter; getItemCount calls
     * size() with no null check.
     */
    public List<HomeData.ListBean> items;

    /**
     * View type codes from getItemViewType: TYPE_AD for items whose type is 4, TYPE_NORMAL for
     * every other type.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_AD = 1;

    public PTHomeCardListAdapter(Context context, List<HomeData.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_AD gets the normal layout, including the default 0 that
        // super.getItemViewType returns.
        if (viewType != TYPE_AD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_card, parent, false);
            return new NormalViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_card_ad, parent, false);
            return new AdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branching on the holder class rather than on the item type keeps binding matched to the
        // holder actually created.
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            final HomeData.ListBean item = items.get(position);

            // Holders are recycled, so the previous item's avatars are removed before one view per
            // avatar of this item is added; a holder that showed 3 avatars and now binds an item
            // with 2 ends with 2.
            normalViewHolder.headPortrait.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            for (int i = 0; i < item.getAvatars().size(); i++) {
                CircleImageView avatar = (CircleImageView) layoutInflater.inflate(R.layout.item_portrait, normalViewHolder.headPortrait, false);
                Glide.with(context).load(item.getAvatars().get(i).getAvatar()).into(avatar);
                normalViewHolder.headPortrait.addView(avatar);
            }

            // An empty icon clears the image a recycled holder showed.
            if (!TextUtils.isEmpty(item.getIcon())) {
                Glide.with(context).load(item.getIcon()).into(normalViewHolder.ivCardBg);
            } else {
                Glide.with(context).clear(normalViewHolder.ivCardBg);
            }
            normalViewHolder.tvDesc.setText(item.getJoin_num() + "人已闯关");
            normalViewHolder.tvPrizeType.setText(item.getTitle());
            // While attempts remain the tag shows used/allowed, e.g. my_customs 1 and customs 3
            // gives 1/3; once my_customs reaches or passes customs, e.g. 3 of 3, the used-up text
            // shows instead.
            if (item.getMy_customs() < item.getCustoms()) {
                normalViewHolder.tvTag.setText("今日闯关" + item.getMy_customs() + "/" + item.getCustoms());
            } else {
                normalViewHolder.tvTag.setText("今日闯关已用完");
            }
            // Each bind replaces the previous listener, and the final item capture makes the click
            // act on the data bound here.
            normalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: login, then remaining attempts, then the item type
                    // picks the screen.
                    if (UserPrefs.isLoggedIn(context)) {
                        if (item.getMy_customs()<item.getCustoms()) {
                            // Type 5 opens PuzzleDetailActivity with pid and pr; other normal
                            // types open one of two question screens with mmid, chosen by whether
                            // is_hx is 0.
                            if (item.getType() == 5) {
                                Intent intent = new Intent(context, PuzzleDetailActivity.class);
                                intent.putExtra("pid", item.getPid());
                                intent.putExtra("pr", item.getPr());
                                context.startActivity(intent);
                            } else {
                                if (item.getIs_hx()==0) {
                                    Intent intent = new Intent(context, QuestionDetailActivity.class);
                                    intent.putExtra("mmid", item.getMmid());
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, QuestionDetailBlockActivity.class);
                                    intent.putExtra("mmid", item.getMmid());
                                    context.startActivity(intent);
                                }

                            }
                        } else {
                            CustomToast.makeText(context, "今日闯关已用完，请明天再来", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            final HomeData.ListBean item = items.get(position);
            Glide.with(context).load(item.getIcon()).into(adViewHolder.ivAdBg);
            adViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("url", item.getUrl());
                    context.startActivity(intent);
                    // The analytics event is sent after the activity starts, tagged with the
                    // channel from DeviceUtils2.
                    MobclickAgent.onEvent(context, "sylb", DeviceUtils2.getChannel());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list falls back to the superclass default, which is 0, the same as
        // TYPE_NORMAL.
        if (items != null && items.size() > 0) {
            if (items.get(position).getType() == 4) {
                return TYPE_AD;
            } else {
                return TYPE_NORMAL;
            }
        }
        return super.getItemViewType(position);
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_card_bg)
        public ImageView ivCardBg;
        @BindView(R.id.headPortrait)
        public HeadPortraitLayout headPortrait;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.tv_prize_type)
        public TextView tvPrizeType;
        @BindView(R.id.tv_tag)
        public TextView tvTag;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class; the returned
            // Unbinder is discarded.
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
