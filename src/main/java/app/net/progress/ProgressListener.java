/*
 * Callback for running byte totals while a response body is read.
 */
package app.net.progress;

public interface ProgressListener {
    void onProgress(long currentBytes, long totalBytes, boolean done);
}
