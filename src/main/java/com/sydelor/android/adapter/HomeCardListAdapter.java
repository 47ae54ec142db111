/*
 * Shows the home screen's card list in a RecyclerView, where each entry is either a regular
 * challenge card or an ad banner, chosen from the item's type code. getItemViewType picks the
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the views from
 * the item at that position and sets a click handler. Regular cards show avatars, an icon, a join
 * count and today's attempt count, and open one of two question screens. Ad cards open a web page
 * and log an analytics event. The list is shared with the caller and read directly at each
 * position.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydelor.android.R;
import com.sydelor.android.activity.H5Activity;
import com.sydelor.android.activity.LoginActivity;
import com.sydelor.android.activity.QuestionDetailActivity;
import com.sydelor.android.activity.QuestionDetailBlockActivity;
import com.sydelor.android.bean.HomeData;
import com.sydelor.android.widget.HeadPortraitLayout;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.DeviceUtils2;
import app.util.UserPrefs;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeCardListAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int TYPE_NORMAL = 0, TYPE_AD = 1;

    public Context context;
    /**
     * The constructor stores the caller's reference, so later changes to that list show up here
     * once the adapter is notified.
     */
    public List<HomeData.ListBean> list;

    public HomeCardListAdapter(Context _context, List<HomeData.ListBean> _list) {
        context = _context;
        list = _list;
    }

    @Override
    public int getItemViewType(int position) {
        // Only items with type 4 become ad rows. Any other type, for example 0 or 1, becomes a
        // regular card.
        if (list != null && list.size() > 0) {
            switch (list.get(position).getType()) {
                case 4:
                    return TYPE_AD;

                default:
                    return TYPE_NORMAL;

            }
        }
        // With a null or empty list this falls back to RecyclerView's default type, 0, which
        // equals TYPE_NORMAL.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_AD, including unknown codes, gets the regular card layout.
        if (viewType != TYPE_AD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_card, parent, false);
            return new NormalViewHolder(view);
        }
        return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_card_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            HomeData.ListBean item = list.get(position);
            ViewGroup headPortrait = normalViewHolder.headPortrait;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Holders are recycled, so the avatars of the previously bound item are removed first.
            // Without this, the portraits from earlier items would pile up in the container.
            headPortrait.removeAllViews();
            // Adds one circular image per avatar entry, in list order. Each image is inflated
            // without being attached, then added to the container by hand.
            for (int i = 0; i < item.getAvatars().size(); i++) {
                CircleImageView view = (CircleImageView) inflater.inflate(R.layout.item_portrait, headPortrait, false);
                Glide.with(context).load(item.getAvatars().get(i).getAvatar()).into(view);
                headPortrait.addView(view);
            }
            // The icon is loaded only when the string is non-empty. Otherwise the card image view
            // is left unchanged.
            if (!TextUtils.isEmpty(item.getIcon())) {
                Glide.with(context).load(item.getIcon()).into(normalViewHolder.ivCardBg);
            }
            // The join count comes first, followed by fixed text. For example, 120 gives
            // "120人已闯关".
            normalViewHolder.tvDesc.setText(item.getJoin_num() + "人已闯关");
            normalViewHolder.tvPrizeType.setText(item.getTitle());
            // Attempts remain while my_customs is below customs. With 2 of 5 used, the tag shows
            // "2/5" after the prefix. With 5 of 5, or more, it shows the used-up text.
            if (item.getMy_customs() < item.getCustoms()) {
                normalViewHolder.tvTag.setText("今日闯关" + item.getMy_customs() + "/" + item.getCustoms());
            } else {
                normalViewHolder.tvTag.setText("今日闯关已用完");
            }

            // Each bind sets a fresh listener that captures this item and replaces the one left
            // from the holder's previous item.
            normalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user goes to LoginActivity whatever the attempt count is.
                    if (UserPrefs.isLoggedIn(context)) {
                        // A logged-in tap with no attempts left does nothing.
                        if (item.getMy_customs() < item.getCustoms()) {
                            // An is_hx of 0 opens QuestionDetailActivity, and any other value
                            // opens QuestionDetailBlockActivity. Both receive the item's mmid
                            // under the key "mmid".
                            if (item.getIs_hx() == 0) {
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
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            HomeData.ListBean item = list.get(position);
            // Unlike the regular card icon, the ad image is loaded without an emptiness check.
            Glide.with(context).load(item.getIcon()).into(adViewHolder.ivAdBg);
            adViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens H5Activity with the item's url under the key "url", then logs the
                    // "sylb" event with the channel as its value.
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("url", item.getUrl());
                    context.startActivity(intent);
                    // 友盟统计
                    MobclickAgent.onEvent(context, "sylb",DeviceUtils2.getChannel());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Counts items of both kinds. The list must be non-null here.
        return list.size();
    }

    /**
     * Holder for regular cards. ButterKnife fills the annotated fields from the row view in the
     * constructor.
     */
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
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for ad rows, which carry only the banner image.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_ad_bg)
        public ImageView ivAdBg;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
