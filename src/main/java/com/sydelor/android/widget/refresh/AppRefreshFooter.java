/*
 * Supplies the load-more footer for SmartRefreshLayout by inflating a layout that holds a spinning
 * icon and a status text, then updating both from the layout's callbacks. onStateChanged resets
 * the text to the loading label, onStartAnimator starts the rotation, and onFinish stops it and
 * shows the success or failure label. The mNoMoreData flag, set through setNoMoreData, overrides
 * all of this. While the flag is true the icon stays hidden, the bottom-line text stays, and the
 * other callbacks leave the views alone.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydelor.android.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import app.util.AppContext;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AppRefreshFooter extends FrameLayout implements RefreshFooter {

    public Animation refreshAnimation;
    public ImageView ivRefreshIcon;
    public TextView tvStateDesc;
    
	/**
	 * These labels are read once, when the class loads, from the application context, so they keep
	 * the text of the locale current at that moment.
	 */
	public static final String REFRESH_SUCCESS = AppContext.getContext().getString(R.string.success);
	public static final String REFRESH_FAILED = AppContext.getContext().getString(R.string.failed);

	/**
	 * Holds the last value passed to setNoMoreData and starts as false.
	 */
	public boolean mNoMoreData;
	public static final String REFRESH_NO_MORE_DATA = AppContext.getContext().getString(R.string.i_have_bottom_line);
	public static final String REFRESH_ING = AppContext.getContext().getString(R.string.load_more_ing);
	
	public AppRefreshFooter(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initRefreshAnimation(Context context) {
        refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_upload_pic_loading);
    }

    private void initView(Context ctx){
        // The layout is inflated with attachToRoot false and then added explicitly, so its root
        // gets layout params built for this frame and becomes its child.
        View view = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_app_refresh_footer, this, false);
        addView(view);
        ivRefreshIcon = view.findViewById(R.id.iv_refresh_icon);
        tvStateDesc = view.findViewById(R.id.tv_state_desc);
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
		// Translate makes the footer move with the content instead of being stretched or held
		// fixed behind it.
		return SpinnerStyle.Translate;
	}

	@Override
	public boolean setNoMoreData(boolean noMoreData) {
		// Only a real change touches the views, so repeated calls with the same value do not reset
		// the text; returning true reports that the footer handles the no-more-data state itself.
		if (mNoMoreData != noMoreData) {
			mNoMoreData = noMoreData;
			if (noMoreData) {
				tvStateDesc.setText(REFRESH_NO_MORE_DATA);
				ivRefreshIcon.setVisibility(GONE);
			} else {
				tvStateDesc.setText(REFRESH_ING);
				ivRefreshIcon.setVisibility(VISIBLE);
			}
		}
		return true;
	}

	@Override
	public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
	}

	@Override
	public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
		// While there is no more data the icon is hidden, so no rotation is started.
		if (!mNoMoreData) {
			ivRefreshIcon.startAnimation(refreshAnimation);
		}
	}

	@Override
	public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
		// The return value is the number of milliseconds the layout holds the finished footer: 300
		// leaves time to read the success or failure text, and 0 closes at once in the
		// no-more-data state.
		if (!mNoMoreData) {
			ivRefreshIcon.clearAnimation();
			if (success) {
				tvStateDesc.setText(REFRESH_SUCCESS);
			} else {
				tvStateDesc.setText(REFRESH_FAILED);
			}
			return 300;
		} else {
			return 0;
		}
	}

	@Override
	public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

	}

	@Override
	public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

	}

	@Override
	public boolean isSupportHorizontalDrag() {
		return false;
	}

	@Override
	public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
		// Any state change, whatever its old and new states, restores the icon and the loading
		// text, which also replaces the success or failure label left by the previous load.
		if (!mNoMoreData) {
			ivRefreshIcon.setVisibility(VISIBLE);
			tvStateDesc.setText(REFRESH_ING);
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
