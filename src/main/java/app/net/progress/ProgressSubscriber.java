/*
 * Turns each ProgressInfo pushed through onNext into either an onProgress call with current and
 * total bytes or, once the download is done with a file, an onDownloaded call.
 */
package app.net.progress;

import android.content.Context;

import app.fragment.ApiSubscriber;

import java.io.File;

/**
 * 带进度ui操作的响应订阅者
 */
public abstract class ProgressSubscriber extends ApiSubscriber<ProgressInfo> {

    public ProgressSubscriber() {
        super();
    }

    public ProgressSubscriber(Context context) {
        super(context);
    }

    public ProgressSubscriber(boolean cancelable, Object tag) {
        super(cancelable, tag);
    }

    public ProgressSubscriber(Context context, boolean cancelable, Object tag) {
        super(context, cancelable, tag);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onNext(ProgressInfo progress) {
        if (progress != null) {
            if (progress.isDone() && progress.getFile() != null) {
                onDownloaded(progress.getFile());
            } else {
                onProgress(progress.getCurrentBytes(), progress.getTotalBytes());
            }
        }
    }

    /**
     * Progress change callback
     * @param progress Current progress value
     * @param max Max Progress value
     */
    public abstract void onProgress(long progress, long max);

    /**
     * Download finish callback
     */
    public abstract void onDownloaded(File file);
}
