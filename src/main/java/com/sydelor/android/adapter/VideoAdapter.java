/*
 * Shows one full-page video per row. Binding a row fills its texts and images and puts a fresh
 * video player into the row's container. It then signs a request URL, asks VideoApi for play URLs
 * on the io scheduler, and handles the answer on the main thread, where the first usable URL is
 * decoded and handed to the player. The cover image stays fully visible until the player is
 * prepared, then fades out, and autoPlay decides whether playback begins once the URI is set.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydelor.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sydelor.android.bean.VideoInfo;
import com.sydelor.android.bean.VideoItemBean;
import com.sydelor.android.bean.VideoUrlRespInfo;
import com.sydelor.android.widget.FullScreenVideoView;

import app.net.convert.ApiSubscriber;
import app.network.VideoApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;
import java.util.zip.CRC32;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    public Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so a null list fails on the first count.
     */
    public List<VideoItemBean> videoList;
    public boolean editable;
    // a page's video starts as soon as its play URL is set
    public boolean autoPlay;
    
    public VideoAdapter(List<VideoItemBean> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
    }

    // Builds the video URL with a random value and a CRC32 signature of its path
    public static String buildSignedUrl(String dataKey) {
        // Math.random is in [0, 1), so num lies in [1000000000, 1999999999] and fits in an int;
        // for example 0.25 gives 1250000000.
        int num = (int) (Math.random() * 1000000000 + 1000000000);
        String path = String.format("/video/urls/v/1/toutiao/mp4/%s?r=%s", dataKey, num);
        CRC32 crc32 = new CRC32();
        // The checksum covers only the path with its r query, not the host. getBytes uses the
        // platform default charset.
        crc32.update(path.getBytes());
        // getValue returns the unsigned 32-bit CRC as a long, so the s parameter is printed in the
        // range 0 to 4294967295 and is never negative.
        long checksum = crc32.getValue();
        // Reuses the same dataKey and r that were signed, then appends s and an empty callback.
        return String.format("http://i.snssdk.com/video/urls/v/1/toutiao/mp4/%s?r=%s&s=%s&callback=", dataKey, num, checksum);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public int getItemCount() {
        // A null videoList throws here.
        return videoList.size();
    }

    /**
     * Turns a Base64 main_url into the play URL text; the decoded bytes become a String in the
     * platform default charset.
     */
    public String decodeBase64(String value) {
        // Malformed input throws IllegalArgumentException.
        return new String(Base64.decode(value, Base64.DEFAULT));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's own params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoItemBean item = videoList.get(position);
        holder.itemNameTv.setText(item.getName());
        holder.itemCountTv.setText(item.getPlay_count() + "次播放");
        holder.itemDescTv.setText(item.getTitle());
        holder.txtXin.setText(item.getDigg_count());
        Glide.with(context).load(item.getFirst_frame_image_url()).into(holder.imgThumb);
        // CircleCrop crops the avatar into a circle before it is shown.
        Glide.with(context).load(item.getAvatar_url()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.itemAvatarIv);

        // a new player per bind; the cover fades once it is ready
        final VideoView videoView = new FullScreenVideoView(context);
        // A recycled holder may still carry the player from its previous bind; clearing the
        // container first leaves exactly one player in the row.
        holder.rootView.removeAllViews();
        holder.rootView.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ImageView thumb = holder.imgThumb;
        // Restores the cover, since a recycled holder may keep the faded alpha of 0 from its last
        // bind.
        thumb.setAlpha(1.0f);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping makes the video restart by itself when it ends.
                mp.setLooping(true);
                // A 200 ms fade of the cover reveals the prepared player underneath it.
                thumb.animate().alpha(0.0f).setDuration(200).start();
            }
        });
        // Each bind signs a fresh URL with a new r and issues its own request; the answer targets
        // the videoView captured for this bind.
        VideoApi.getVideoUrl(buildSignedUrl(item.getData_key())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<VideoUrlRespInfo>() {
            @Override
            public void onSuccess(VideoUrlRespInfo resp) {
                VideoInfo.UrlListBean urls = resp.data == null ? null : resp.data.getVideo_list();
                // Missing data or video_list ends quietly, so the cover stays visible and the
                // player gets no URI.
                if (urls == null) return;
                // the first of video_3, video_2, video_1 that has a main_url
                VideoInfo.UrlBean[] candidates = {urls.getVideo_3(), urls.getVideo_2(), urls.getVideo_1()};
                // For example, if video_3 is null, video_2 has an empty main_url and video_1 has
                // one, video_1 is played.
                for (VideoInfo.UrlBean url : candidates) {
                    if (url != null && !TextUtils.isEmpty(url.getMain_url())) {
                        videoView.setVideoURI(Uri.parse(decodeBase64(url.getMain_url())));
                        // Without autoPlay the URI is only set, and playback needs a start call
                        // elsewhere.
                        if (autoPlay) videoView.start();
                        return;
                    }
                }
            }
        });
    }

    public void handleUrl(String tag) {
    }

    /**
     * rootView is the container that receives the player on each bind; imgThumb is the cover laid
     * over it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_view)
        public FrameLayout rootView;
        @BindView(R.id.img_thumb)
        public ImageView imgThumb;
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
            // Fills every bound field from the row layout, so the fields are ready before the
            // first bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
