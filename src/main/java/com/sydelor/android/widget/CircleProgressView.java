/*
 * Pie-style progress view: a gray disc with a red wedge that grows clockwise from the top as
 * progressPercent rises from 0 to 100. startProgressTimer drives progressPercent with a linear
 * six-second animator, redrawing on every frame, and calls the registered finish listener when the
 * animator ends. stopAnimator cancels the animator. refreshThread restarts the same animator and
 * reposts itself every 20 seconds on the handler that startProgressTimer creates.
 */
package com.sydelor.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sydelor.android.R;

public class CircleProgressView extends View {
    public Paint mPaint;
    public float progressPercent;
    public RectF rectF;
    public ValueAnimator animator;
    public Handler handler;
    public AnimationFinishListener animationFinishListener;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 背景圆
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_e4e4e4));
        mPaint.setShader(null);
        // Only the width is used for both axes, so the circle is drawn as if the view were square;
        // extra height stays empty below it.
        int radius = getWidth() / 2;
        mPaint.setStrokeWidth(radius);
        canvas.drawCircle(radius, radius, radius, mPaint);

        // Built on the first draw and then kept, so it reflects the width at that time.
        if (rectF == null) {
            rectF = new RectF(0, 0, getWidth(), getWidth());
        }
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_ff4b44));
        // -90 degrees puts the start at twelve o'clock, and 3.6 maps percent to degrees: 25 gives
        // a 90-degree quarter wedge, and useCenter true fills it as a pie slice.
        canvas.drawArc(rectF, -90, progressPercent * 3.6f, true, mPaint);
    }

    public interface AnimationFinishListener {
        void onFinish();
    }

    public void setAnimationFinishListener(AnimationFinishListener animationFinishListener) {
        this.animationFinishListener = animationFinishListener;
    }

    public void startProgressTimer() {
        progressPercent = 0;
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        handler = new Handler();
        animator = ValueAnimator.ofFloat(0.0f, 100.f);
        animator.setDuration(6 * 1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressPercent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also fires after a cancel, so stopAnimator triggers onFinish too;
                // a null listener is skipped.
                if (animationFinishListener != null) {
                    animationFinishListener.onFinish();
                }
            }
        });
        animator.start();
    }


    public void stopAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public Runnable refreshThread = new Runnable() {
        @Override
        public void run() {
            // Needs startProgressTimer to have run first, since animator and handler are only
            // assigned there.
            animator.start();
            handler.postDelayed(refreshThread, 20000);//20s秒定时刷新
        }
    };
}
