/*
 * Loads an image URL into an ImageView through Glide, optionally with a placeholder drawable; the
 * cropped variant adds centre cropping to the same options.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads; a placeholder of 0 means none.
 */
public class ImageLoader {

    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).apply(options(placeholder)).into(imageView);
    }

    public static void loadImageCropped(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).apply(options(placeholder).centerCrop()).into(imageView);
    }

    /**
     * A non-zero resource id is shown both while loading and when the load fails; 0 gives default
     * options with neither.
     */
    private static RequestOptions options(int placeholder) {
        return placeholder == 0 ? new RequestOptions() : RequestOptions.placeholderOf(placeholder).error(placeholder);
    }
}
