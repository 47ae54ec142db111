/*
 * Runs a tile-swap puzzle. gameInit loads the picture with Glide and, once it arrives, initPieces
 * cuts it into column x column tiles placed in shuffled cells, then onInited fires. Taps are
 * ignored until gameStart sets playing. onClick then selects one tile and swaps its picture and
 * tag with the next tapped tile, and after each such pair compares getResult with
 * getCorrectResult, stopping play and firing onSuccess when they match. onMeasure and onLayout
 * keep the board square and sized by its width, with cell i at row i / column and column i %
 * column.
 */
package com.sydelor.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拼图面板: the picture cut into n x n tiles and shuffled; tap one tile, then another, to swap
 * them. Child i is board cell i; its tag is the index of the tile it shows.
 */
public class GamePintuLayout extends ViewGroup implements View.OnClickListener {

    /**
     * Tiles per side. Measuring and layout divide by it, so it stays at 2 until gameInit sets n.
     */
    private int column = 2;
    private boolean playing;
    /**
     * The first tapped tile waiting for a partner, dimmed to half alpha; null when none is chosen.
     */
    private ImageView selected;
    private GameStateListener listener;

    public GamePintuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameStateListener(GameStateListener listener) {
        this.listener = listener;
    }

    /**
     * 加载图片并切成 n x n 块，打乱后回调 onInited，失败回调 onLoadPicFailed
     */
    public void gameInit(String url, int n) {
        column = n;
        // Clearing playing makes taps during the load, or on the old board, do nothing until
        // gameStart is called again.
        playing = false;
        // The no-argument CustomTarget requests the picture at its original size, so tiles are cut
        // from its full pixels, not from the view size.
        Glide.with(getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // a cached picture comes back at once: answer after the caller has finished, as for a load
                post(new Runnable() {
                    @Override
                    public void run() {
                        initPieces(resource);
                        if (listener != null) {
                            listener.onInited();
                        }
                    }
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadPicFailed();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void initPieces(Bitmap bitmap) {
        removeAllViews();
        selected = null;
        int count = column * column;
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            order.add(i);
        }
        String solved = join(order);
        // Reshuffles until the order differs from the solved one, so the board never starts
        // already solved.
        while (join(order).equals(solved)) {
            Collections.shuffle(order);
        }
        // Integer division drops leftover pixels. For example, a 1001-pixel-wide picture with
        // column 3 gives w 333, and its right 2 pixels are never shown.
        int w = bitmap.getWidth() / column, h = bitmap.getHeight() / column;
        for (int i = 0; i < count; i++) {
            int piece = order.get(i);
            ImageView item = new ImageView(getContext());
            item.setScaleType(ImageView.ScaleType.FIT_XY);
            // Tile piece is cut from grid row piece / column and grid column piece % column; with
            // column 3, piece 5 is cut at (2w, h).
            item.setImageBitmap(Bitmap.createBitmap(bitmap, piece % column * w, piece / column * h, w, h));
            item.setTag(piece);
            item.setOnClickListener(this);
            addView(item);
        }
    }

    /**
     * 开始：可以交换拼图块
     */
    public void gameStart() {
        playing = true;
        if (listener != null) {
            listener.onGameStarted();
        }
    }

    /**
     * 结束：不再响应点击
     */
    public void gameStop() {
        playing = false;
        if (selected != null) {
            selected.setAlpha(1f);
            selected = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (!playing) {
            return;
        }
        ImageView item = (ImageView) v;
        if (selected == null) {
            selected = item;
            item.setAlpha(0.5f);
            return;
        }
        selected.setAlpha(1f);
        // Tapping the selected tile again only deselects it.
        if (selected != item) {
            Drawable drawable = selected.getDrawable();
            Object tag = selected.getTag();
            // Swapping the drawable and the tag together keeps each cell's tag equal to the tile
            // it shows, which getResult relies on.
            selected.setImageDrawable(item.getDrawable());
            selected.setTag(item.getTag());
            item.setImageDrawable(drawable);
            item.setTag(tag);
        }
        selected = null;
        if (getResult().equals(getCorrectResult())) {
            // Clearing playing makes every later tap return at once after the win.
            playing = false;
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * 当前拼图顺序，如 "2,0,3,1"
     */
    public String getResult() {
        List<Object> order = new ArrayList<>();
        // Reads tags in child order, which is board order, so tiles 2, 0, 3 and 1 in cells 0 to 3
        // yield "2,0,3,1".
        for (int i = 0; i < getChildCount(); i++) {
            order.add(getChildAt(i).getTag());
        }
        return join(order);
    }

    /**
     * 拼好时的顺序，如 "0,1,2,3"
     */
    public String getCorrectResult() {
        List<Object> order = new ArrayList<>();
        for (int i = 0; i < column * column; i++) {
            order.add(i);
        }
        return join(order);
    }

    private static String join(List<?> order) {
        StringBuilder sb = new StringBuilder();
        for (Object o : order) {
            // A comma goes only before items after the first, so no separator leads or trails.
            sb.append(sb.length() > 0 ? "," : "").append(o);
        }
        return sb.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is ignored: the board takes its width as both sides and gives each child an exact
        // width / column square. For example, 1000 px with column 3 gives 333 px tiles and leaves
        // 1 px unused.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int piece = size / column;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(piece, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(piece, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int piece = getMeasuredWidth() / column;
        for (int i = 0; i < getChildCount(); i++) {
            // Cell i goes to row i / column and column i % column, matching the order getResult
            // reads.
            int x = i % column * piece, y = i / column * piece;
            getChildAt(i).layout(x, y, x + piece, y + piece);
        }
    }

    public interface GameStateListener {
        void onSuccess();

        void onInited();

        void onGameStarted();

        void onLoadPicFailed();
    }
}
