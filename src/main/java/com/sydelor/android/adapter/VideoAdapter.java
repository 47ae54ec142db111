package com.sydelor.android.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydelor.android.R;
import com.sydelor.android.bean.VideoItemBean;

import java.util.List;
import java.util.zip.CRC32;

/**
 * Adapter for the video pager. It keeps the caller's list by reference, and editable is only
 * stored here through setEditable.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    public Context context;
    public List<VideoItemBean> videoList;
    public boolean editable;
    
    public VideoAdapter(List<VideoItemBean> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
    }

    // Builds the video URL with a random value and a CRC32 signature of its path
    public static String buildSignedUrl(String b) {
        // Math.random() is in [0, 1), so r runs from 1000000000 to 1999999999. It always has ten
        // digits and stays below the int limit of 2147483647.
        int num = (int) (Math.random() * 1000000000 + 1000000000);
        // The checksum covers only this path and query, without the host. The path in the returned
        // URL must match it character for character.
        String earl = String.format("/video/urls/v/1/toutiao/mp4/%s?r=%s", b, num);
        CRC32 orgStr = new CRC32();
        orgStr.update(earl.getBytes());
        // CRC32 gives an unsigned 32-bit value, 0 to 4294967295, which is printed in decimal as s.
        Long m = orgStr.getValue();
        // Reuses the same b and r that were signed, then appends s and an empty callback.
        String sign = String.format("http://i.snssdk.com/video/urls/v/1/toutiao/mp4/%s?r=%s&s=%s&callback=", b, num, m);
        return sign;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        // Throws if videoList is null.
        return videoList.size();
    }

    public String decodeBase64(String value) {
        // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException.
        return new String(Base64.decode(value, 0));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager2, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    public void handleUrl(String tag) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_view)
        public FrameLayout rootView;
        @BindView(R.id.img_thumb)
        public ImageView img_thumb;
        @BindView(R.id.item_heart_iv)
        public ImageView itemHeartIv;
        @BindView(R.id.txt_xin)
        public TextView txtXin;
        @BindView(R.id.item_avatar_iv)
        public ImageView itemAvatarIv;
        @BindView(R.id.item_name_tv)
        public TextView itemNameTv;
        @BindView(R.id.item_count_tv)
        public TextView itemCountTv;
        @BindView(R.id.item_user_rl)
        public RelativeLayout itemUserRl;
        @BindView(R.id.item_desc_tv)
        public TextView itemDescTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each ID bound above must exist in item_view_pager2, or binding throws.
            ButterKnife.bind(this, itemView);
        }
    }
}
