/*
 * Shows a two-column, pull-to-refresh grid of videos of one type, paged from a server. A refresh
 * or a new view asks for page 1 and replaces the list; a load-more asks for the next page and
 * appends, with loadDirection telling the shared adapter which of the two to do. Each response is
 * JSON whose param field is decrypted before being parsed into items. Lists for the same type can
 * also arrive as event bus events. Tapping a video opens the detail screen with the block of ten
 * items that holds it.
 */
package com.sydelor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sydelor.android.R;
import com.sydelor.android.activity.VideoDetailActivity;
import com.sydelor.android.bean.VideoItemBean;
import com.sydelor.android.bean.VideoListBean;
import com.sydelor.android.bean.VideoListEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.config.ApiConfig;
import app.network.VideoApi;
import app.net.convert.ApiSubscriber;
import app.util.AesCipher;
import app.util.DateUtil;
import app.util.DeviceUtils2;
import app.util.JsonUtils;
import app.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoListFragment extends Fragment {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_ad)
    public ImageView ivAd;

    /**
     * Set in onCreateView; onDestroyView calls unbind, after which the view fields stay null until
     * a new view is bound.
     */
    public Unbinder unbinder;

    /**
     * Video category sent with each request and matched against events. newInstance sets it,
     * onCreateView restores it from saved state, and requests fall back to "1" while it is null.
     */
    public String type;
    /**
     * One-based page number. The refresh handler and each new view reset it to 1, the other
     * handler increments it, and a failed load-more takes it back.
     */
    public int page = 1;
    /**
     * 0 means the current load replaces the list and ends a refresh; any other value means it
     * appends and ends a load-more. Both setData and finishLoading read it, so it must be set
     * before either runs.
     */
    public int loadDirection = 0;

    public VideoListAdapter adapter;

    /**
     * Stored advert time read in onSuccess, used only to decide whether the advert image shows.
     */
    public String lastAdTime;

    /**
     * Items of every page loaded so far, in order; null until the first setData. The adapter and
     * the click handler both index into it.
     */
    public List<VideoItemBean> videoList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // newInstance sets type on the field only, so a fragment rebuilt by the system gets it
        // back here.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
        }
        initView();
        registerEventBus();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks that arrive later rely on the null checks in onSuccess
        // and finishLoading.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoListEvent event) {
        // Only events for this fragment's type are taken. The direction is copied before setData,
        // because setData reads it to choose between replacing and appending.
        if (event.type.equals(type)) {
            loadDirection = event.direct;
            page = event.page;
            type = event.type;
            adapter.setData(event.list);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("type", type);
        super.onSaveInstanceState(outState);
    }

    public static VideoListFragment newInstance(String type) {
        VideoListFragment fragment = new VideoListFragment();
        // Not put into arguments; onSaveInstanceState carries it across recreation instead.
        fragment.type = type;

        return fragment;
    }

    private void initView() {
        //设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new VideoListAdapter();
        recyclerView.setAdapter(adapter);

        //刷新加载监听
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            loadDirection = 1;
            loadData();
        });
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            loadDirection = 0;
            loadData();
        });
        // A recreated view starts again from the first page, as a refresh does.
        page = 1;
        loadDirection = 0;
        loadData();
    }

    private void loadData() {
        // A fresh session id is generated for each call. The request runs on an io thread, and its
        // result is handled on the main thread, where views are touched.
        VideoApi.getVideoList(page, type == null ? "1" : type, DeviceUtils2.generateSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The view may have been destroyed while the request was in flight,
                        // leaving the bound fields null.
                        if (getView() == null) return;
                        try {
                            JSONObject object = new JSONObject(data);
                            String sign = object.getString("sign");
                            String param = object.getString("param");
                            // The readable payload is param decrypted with the configured key and
                            // the response's sign; any failure here goes to onError.
                            String decrypt = AesCipher.decrypt(param, ApiConfig.encryptionKey, sign);
                            final VideoListBean bean = JsonUtils.fromJson(decrypt, VideoListBean.class);
                            // Defaults to "0" when nothing is stored; the advert image shows
                            // unless this stored time falls on the same day as now.
                            lastAdTime = (String) SharedPrefsUtils.getPreference(getContext(), "mmd_video", "0");
                            boolean sameDay = DateUtil.isSameDayOfTimestamps("" + System.currentTimeMillis(), lastAdTime);
                            if (sameDay) {
                                ivAd.setVisibility(View.GONE);
                            } else {
                                ivAd.setVisibility(View.VISIBLE);
                            }
                            // A missing list leaves the current items unchanged.
                            if (bean != null && bean.getList() != null) {
                                adapter.setData(bean.getList());
                            }

                            boolean empty;
                            // Only matters for a load-more: no items marks the end of data. After
                            // a refresh, finishLoading ignores it.
                            if (bean == null || bean.getList() == null || bean.getList().size() == 0)
                                empty = true;
                            else
                                empty = false;

                            finishLoading(empty);
                        } catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more asks for the same page next time.
                        if (loadDirection != 0) page--;
                        // Passing false keeps load-more available for a retry; for example, a
                        // failed page 3 sets page back to 2, and the next load-more asks for 3
                        // again.
                        finishLoading(false);
                    }
                });
    }

    /**
     * Ends whichever gesture started the load. refreshLayout is null after onDestroyView, so
     * nothing happens then.
     */
    public void finishLoading(boolean noMoreData) {
        if (refreshLayout == null) return;
        if (loadDirection == 0) {
            refreshLayout.finishRefresh();
        } else {
            if (noMoreData)
                refreshLayout.finishLoadMoreWithNoMoreData();
            else
                refreshLayout.finishLoadMore();
        }
    }

    public void registerEventBus() {
        // onCreateView runs once for each new view, so this check keeps the fragment from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public class VideoListAdapter extends RecyclerView.Adapter<VideoListHolder> {

        @NonNull
        @Override
        public VideoListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_video_list, parent, false);
            return new VideoListHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoListHolder holder, int position) {
            holder.bind(videoList.get(position), position);
        }

        @Override
        public int getItemCount() {
            // Zero until the first data arrives, since videoList starts null.
            return videoList == null ? 0 : videoList.size();
        }

        /**
         * Replaces the whole list when loadDirection is 0 and appends otherwise. loadData only
         * calls it with a non-null list.
         */
        public void setData(List<VideoItemBean> list) {
            if (videoList == null)
                videoList = new ArrayList<>();
            if (loadDirection == 0) {
                videoList.clear();
            }
            videoList.addAll(list);
            // Refers to the fragment's adapter field, which holds this same instance once initView
            // has run.
            adapter.notifyDataSetChanged();
        }
    }

    public class VideoListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_video_iv)
        public ImageView itemVideoIv;
        @BindView(R.id.item_desc_tv)
        public TextView itemDescTv;
        @BindView(R.id.item_avatar_iv)
        public ImageView itemAvatarIv;
        @BindView(R.id.item_bottom_rl)
        public RelativeLayout itemBottomRl;
        @BindView(R.id.item_count_tv)
        public TextView itemCountTv;

        public VideoListHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the fields above through the holder's binding class; a missing view id throws
            // here.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final VideoItemBean bean, final int position) {
            itemDescTv.setText(bean.getTitle());
            Glide.with(getContext())
                    .load(bean.getThumb_image_url())
                    .into(itemVideoIv);

            // The avatar is cached on disk in both original and transformed forms, center-cropped
            // and cut to a circle.
            Glide.with(getContext())
                    .applyDefaultRequestOptions(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop())
                    .load(bean.getAvatar_url())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(itemAvatarIv);
            // Play count followed by a fixed suffix.
            itemCountTv.setText(bean.getPlay_count() + "次播放");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                    // Items are grouped in blocks of ten to match the server's page size; for
                    // example, position 23 gives block n = 2 and offset p = 3, sends items 20 to
                    // 29 and sends page 3.
                    int p = position % 10;
                    List<VideoItemBean> list = new ArrayList<>();
                    int n = position / 10;
                    for (int i = n * 10; i < (n * 10) + 10; i++) {
                        // The last block may be shorter, so indexes past the end of the list are
                        // skipped.
                        if (i < videoList.size()) {
                            list.add(videoList.get(i));
                        }
                    }
                    // The block travels as JSON, and id is the tapped item's index within it.
                    intent.putExtra("json", new Gson().toJson(list));
                    intent.putExtra("id", p);
                    intent.putExtra("video_id", bean.getId());
                    intent.putExtra("type", type);
                    // The server page of this block (pages hold ten videos).
                    intent.putExtra("page", n + 1);
                    startActivity(intent);
                }
            });
        }
    }
}
