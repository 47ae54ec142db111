/*
 * Turns interceptor progress callbacks into onNext calls. It updates the owner's shared
 * ProgressInfo on every call but emits only when the whole percent changes. The final done
 * callback is left to DownloadOnSubscribe.
 */
package app.network;

import app.net.progress.ProgressListener;

import rx.Subscriber;

/**
 * 拦截器返回进度监听
 */
public class DownloadProgressListener implements ProgressListener {
    public final Subscriber subscriber;
    public int lastPercent;
    public long lastTime;
    public final DownloadOnSubscribe owner;

    public DownloadProgressListener(DownloadOnSubscribe owner, Subscriber subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
        // Starting at 0 means nothing is emitted until the percent first reaches 1.
        lastPercent = 0;
        lastTime = 0;
    }
    @Override
    public void onProgress(long writeLength, long contentLength, boolean done) {
        if (!done) {
            // Multiplying first keeps precision: 512 of 2048 bytes gives 51200 / 2048 = 25.
            int percent = (int) (100 * writeLength / contentLength);
            long deltaTime = System.currentTimeMillis() - lastTime;
            owner.progressInfo.update(writeLength, contentLength, false, null);
            // 百分比变化时才通知订阅者
            if (percent != lastPercent && deltaTime>=1) {
                subscriber.onNext(owner.progressInfo);
                lastPercent = percent;
                lastTime = System.currentTimeMillis();
            }
        }
    }
}
