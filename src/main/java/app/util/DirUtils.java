/*
 * Returns two working directories, one under the app's cache storage and one under its files
 * storage, creating each on first use so callers can write into it directly.
 */
package app.util;

import com.sydelor.android.MMDApplication;

import java.io.File;

/**
 * 目录
 */
public class DirUtils {

    public static File getCommonCacheDir() {
        return dir(new File(MMDApplication.getInstance().getCacheDir(), "http"));
    }

    public static File getDownloadDir() {
        return dir(new File(MMDApplication.getInstance().getFilesDir(), "download"));
    }

    /**
     * A directory that already exists is returned untouched; mkdirs also creates any missing
     * parents.
     */
    private static File dir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
