/*
 * Shows a skeleton by swapping the list's adapter for a SkeletonAdapter and putting the builder's
 * adapter back on hide(). Unlike the library, which freezes the layout, this frozen mode blocks
 * only touches, through an item-touch listener that intercepts every event. Layout and
 * programmatic scrolling still run while the skeleton shows.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.ethanhua:skeleton's RecyclerViewSkeletonScreen (no Maven registry serves it):
 * show() puts count copies of the skeleton item layout in the RecyclerView, with a moving shimmer band
 * if asked, and hide() puts the real adapter back.
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mActualAdapter;
    private final SkeletonAdapter mSkeletonAdapter;
    private final boolean mFrozen;

    // eats every touch, so a frozen list can't be scrolled while the skeleton shows
    private final RecyclerView.OnItemTouchListener mTouchBlocker = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return true;
        }
    };

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mFrozen = builder.mFrozen;
        int color = builder.mShimmerColor == 0 ? 0xa2878787
                : ContextCompat.getColor(mRecyclerView.getContext(), builder.mShimmerColor);
        mSkeletonAdapter = new SkeletonAdapter(builder.mItemResID, builder.mItemCount, builder.mShimmer,
                color, builder.mShimmerDuration, builder.mShimmerAngle);
    }

    @Override
    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
        if (mFrozen) {
            mRecyclerView.addOnItemTouchListener(mTouchBlocker);
        }
    }

    @Override
    public void hide() {
        mRecyclerView.removeOnItemTouchListener(mTouchBlocker);
        // The real adapter comes back only while the skeleton adapter is still set, so an adapter
        // set in the meantime stays; the library sets the real adapter unconditionally.
        if (mRecyclerView.getAdapter() == mSkeletonAdapter) {
            mRecyclerView.setAdapter(mActualAdapter);
        }
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private int mItemResID;
        private int mItemCount = 10;
        private boolean mShimmer = true;
        private int mShimmerColor;
        private int mShimmerDuration = 1000;
        private int mShimmerAngle = 20;
        private boolean mFrozen = true;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        // the adapter hide() puts back
        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        // skeleton item layout
        public Builder load(int skeletonLayoutResID) {
            mItemResID = skeletonLayoutResID;
            return this;
        }

        public Builder count(int itemCount) {
            mItemCount = itemCount;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        // colour resource of the shimmer band
        public Builder color(int shimmerColor) {
            mShimmerColor = shimmerColor;
            return this;
        }

        // milliseconds for one sweep
        public Builder duration(int shimmerDuration) {
            mShimmerDuration = shimmerDuration;
            return this;
        }

        // tilt of the band in degrees
        public Builder angle(int shimmerAngle) {
            mShimmerAngle = shimmerAngle;
            return this;
        }

        // whether the list ignores touches while the skeleton shows
        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;
        private final boolean shimmer;
        private final int color;
        private final int duration;
        private final int angle;

        SkeletonAdapter(int layoutRes, int count, boolean shimmer, int color, int duration, int angle) {
            this.layoutRes = layoutRes;
            this.count = count;
            this.shimmer = shimmer;
            this.color = color;
            this.duration = duration;
            this.angle = angle;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            if (shimmer) {
                // the band layer takes the item's place (and its size and margins) in the list
                ShimmerLayout layer = new ShimmerLayout(parent.getContext(), color, duration, angle);
                layer.setLayoutParams(item.getLayoutParams());
                layer.addView(item, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                item = layer;
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
