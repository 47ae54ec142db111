package listener;

/**
 * Stand-in for UpdateAppUtils' listener.UpdateDownloadListener (com.teprinciple:updateapputilsx, which
 * no Maven registry serves): progress of the APK download, on the main thread.
 */
public interface UpdateDownloadListener {

    void onStart();

    // progress 0 - 100
    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
