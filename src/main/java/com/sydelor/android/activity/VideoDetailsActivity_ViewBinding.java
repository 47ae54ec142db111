/*
 * Binds VideoDetailsActivity's five annotated view fields from a root view and sends clicks on
 * item_coin_iv to its onViewClicked through a debouncing listener. The one-argument constructor
 * uses the window's decor view as that root. unbind clears every bound field and the click
 * listener. It works once; a second call throws.
 */
package com.sydelor.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelor.android.R;
import com.sydelor.android.widget.CircleProgressView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
    public VideoDetailsActivity target;

    /**
     * Kept so unbind can detach the click listener after the target's field has been cleared.
     */
    public View itemCoinIvView;

    @UiThread
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
        // Binding against the decor view lets lookups reach any view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing or the view has a different type, so a
        // layout mismatch fails here and not later.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.itemCoinProgress = Utils.findRequiredViewAsType(source, R.id.item_coin_progress, "field 'itemCoinProgress'", CircleProgressView.class);
        // Looked up once and used both for the field and for the click listener; the message names
        // both uses for the error case.
        view = Utils.findRequiredView(source, R.id.item_coin_iv, "field 'itemCoinIv' and method 'onViewClicked'");
        target.itemCoinIv = Utils.castView(view, R.id.item_coin_iv, "field 'itemCoinIv'", ImageView.class);
        itemCoinIvView = view;
        // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.layoutVideoPrize = Utils.findRequiredViewAsType(source, R.id.layout_video_prize, "field 'layoutVideoPrize'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailsActivity target = this.target;
        // A null target means unbind already ran, so unbinding can happen only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding drops its reference to the activity even though
        // it keeps a local copy for the steps below.
        this.target = null;

        target.recycler = null;
        target.itemCoinProgress = null;
        target.itemCoinIv = null;
        target.refreshLayout = null;
        target.layoutVideoPrize = null;

        // Removes the listener, whose anonymous class holds the target, and then drops the view
        // itself.
        itemCoinIvView.setOnClickListener(null);
        itemCoinIvView = null;

    }
}
