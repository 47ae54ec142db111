/*
 * Keeps a view-sized ARGB bitmap painted with the cover drawable and draws it in onDraw. Strokes
 * are drawn into that bitmap with a CLEAR paint, which turns the touched pixels transparent so
 * whatever lies under the view shows through. drawLayer rebuilds the bitmap when the resource is
 * set or the size changes. Once releaseBitmap or complete drops the bitmap, drawing and touch
 * handling both skip it.
 */
package com.sydelor.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Scratch-off layer laid over a result: the finger wipes the cover away along its path. When a
 * lifted finger leaves more than COMPLETE_PERCENT of the cover cleared, the rest goes too and
 * OnCompleteListener fires once.
 */
public class ScratchCardView extends View {
    /**
     * The comparison is strictly greater-than, so exactly 60% cleared does not complete.
     */
    private static final int COMPLETE_PERCENT = 60;

    public interface OnCompleteListener {
        void onComplete();
    }

    private int layerRes;
    private Bitmap layer;
    private Canvas layerCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX, lastY;
    /**
     * Set by complete and cleared only by setUpLayer. While it is true drawLayer builds no bitmap,
     * so a size change cannot bring the cover back.
     */
    private boolean completed;
    private OnCompleteListener onCompleteListener;

    public ScratchCardView(Context context) {
        this(context, null);
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // Converts a 30 dp stroke width to pixels using the screen density.
        erasePaint.setStrokeWidth(30 * context.getResources().getDisplayMetrics().density);
    }

    /** The cover drawn over the result, stretched to the view. */
    public void setUpLayer(@DrawableRes int layerRes) {
        this.layerRes = layerRes;
        completed = false;
        drawLayer();
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /** Frees the cover bitmap (onDestroy). */
    public void releaseBitmap() {
        if (layer != null) {
            layer.recycle();
            layer = null;
            layerCanvas = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawLayer();
    }

    private void drawLayer() {
        releaseBitmap();
        // When setUpLayer runs before layout, the size is still zero and nothing is built;
        // onSizeChanged builds the bitmap once the size is known. The old bitmap is released first
        // in every case.
        if (layerRes == 0 || completed || getWidth() <= 0 || getHeight() <= 0) {
            invalidate();
            return;
        }
        layer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        Drawable cover = ContextCompat.getDrawable(getContext(), layerRes);
        if (cover != null) {
            cover.setBounds(0, 0, getWidth(), getHeight());
            cover.draw(layerCanvas);
        } else {
            // ContextCompat.getDrawable may return null, and in that case the cover is plain gray.
            layerCanvas.drawColor(Color.GRAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layer == null || completed) {
            // Returning false on ACTION_DOWN means this view receives none of the rest of that
            // gesture.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture partway through the
                // scratch.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                // The tiny segment gives a tap with no movement something to stroke, so it still
                // clears a round dot.
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous point as the control point and ends the curve at the midpoint
                // of the last two points, which smooths the trail. The whole path is redrawn after
                // every event and clears the same pixels again.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                layerCanvas.drawPath(path, erasePaint);
                path.reset();
                invalidate();
                if (clearedPercent() > COMPLETE_PERCENT) {
                    complete();
                }
                // Returns before the shared tail below, because the stroke is already drawn and
                // the path has been reset.
                return true;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        layerCanvas.drawPath(path, erasePaint);
        invalidate();
        return true;
    }

    private int clearedPercent() {
        int w = layer.getWidth(), h = layer.getHeight();
        int[] pixels = new int[w * h];
        layer.getPixels(pixels, 0, w, 0, 0, w, h);
        int cleared = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                cleared++;
            }
        }
        // The multiplication is done in long so cleared*100 cannot overflow int on large bitmaps.
        // With 1,000 of 1,600 pixels cleared this returns 62, which completes. Pixels that the
        // cover leaves transparent count as cleared from the start.
        return (int) (cleared * 100L / pixels.length);
    }

    private void complete() {
        completed = true;
        releaseBitmap();
        invalidate();
        if (onCompleteListener != null) {
            onCompleteListener.onComplete();
        }
    }
}
