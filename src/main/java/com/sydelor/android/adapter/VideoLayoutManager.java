/*
 * Lays out video pages in a list that snaps one page at a time and reports page events to a
 * TaskListener. Attaching to a RecyclerView registers the manager for child attach and detach
 * events and attaches its PagerSnapHelper. scrollVerticallyBy records the last scroll delta, and
 * the detach callback reads its sign to tell the listener which way the list moved. When scrolling
 * settles, the page at the snap point is reported as selected, with a flag set when it is the last
 * item.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.recommend.TaskListener;

public class VideoLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    public VideoLayoutManager(Context context) {
        super(context);
    }

    public VideoLayoutManager(Context context, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public VideoLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * May stay null; every callback checks it before calling.
     */
    public TaskListener listener;
    public PagerSnapHelper snapHelper = new PagerSnapHelper();

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Registers itself for child attach and detach events. Detach drives onPageChanged, and
        // attach announces position 0. Removed first, so a view attached again registers it once.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);

        snapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public boolean canScrollVertically() {
        // Returns true whatever the orientation, so vertical scroll requests always reach
        // scrollVerticallyBy.
        return true;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // Only position 0 reports a selection on attach, so the first page is announced without
        // any scroll; its last-item flag is passed as false even in a one-item list.
        if (getPosition(view) == 0) {
            if (listener != null) {
                listener.onPageSelected(getPosition(view), false);
            }
        }
    }

    //移除屏幕一条item时
    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (listener != null) {
            // A dy of zero or more (toward later items) reports true, a negative one false; for
            // example, a last dy of -30 reports false. scrollDy starts at 0, so a detach before
            // any scroll reports true.
            if (scrollDy >= 0) {
                listener.onPageChanged(true, getPosition(view));
            } else {
                listener.onPageChanged(false, getPosition(view));
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // findSnapView returns the child closest to the snap point, and that child's adapter
            // position becomes the selected page.
            View view = snapHelper.findSnapView(this);
            int position = getPosition(view);
            if (listener != null) {
                // For example, with 10 items, settling on position 9 passes true.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
        super.onScrollStateChanged(state);
    }

    /**
     * Last dy passed to scrollVerticallyBy; only its sign is read.
     */
    public int scrollDy;

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before super runs, so it records the requested delta rather than the amount
        // actually scrolled.
        scrollDy = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
