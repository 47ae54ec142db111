/*
 * Shows a vertical feed of videos, one page at a time, with express ads mixed in and a coin reward
 * on each page. The first batch comes as JSON in the launching Intent. Later batches come from an
 * encrypted list request on pull-to-refresh or load-more. Every batch goes through loadFeedAds,
 * and its ad callback is the only place that fills items. On the first batch that callback builds
 * the pager; after that it notifies the adapter. The shared loadMode field decides whether a batch
 * replaces items or is appended to them. Each bound video page resolves its playable URL through a
 * signed request, and the pager listener starts and stops the VideoView in the attached children.
 */
package com.sydelor.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydelor.android.R;
import com.sydelor.android.bean.VideoInfo;
import com.sydelor.android.bean.VideoItemBean;
import com.sydelor.android.bean.VideoListBean;
import com.sydelor.android.bean.VideoPlayEvent;
import com.sydelor.android.bean.VideoUrlRespInfo;
import app.util.NetUtils;
import com.sydelor.android.widget.CircleProgressView;
import com.sydelor.android.widget.FullScreenVideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import app.config.ApiConfig;
import app.config.AppInitializer;
import app.network.VideoApi;
import app.net.convert.ApiSubscriber;
import app.util.AesCipher;
import app.util.DeviceUtils2;
import app.util.JsonUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.UserPrefs;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoDetailActivity extends AppCompatActivity {
    public final static String TAG = "VideoDetailActivity";
    /**
     * Position of the opened video in the list of videos only, with no ads counted. The first
     * pager build turns it into a position in items by adding one slot per inserted ad.
     */
    public int itemId;
    /**
     * Sent as "id" in the reward claim. It starts as the Intent's video and is overwritten with
     * the tapped page's video id before each claim.
     */
    public String videoId;
    /**
     * The pager's backing list. The adapter stores this same list object, so clearing or adding
     * here and then calling notifyDataSetChanged updates the pager.
     */
    public List<ViewItem> items = new ArrayList<>();
    //原生模板广告
    public TTAdNative adLoader;
    /**
     * Every video loaded so far. initData replaces this empty list with the Gson result.
     */
    public List<VideoItemBean> videoItems;
    public Context context;
    //加载图片工具
    public RequestManager imageManager;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    //0 刷新，1 加载更多
    public int loadMode;
    /**
     * The "type" extra from the Intent. loadVideos sends "1" in its place when it is null.
     */
    public String listType;
    /**
     * Page number for the list request. initData seeds it from the Intent's "page" extra, so
     * load-more continues after the page the caller already had.
     */
    public int page = 1;
    /**
     * Values stored in ViewItem.viewType and returned by getItemViewType, so ad pages and video
     * pages get separate view holder pools.
     */
    public static final int VIEW_TYPE_AD = 2;
    public static final int VIEW_TYPE_VIDEO = 1;
    public ViewPagerLayoutManager layoutManager;
    public VideoPagerAdapter adapter;
    public CircleProgressView coinProgress;
    public ImageView coinImage;
    /**
     * Bound to the main looper. onDestroy drops all its pending callbacks and messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays true until the first ad callback builds layoutManager and adapter. Until then both are
     * null, which is why later code checks them.
     */
    public boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setTranslucentStatus(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils.setDarkMode(this, false);

        setContentView(R.layout.activity_video_details);

        // When offline, onCreate stops after the layout is set. No views are wired, no data loads
        // and no refresh listeners are installed. onDestroy's null check on layoutManager covers
        // this path.
        if (!NetUtils.isNetworkAvailable(this))
            return;

        PushAgent.getInstance(this).onAppStart();

        imageManager = Glide.with(this);
        // adLoader must exist before initData runs, because initData calls loadFeedAds, which uses
        // it whenever the batch holds at least four videos.
        adLoader = AppInitializer.getAdManager().createAdNative(this);
        AppInitializer.getAdManager().requestPermissionIfNecessary(this);
        context = this;

        // initViews must run before initData, because the ad callback that initData can trigger
        // uses recyclerView.
        initViews();
        initData();

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always starts again from page 1. Load-more asks for the next
                // page.
                loadMode = 0;
                page = 1;
                loadVideos();
            }
        });

        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMode = 1;
                // page moves forward before the request is sent, so loadVideos asks for the next
                // page.
                page++;
                loadVideos();
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != layoutManager) {
            // Detaches the pager listener so its callbacks stop reaching playVideoAt and
            // stopVideoAt once the activity is destroyed.
            layoutManager.setOnViewPagerListener(null);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoPlayEvent event) {
        // Plays whatever VideoView sits in the RecyclerView's first attached child.
        playVideoAt(0);
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        recyclerView = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        coinProgress = findViewById(R.id.item_coin_progress);
        coinImage = findViewById(R.id.item_coin_iv);
        // The activity-level coin image ignores taps until its progress timer finishes, and
        // onFinish below then enables it.
        coinImage.setClickable(false);

        coinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        coinProgress.startProgressTimer();
        coinProgress.setAnimationFinishListener(new CircleProgressView.AnimationFinishListener() {
            @Override
            public void onFinish() {
                coinImage.setClickable(true);
            }
        });

        ImageView iv_video_close = findViewById(R.id.iv_video_close);
        iv_video_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadVideos() {
        // A fresh session id is made for every list request.
        String sessionId = DeviceUtils2.generateSessionId();
        VideoApi.getVideoList(page, listType == null ? "1" : listType, sessionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finishRefresh(false);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String sign = object.getString("sign");
                    String params = object.getString("param");
                    // The reply is JSON holding "sign" and "param". param is AES-decrypted with
                    // the shared key and the sign, then parsed as VideoListBean. A missing field
                    // or a failed decrypt throws into the catch below.
                    VideoListBean listBean = JsonUtils.fromJson(AesCipher.decrypt(params, ApiConfig.encryptionKey, sign), VideoListBean.class);
                    if (listBean != null && listBean.getList() != null && listBean.getList().size() > 0) {
                        // Refresh replaces videoItems and resets page to 1. Load-more appends
                        // (its listener has advanced page).
                        if (loadMode == 0) {
                            page = 1;
                            videoItems.clear();
                            videoItems.addAll(listBean.getList());
                        } else {
                            videoItems.addAll(listBean.getList());
                        }
                        // Only the new batch is passed on, so the ad count and the items added
                        // cover just this page. On refresh, items is cleared inside the ad
                        // callback.
                        loadFeedAds(listBean.getList());
                    }
                    // Passes true when the reply has no videos. A reply that cannot be read still
                    // ends the refresh or load-more.
                    finishRefresh(listBean == null || listBean.getList() == null || listBean.getList().size() == 0);
                } catch (Exception e) {
                    finishRefresh(false);
                }
            }
        });
    }

    /**
     * Returns the signed request URL that createSign builds for the given data key. It is not the
     * playable media URL; the adapter's bind requests that URL and decodes the media address from
     * the reply.
     */
    public static String getVideoUrl(String dataKey) {
        return createSign(dataKey);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        videoItems = new ArrayList<>();
        itemId = getIntent().getIntExtra("id", 0);
        listType = getIntent().getStringExtra("type");
        videoId = getIntent().getStringExtra("video_id");
        page = getIntent().getIntExtra("page", 1);
        String jsonStr = getIntent().getStringExtra("json");
        Gson gson = new Gson();
        // Replaces the empty list created above with the list from the Intent's "json" extra.
        videoItems = gson.fromJson(jsonStr, new TypeToken<List<VideoItemBean>>() {
        }.getType());
        // The first batch takes the same ad path as later batches. loadMode is still 0, so the ad
        // callback clears items, then builds the pager because firstLoad is true.
        loadFeedAds(videoItems);
    }

    /**
     * Called once, from the first ad callback, after layoutManager exists.
     */
    private void setupPageListener() {
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            //播放第一个视频
            @Override
            public void onInitComplete() {
                playFirstVideo();
            }

            //页面释放
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);

                // index is a RecyclerView child index, not an adapter position: 0 when isNext is
                // true and 1 otherwise. The type check below still uses the adapter position.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }

                if (items.get(position).viewType == VIEW_TYPE_VIDEO) {
                    stopVideoAt(index);
                }
            }

            //页面选中
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);


                // Ad pages are skipped. For a video page, the video in the first attached child is
                // started.
                if (items.get(position).viewType == VIEW_TYPE_VIDEO) {
                    playVideoAt(0);
                } else {
                    int viewType = items.get(position).viewType;
                }
            }
        });
    }

    private void playFirstVideo() {
        // items must not be empty here, or get(0) throws IndexOutOfBoundsException. The pager
        // calls this from onInitComplete.
        if (VIEW_TYPE_VIDEO == items.get(0).viewType) {
            playVideoAt(0);
        } else {
            int viewType = items.get(0).viewType;
        }
    }

    /**
     * Each video bind creates a new player that fills its FrameLayout. It becomes child 0 of
     * video_layout, the spot playVideoAt and stopVideoAt look in.
     */
    private View createVideoView() {
        VideoView videoPlayer = new FullScreenVideoView(this);
        videoPlayer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return videoPlayer;
    }


    /**
     * Finds the player through the RecyclerView's child 0 and then video_layout's child 0. On an
     * ad page that child is the ad view, not a VideoView, so nothing plays.
     */
    private void playVideoAt(final int position) {
        if (isFinishing()) return;

        View itemView = recyclerView.getChildAt(0);
        if (itemView == null) return;
        FrameLayout videoLayout = itemView.findViewById(R.id.video_layout);

        View view = videoLayout.getChildAt(0);

        if (view instanceof VideoView) {
            VideoView videoView = (VideoView) view;
            final ImageView playImage = itemView.findViewById(R.id.img_play);
            final ImageView thumbImage = itemView.findViewById(R.id.img_thumb);
            // A one-element array lets the anonymous listener store the MediaPlayer it receives
            // into a final local.
            final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
            // start() can run before the URL request has set a URI on this view.
            videoView.start();
            // VideoView.setOnInfoListener needs API 17. On older devices the thumbnail is never
            // faded out here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        mediaPlayer[0] = mp;
                        Log.e(TAG, "onInfo");
                        // The first info event turns on looping and fades the cover over 200 ms.
                        // Returning false marks the event as not handled.
                        mp.setLooping(true);
                        thumbImage.animate().alpha(0.0f).setDuration(200).start();
                        return false;
                    }
                });
            }

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e(TAG, "onPrepared");
                }
            });

            // Every playVideoAt call replaces this listener. A tap while playing pauses and shows
            // the play icon (alpha 1); a tap while paused resumes and hides it.
            playImage.setOnClickListener(new View.OnClickListener() {
                boolean playing = true;

                @Override
                public void onClick(View v) {
                    if (videoView.isPlaying()) {
                        Log.e(TAG, "isPlaying:" + videoView.isPlaying());
                        playImage.animate().alpha(1.0f).start();
                        videoView.pause();
                        playing = false;
                    } else {
                        Log.e(TAG, "isPlaying:" + videoView.isPlaying());
                        playImage.animate().alpha(0.0f).start();
                        videoView.start();
                        playing = true;
                    }
                }
            });
        }
    }


    /**
     * loadMode picks which indicator ends. noMoreData matters only for load-more, where true
     * switches the footer to its no-more-data state.
     */
    public void finishRefresh(boolean noMoreData) {
        if (refreshLayout != null) {
            if (loadMode == 0) {
                refreshLayout.finishRefresh();
            } else {
                if (noMoreData)
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else
                    refreshLayout.finishLoadMore();
            }
        }
    }

    /*
     * 停止播放
     */
    private void stopVideoAt(int position) {
        if (isFinishing()) return;

        // position here is a child index of the RecyclerView, as passed from onPageRelease.
        View itemView = recyclerView.getChildAt(position);
        if (itemView == null) return;
        FrameLayout videoLayout = itemView.findViewById(R.id.video_layout);
        if (null == videoLayout) {
            return;
        }
        View view = videoLayout.getChildAt(0);
        if (view instanceof VideoView) {
            VideoView videoView = (VideoView) view;
            ImageView thumbImage = itemView.findViewById(R.id.img_thumb);
            ImageView playImage = itemView.findViewById(R.id.img_play);

            // stopPlayback releases the player. The cover then fades back in and the play icon is
            // hidden, as on a freshly bound page.
            videoView.stopPlayback();

            thumbImage.animate().alpha(1.0f).start();
            playImage.animate().alpha(0.0f).start();
        }
    }


    /**
     * 请求领金
     */
    private void claimReward(final VideoPagerAdapter.PagerViewHolder holder) {

        Map<String, String> paramMap = new HashMap<>();
        // The claim carries the user id, the current videoId and the time in whole seconds since
        // the epoch, serialised to JSON.
        paramMap.put("uid", UserPrefs.getUid(this));
        paramMap.put("id", videoId);
        long time = System.currentTimeMillis() / 1000l;
        paramMap.put("time", "" + time);


        String jsonStr = new Gson().toJson(paramMap);
        String param = "";
        try {
            // Encrypted with the shared key and a fresh session id. If encryption throws, param
            // stays empty and the request is still sent.
            param = AesCipher.encrypt(jsonStr, ApiConfig.encryptionKey, DeviceUtils2.generateSessionId());
        } catch (Exception e) {
        }

        VideoApi.postReward(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Reads "reward", shows "+N金币", hides the GIF, then floats the text up 200 px
                    // while fading it over 2 s. Any parse error is swallowed.
                    String reward = object.getString("reward");
                    holder.goldText.setText("+" + reward + "金币");

                    holder.lottieView.setVisibility(View.GONE);


                    PropertyValuesHolder offsetY = PropertyValuesHolder.ofFloat("translationY", 0, -200);

                    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);

                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.goldText, offsetY, alpha);
                    objectAnimator.setDuration(2000);
                    objectAnimator.start();

                    // Adding the listener after start() still works, because the animation ends on
                    // a later frame. When it ends, the text is cleared for the next claim.
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            holder.goldText.setText("");
                        }
                    });

                } catch (Exception e) {
                }
            }
        });

    }


    /**
     * 创建签名
     *
     * @param video_id 视频id
     */
    public static String createSign(String video_id) {
        /** 生成随机数 **/
        int nineDigitMax = 999999999;
        // r is always a 10-digit value from 1000000000 to 1999999999: Math.random() is below 1, so
        // the product stays under 1000000000 and the offset adds 1000000000. nineDigitMax + 1 still
        // fits in an int.
        int r = (int) (Math.random() * (nineDigitMax + 1) + (nineDigitMax + 1));
        /** 生成签名的key **/
        String keyF = "/video/urls/v/1/toutiao/mp4/%s?r=%s";
        // Fills video_id and r into the path, for example
        // "/video/urls/v/1/toutiao/mp4/abc?r=1234567890". The same two values go into the returned
        // URL.
        String key = String.format(keyF, video_id, r);
        CRC32 crc32 = new CRC32();
        // CRC32 runs over the key's bytes in the default charset. getValue gives the unsigned
        // 32-bit checksum, from 0 to 4294967295, which is appended as s.
        crc32.update(key.getBytes());
        Long s = crc32.getValue();

        String urlFormat = "http://i.snssdk.com/video/urls/v/1/toutiao/mp4/%s?r=%s&s=%s&callback=";
        return String.format(urlFormat, video_id, r, s);
    }

    private void loadFeedAds(final List<VideoItemBean> list) {

        //适配布局 广告数是list的1/4
        if (list.size() < 4) {
            feedAdListener(list).onNativeExpressAdLoad(new ArrayList<TTNativeExpressAd>());
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("935224013")//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this))
                .setAdCount(list.size() / 4)
                .build();

        adLoader.loadExpressDrawFeedAd(adSlot, feedAdListener(list));
    }

    /**
     * The returned listener captures the batch it was created for, so each callback inserts
     * exactly that batch.
     */
    private TTAdNative.NativeExpressAdListener feedAdListener(final List<VideoItemBean> list) {
        return new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // A failed load goes through the empty-ads path, so the batch is still shown.
                onNativeExpressAdLoad(new ArrayList<TTNativeExpressAd>());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (null == ads || ads.isEmpty()) {
                    ads = new ArrayList<>();
                }

                // The pager list is filled only here, inside the ad callback. An ad error, no ads
                // or fewer than 4 videos come here with no ads, so the videos of the batch still
                // reach items.
                if (loadMode == 0) {
                    items.clear();
                }

                // index counts the ads placed so far and stops at ads.size(), so missing ads leave
                // their slots out.
                int index = 0;
                for (int i = 0; i < list.size(); i++) {
                    items.add(new ViewItem(VIEW_TYPE_VIDEO, null, list.get(i), list.get(i).getFirst_frame_image_url()));

                    // An ad goes in after every fourth video (i = 3, 7, 11, ...). With 10 videos
                    // and 2 ads the order is v0..v3, ad0, v4..v7, ad1, v8, v9, which is 12 items.
                    // With only 1 ad, the second slot is skipped.
                    if ((i + 1) % 4 == 0) {
                        if (index < ads.size() && ads.get(index) != null) {
                            items.add(new ViewItem(VIEW_TYPE_AD, ads.get(index), null, null));
                            index++;
                        }
                    }

                }

                for (final TTNativeExpressAd ad : ads) {
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {
                        }

                        @Override
                        public void onVideoError(int code1, int extra) {
                        }

                        /**
                         * 视频播放完成回调接口
                         */
                        @Override
                        public void onVideoAdComplete() {
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                        }

                        @Override
                        public void onVideoAdPaused() {
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                        }

                        @Override
                        public void onClickRetry() {
                        }
                    });
                    // setCanInterruptVideoPlay(true) is applied to every ad, and render() is
                    // called on each ad as soon as it arrives, before its page is bound.
                    ad.setCanInterruptVideoPlay(true);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code1) {

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                        }
                    });
                    ad.render();

                }

                if (firstLoad) {
                    layoutManager = new ViewPagerLayoutManager(VideoDetailActivity.this, OrientationHelper.VERTICAL);
                    adapter = new VideoPagerAdapter(VideoDetailActivity.this.items);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    // Turns the video-only index into a position in items, assuming one ad after
                    // every four videos. For itemId 9 this is 9 + 2 = 11, which matches v9 in the
                    // layout above.
                    recyclerView.scrollToPosition(itemId + itemId / 4);
                    setupPageListener();
                    firstLoad = false;
                } else {

                    // A refresh redraws everything and scrolls back to the top. A load-more only
                    // redraws, so the current page stays in place.
                    if (loadMode == 0) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        if (recyclerView != null) {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
    }


    /**
     * One page of the pager. A video page holds videoItem and coverUrl; an ad page holds
     * expressAd, and its other fields are null.
     */
    public static class ViewItem {

        public VideoItemBean videoItem;

        public TTNativeExpressAd expressAd;

        public int viewType = 0;

        public String coverUrl;

        public ViewItem(int type, TTNativeExpressAd ad, VideoItemBean item, String url) {
            viewType = type;
            expressAd = ad;
            videoItem = item;
            coverUrl = url;
        }
    }

    /**
     * Every page uses the same layout. onBindViewHolder swaps the content of video_layout and
     * resets the coin-reward widgets on each bind.
     */
    public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.PagerViewHolder> {

        public List<ViewItem> items;

        public VideoPagerAdapter(List<ViewItem> items) {
            this.items = items;
        }

        @Override
        public PagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
            return new PagerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final PagerViewHolder holder, int position) {
            // A blank View is the default content, so video_layout always has a child, even for an
            // ad with no express ad.
            View contentView = new View(context);
            final ViewItem viewItem = (items != null) ? items.get(position) : null;
            if (items != null) {
                if (VIEW_TYPE_VIDEO == viewItem.viewType) {

                    Glide.with(context).load(viewItem.videoItem.getFirst_frame_image_url())
                            .into(holder.thumbImage);
                    // The avatar is cached on disk, center-cropped and clipped to a circle.
                    Glide.with(context).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop()).load(viewItem.videoItem.getAvatar_url()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.avatarImage);

                    holder.nameText.setText(viewItem.videoItem.getName());
                    holder.countText.setText(viewItem.videoItem.getPlay_count() + "次播放");
                    holder.descText.setText(viewItem.videoItem.getTitle());
                    holder.likeText.setText(viewItem.videoItem.getDigg_count());
                    final View videoView = createVideoView();
                    contentView = videoView;
                    // Each bind makes a new URL request. Its result goes to the player created for
                    // this bind.
                    VideoApi.getVideoUrl(getVideoUrl(viewItem.videoItem.getData_key())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<VideoUrlRespInfo>() {
                        @Override
                        public void onSuccess(VideoUrlRespInfo videoUrlRespInfo) {
                            VideoInfo videoInfo = videoUrlRespInfo.data;
                            if (videoInfo != null && videoInfo.getVideo_list() != null && videoView instanceof VideoView) {
                                VideoView video = (VideoView) videoView;
                                // Picks the first non-empty main_url from video_3, then video_2,
                                // then video_1. The chosen URL is Base64-decoded before it is set.
                                if (videoInfo.getVideo_list().getVideo_3() != null && !TextUtils.isEmpty(videoInfo.getVideo_list().getVideo_3().getMain_url())) {
                                    String url = decodeBase64(videoInfo.getVideo_list().getVideo_3().getMain_url());
                                    video.setVideoURI(Uri.parse(url));
                                } else if (videoInfo.getVideo_list().getVideo_2() != null && !TextUtils.isEmpty(videoInfo.getVideo_list().getVideo_2().getMain_url())) {
                                    String url = decodeBase64(videoInfo.getVideo_list().getVideo_2().getMain_url());
                                    video.setVideoURI(Uri.parse(url));
                                } else if (videoInfo.getVideo_list().getVideo_1() != null && !TextUtils.isEmpty(videoInfo.getVideo_list().getVideo_1().getMain_url())) {
                                    String url = decodeBase64(videoInfo.getVideo_list().getVideo_1().getMain_url());
                                    video.setVideoURI(Uri.parse(url));
                                }
                            }
                        }
                    });
                } else if (VIEW_TYPE_AD == viewItem.viewType) {
                    if (null != viewItem.expressAd) {
                        contentView = viewItem.expressAd.getExpressAdView();
                        // A View can have only one parent, and addView throws
                        // IllegalStateException if it still has one. So the ad view is detached
                        // from any earlier holder first.
                        ViewParent parent = contentView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(contentView);
                        }
                    }
                }
            }

            // Resets the reward widgets on every bind, because holders are reused across pages.
            holder.tipsImage.setVisibility(View.GONE);
            holder.lottieView.setVisibility(View.GONE);
            holder.prizeLayout.setVisibility(View.VISIBLE);
            holder.videoLayout.removeAllViews();
            holder.videoLayout.addView(contentView);

            if (null != viewItem) {
                // Ad pages hide the play icon and the cover, since the ad draws its own content.
                setHolderVisibility(holder, viewItem.viewType);
            }


            // When a page's timer finishes, the prize ring is swapped for the clickable GIF and
            // the tip.
            holder.progressView.setAnimationFinishListener(new CircleProgressView.AnimationFinishListener() {
                @Override
                public void onFinish() {
                    holder.lottieView.setClickable(true);
                    holder.prizeLayout.setVisibility(View.GONE);
                    holder.lottieView.setVisibility(View.VISIBLE);
                    holder.tipsImage.setVisibility(View.VISIBLE);
                }
            });


            holder.lottieView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.tipsImage.setVisibility(View.GONE);
                    // the reward is for this page's video, not only the one opened from the list
                    if (viewItem != null && viewItem.videoItem != null) videoId = viewItem.videoItem.getId();
                    claimReward(holder);
                }
            });

            // The GIF ignores taps until this page's timer has finished.
            holder.lottieView.setClickable(false);
        }


        @Override
        public void onViewDetachedFromWindow(@NonNull PagerViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Timers run only while a page is attached. They stop on detach and start again on
            // attach.
            holder.progressView.stopAnimator();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            Log.d(TAG, "getItemViewType--" + position);
            return items.get(position).viewType;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull PagerViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            holder.progressView.startProgressTimer();
        }


        public class PagerViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbImage;
            public ImageView playImage;
            public FrameLayout videoLayout;

            public CircleImageView avatarImage;
            public TextView nameText;
            public TextView countText;
            public TextView descText;
            public TextView likeText;

            public ImageView tipsImage;
            public RelativeLayout prizeLayout;
            public CircleProgressView progressView;
            public TextView goldText;
            public ImageView coinImage;

            public GifImageView lottieView;

            public PagerViewHolder(View view) {
                super(view);

                thumbImage = view.findViewById(R.id.img_thumb);
                videoLayout = view.findViewById(R.id.video_layout);
                playImage = view.findViewById(R.id.img_play);

                avatarImage = view.findViewById(R.id.item_avatar_iv);
                nameText = view.findViewById(R.id.item_name_tv);
                countText = view.findViewById(R.id.item_count_tv);
                descText = view.findViewById(R.id.item_desc_tv);
                likeText = view.findViewById(R.id.txt_xin);

                tipsImage = view.findViewById(R.id.tips_click_iv);
                prizeLayout = view.findViewById(R.id.layout_video_prize);
                progressView = view.findViewById(R.id.item_coin_progress);
                goldText = view.findViewById(R.id.tv_gold_prize);
                coinImage = view.findViewById(R.id.item_coin_iv);
                lottieView = view.findViewById(R.id.lottie_animation);
                // The drawable set on lottie_animation must be a GifDrawable, or this cast throws.
                // In that library a loop count of 0 means endless looping.
                GifDrawable gifDrawable = (GifDrawable) lottieView.getDrawable();
                gifDrawable.setLoopCount(0);
                gifDrawable.start();
            }
        }
    }


    public String decodeBase64(String base64Str) {
        // DEFAULT decoding accepts padded input and tolerates line breaks. The bytes become a
        // String in the platform default charset.
        byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
        return new String(bytes);
    }

    private void setHolderVisibility(VideoPagerAdapter.PagerViewHolder holder, int itemViewType) {
        // Every type except VIEW_TYPE_AD shows the play icon and the cover.
        boolean visible = itemViewType != VIEW_TYPE_AD;
        Log.d(TAG, "是否展示：visible=" + visible);
        holder.playImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        holder.thumbImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void logAdEvent(String text) {

    }

    /**
     * Adds a title, description and button overlay to the given frame for a draw-feed ad, and
     * registers those views with the ad for clicks.
     */
    private void bindDrawAdView(TTDrawFeedAd ad, FrameLayout frameLayout) {
        View contentView = getLayoutInflater().inflate(R.layout.native_draw_action_item, null, false);

        TextView titleView = contentView.findViewById(R.id.tv_title);
        titleView.setText(ad.getTitle());
        TextView descView = contentView.findViewById(R.id.tv_desc);
        descView.setText(ad.getDescription());
        Button button = contentView.findViewById(R.id.button_creative);
        button.setText(ad.getButtonText());

        // Wiggles the button between -10 and +10 degrees over the first 90% of each 5 s cycle,
        // then settles at 0 and repeats forever.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(button,
                PropertyValuesHolder.ofKeyframe("rotation",
                        Keyframe.ofFloat(0f, 0),
                        Keyframe.ofFloat(.1f, -10),
                        Keyframe.ofFloat(.2f, 10),
                        Keyframe.ofFloat(.3f, -10),
                        Keyframe.ofFloat(.4f, 10),
                        Keyframe.ofFloat(.5f, -10),
                        Keyframe.ofFloat(.6f, 10),
                        Keyframe.ofFloat(.7f, -10),
                        Keyframe.ofFloat(.8f, 10),
                        Keyframe.ofFloat(.9f, -10),
                        Keyframe.ofFloat(1f, 0)));
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setDuration(5000);
        rotationAnimator.start();

        // The overlay sits at the bottom-start corner with a 10 dp margin on the left and bottom.
        int px = (int) dpToPx(this, 10f);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.START | Gravity.BOTTOM;
        adParams.leftMargin = px;
        adParams.bottomMargin = px;
        frameLayout.addView(contentView, adParams);

        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(titleView);
        clickViewList.add(descView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(button);
        // Taps on the title or description report as ad clicks, and taps on the button report as
        // creative clicks.
        ad.registerViewForInteraction(frameLayout, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                logAdEvent("onAdClicked");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                logAdEvent("onAdCreativeClick");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                logAdEvent("onAdShow");
            }
        });
    }

    private float dpToPx(Context context, float dp) {
        // Adds 0.5 so the caller's int cast rounds to the nearest pixel. 10 dp at density 3.0
        // gives 30.5, which truncates to 30.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
