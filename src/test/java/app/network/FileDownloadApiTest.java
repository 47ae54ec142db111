package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sydelor.android.StandInTestCase;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.net.progress.ProgressSubscriber;
import app.util.DeviceUtils2;
import app.util.DirUtils;

/**
 * Subscribes a ProgressSubscriber that records each progress value, the finished file and any
 * error into the fields below. The assertions run right after subscribe returns, so each test
 * relies on the download having finished or failed by then.
 */
public class FileDownloadApiTest extends StandInTestCase {
    final List<Long> progress = new ArrayList<>();
    /**
     * One-element arrays hold the single file or error a callback delivers, and stay null if that
     * callback never runs.
     */
    final File[] downloaded = new File[1];
    final Throwable[] failed = new Throwable[1];

    ProgressSubscriber subscriber() {
        return new ProgressSubscriber() {
            @Override
            public void onProgress(long current, long max) {
                progress.add(current);
            }

            @Override
            public void onDownloaded(File file) {
                downloaded[0] = file;
            }

            @Override
            public void onError(Throwable e) {
                failed[0] = e;
            }
        };
    }

    @Test
    public void downloadLandsInTheDownloadFolderWithProgress() {
        String url = "https://service.example/media/clip.mp4";
        FileDownloadApi.download(url).subscribe(subscriber());
        // The file name is the MD5 of the URL, so the same URL always maps to the same file in the
        // download folder.
        assertEquals(new File(DirUtils.getDownloadDir(), DeviceUtils2.md5(url)), downloaded[0]);
        assertTrue(downloaded[0].length() > 0);
        assertTrue(!progress.isEmpty());
    }

    @Test
    public void failedDownloadReachesTheErrorPath() {
        // .invalid hosts never resolve, so the error callback must run and no file may be
        // delivered.
        FileDownloadApi.download("https://unknown.invalid/clip.mp4").subscribe(subscriber());
        assertTrue(failed[0] != null && downloaded[0] == null);
    }

    @Test
    public void anErrorStatusFailsTheDownload() {
        FileDownloadApi.download("https://service.example/video/urls/none").subscribe(subscriber());
        assertTrue(failed[0] != null && downloaded[0] == null);
    }
}
