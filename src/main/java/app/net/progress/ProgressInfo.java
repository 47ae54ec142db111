/*
 * Holds a download's byte counts, completion flag and resulting file, which ProgressSubscriber
 * reads to choose between its progress and completion callbacks.
 */
package app.net.progress;

import java.io.File;

public class ProgressInfo {
    public long currentBytes;
    public long totalBytes;
    public boolean done;
    public File file;

    /**
     * Sets counts, flag and file together, so one progress step needs a single call instead of
     * four setters.
     */
    public void update(long currentBytes, long totalBytes, boolean done, File file) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.done = done;
        this.file = file;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public boolean isDone() {
        return done;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
