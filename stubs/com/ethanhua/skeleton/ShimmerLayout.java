package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.FrameLayout;

/**
 * Part of the skeleton-library stand-in (the library draws its shimmer with io.supercharge:shimmerlayout):
 * sweeps a tilted band of the shimmer colour across its child, once per duration, while attached.
 */
class ShimmerLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final int color;
    private final int angle;
    private float progress;

    ShimmerLayout(Context context, int color, int duration, int angle) {
        super(context);
        this.color = color;
        this.angle = angle;
        setWillNotDraw(false);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // a band a third of the width wide, moving from off the left edge to off the right edge
        float band = w / 3f;
        float center = -band + (w + 2 * band) * progress;
        int clear = color & 0x00ffffff;
        paint.setShader(new LinearGradient(center - band / 2, 0, center + band / 2, 0,
                new int[]{clear, color, clear}, null, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.rotate(angle, center, h / 2f);
        canvas.drawRect(center - band / 2, -h, center + band / 2, 2 * h, paint);
        canvas.restore();
    }
}
