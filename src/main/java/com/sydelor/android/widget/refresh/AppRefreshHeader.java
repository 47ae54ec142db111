/*
 * Supplies the pull-down refresh header for SmartRefreshLayout, built from an inflated layout with
 * a single icon that rotates while a refresh runs. onStartAnimator starts the rotation loaded at
 * construction and onFinish clears it, asking the layout to hold the header for 300 ms before it
 * closes. onStateChanged only makes the icon visible when the layout returns to None or a new pull
 * starts; nothing in this class hides it.
 */
package com.sydelor.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydelor.android.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AppRefreshHeader extends FrameLayout implements RefreshHeader {
    public ImageView ivRefreshIcon;
    public Animation refreshAnimation;

    public AppRefreshHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initRefreshAnimation(Context context) {
        // The animation is loaded once per instance and reused for every refresh.
        refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_upload_pic_loading);
    }

    private void initView(Context ctx){
        View view = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_app_refresh_header, this, false);
        addView(view);
        // The header layout keeps its icon under the id view_refresh, not the id the footer uses.
        ivRefreshIcon = view.findViewById(R.id.view_refresh);
        initRefreshAnimation(ctx);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move with the content instead of being stretched or held
        // fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {}

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {}

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {}

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        ivRefreshIcon.startAnimation(refreshAnimation);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        ivRefreshIcon.clearAnimation();
        // Keeps the header open 300 ms after the rotation stops before the layout closes it.
        return 300;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Reports that horizontal drags are not handled, which is why onHorizontalDrag is empty.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States without a case, such as any loading states, fall through the switch and leave the
        // icon as it is.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                ivRefreshIcon.setVisibility(View.VISIBLE);
                break;
            case RefreshReleased:
                // do nothing
                break;
            case Refreshing:
                // do nothing
                break;
            case ReleaseToRefresh:
                // do nothing
                break;
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
