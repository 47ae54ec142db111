/*
 * Shows a vertical, paged list of videos that the launching intent passes in as JSON, and starts
 * or stops the video in attached rows as the layout manager reports page changes. onCreate must
 * read the extras before building the recycler, because the adapter is built from videoItems and
 * the first scroll targets itemId. Pull-to-refresh and load-more set refreshFlag and pageNo and
 * then call loadVideoList. finishRefresh later reads refreshFlag to close the matching indicator.
 * A VideoPlayEvent, delivered on the main thread, starts the video in the first attached row.
 */
package com.sydelor.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydelor.android.R;
import com.sydelor.android.adapter.VideoAdapter;
import com.sydelor.android.adapter.VideoLayoutManager;
import com.sydelor.android.bean.VideoItemBean;
import com.sydelor.android.bean.VideoPlayEvent;
import com.sydelor.android.widget.CircleProgressView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.recommend.TaskListener;
import app.util.StatusBarUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailsActivity extends AppCompatActivity {
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.item_coin_progress)
    public CircleProgressView itemCoinProgress;
    @BindView(R.id.item_coin_iv)
    public ImageView itemCoinIv;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_video_prize)
    public RelativeLayout layoutVideoPrize;
    public VideoLayoutManager layoutManager;
    public VideoAdapter adapter;
    public List<VideoItemBean> videoItems;
    /**
     * Adapter position to scroll to on open, taken from the "id" extra and 0 when it is absent.
     */
    public int itemId;
    /**
     * Page being requested. It starts from the "page" extra (default 1), is reset to 1 on refresh
     * and goes up by one on each load-more.
     */
    public int pageNo;
    public String videoId;
    public String listType;
    /**
     * 0 marks a pull-to-refresh and 1 a load-more; finishRefresh decides from this which indicator
     * to close.
     */
    public int refreshFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerEventBus checks isRegistered first, so repeated calls are harmless; onDestroy
        // undoes the registration.
        registerEventBus();

        StatusBarUtils.setFitsSystemWindows(this,true);
        StatusBarUtils.setStatusBarColor(this,Color.TRANSPARENT);
        StatusBarUtils.setDarkMode(this, false);
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);
        // Must come before initRecycler: until this runs videoItems is still null and itemId is 0.
        readIntentExtras();
        initRecycler();
        // Needs layoutManager, which initRecycler creates, so this call cannot move above it.
        registerLayoutListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshFlag = 0;
                // A refresh always restarts from the first page, whatever page load-more had
                // reached.
                pageNo = 1;
                loadVideoList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshFlag = 1;
                // Example: after opening on page 1, the first load-more asks for page 2 and the
                // next for page 3.
                pageNo++;
                loadVideoList();

            }
        });
    }

    @Override
    public void onDestroy() {
        // Matches the guard in registerEventBus, so unregister only runs for a subscriber that is
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MAIN delivery keeps the VideoView call on the UI thread whatever thread posted the event.
     * The event's contents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoPlayEvent videoPlayEvent) {
        onPlayStateChanged(0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.item_coin_iv)
    public void onViewClicked() {
    }

    @Override
    public void onBackPressed() {
    }

    private void initRecycler() {
        // Vertical and not reversed, so child 0 is the topmost attached row.
        layoutManager = new VideoLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new VideoAdapter(videoItems, this);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        // Opens on the row the caller selected, not on the first one.
        recycler.scrollToPosition(itemId);
        // The coin progress starts as soon as the screen is built; its finish callback only shows
        // a toast.
        itemCoinProgress.startProgressTimer();
        itemCoinProgress.setAnimationFinishListener(new CircleProgressView.AnimationFinishListener() {
            @Override
            public void onFinish() {
                Toast.makeText(VideoDetailsActivity.this, "动画结束", Toast.LENGTH_SHORT).show();
            }
        });
        adapter.setAutoPlay(true);
    }

    private void loadVideoList() {

    }

    private void readIntentExtras() {
        videoItems = new ArrayList<>();
        itemId = getIntent().getIntExtra("id", 0);
        listType = getIntent().getStringExtra("type");
        videoId = getIntent().getStringExtra("video_id");
        pageNo = getIntent().getIntExtra("page", 1);
        String json = getIntent().getStringExtra("json");
        // The anonymous TypeToken carries the generic List<VideoItemBean> type, which a plain
        // class literal cannot express because of erasure. This replaces the empty list created
        // above.
        videoItems = new Gson().fromJson(json, new TypeToken<List<VideoItemBean>>() {
        }.getType());
    }


    private void registerLayoutListener() {
        layoutManager.setListener(new TaskListener() {
            @Override
            public void onRefresh() {
                Log.e("管理器监听：", "=======1");
            }

            @Override
            public void onPageChanged(boolean isBottom, int position) {
                Log.e("管理器监听：", "释放位置:" + position + " 下一页:" + isBottom);
                // A release toward the bottom stops child 0, any other release child 1.
                onPageReleased(isBottom ? 0 : 1);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e("管理器监听：", "释放位置:" + position + " 下一页:" + isBottom);
                // The reported position is only logged. Playback always starts at child 0, meaning
                // the first attached row, not adapter position 0.
                onPlayStateChanged(0);
            }
        });
    }

    /**
     * index is a child index among the rows the RecyclerView currently has attached, not an
     * adapter position.
     */
    private void onPlayStateChanged(int index) {
        // plays the page at this child index
        VideoView videoView = videoAt(index);
        if (videoView != null) videoView.start();
    }

    private void onPageReleased(int index) {
        // stops the page at this child index
        VideoView videoView = videoAt(index);
        if (videoView != null) videoView.stopPlayback();
    }

    private VideoView videoAt(int index) {
        // getChildAt returns null for an index with no attached child, so when fewer rows are
        // attached the callers do nothing.
        View itemView = recycler.getChildAt(index);
        if (itemView == null) return null;
        FrameLayout rootView = itemView.findViewById(R.id.root_view);
        // Only a VideoView as the first child of root_view counts. Any other view there yields
        // null, and play or stop is skipped.
        View view = rootView.getChildAt(0);
        return view instanceof VideoView ? (VideoView) view : null;
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * noMore matters only for load-more. Example: refreshFlag 1 with noMore true calls
     * finishLoadMoreWithNoMoreData, which marks the footer as having no more data. refreshFlag 0
     * ignores noMore.
     */
    public void finishRefresh(boolean noMore) {
        if (refreshLayout != null) {
            if (refreshFlag == 0) {
                refreshLayout.finishRefresh();
            } else {
                if (noMore){
                     refreshLayout.finishLoadMoreWithNoMoreData();
                }
                else{
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }
}
