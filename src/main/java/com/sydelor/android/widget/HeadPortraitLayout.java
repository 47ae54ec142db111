/*
 * Lays its children out in one row starting at the left padding, with each child after the first
 * pulled left so it overlaps the one before. Later children are drawn over earlier ones. onMeasure
 * and onLayout share the overlap rule, so the measured width matches the row that is laid out.
 */
package com.sydelor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of round avatars (item_portrait), each one overlapping the one before by a third of its
 * width.
 */
public class HeadPortraitLayout extends ViewGroup {

    public HeadPortraitLayout(Context context) {
        super(context);
    }

    public HeadPortraitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadPortraitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Three children 90 px wide give 90 + (90-30) + (90-30) = 210. The first child's
            // overlap is never subtracted.
            width = i == 0 ? child.getMeasuredWidth() : width + child.getMeasuredWidth() - overlap(child);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize keeps this wanted size unless the spec is EXACTLY, or is AT_MOST with a
        // smaller limit.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > 0) left -= overlap(child);
            // Every child is placed at the top padding, so children shorter than the tallest are
            // top-aligned.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    private static int overlap(View child) {
        return child.getMeasuredWidth() / 3;
    }
}
