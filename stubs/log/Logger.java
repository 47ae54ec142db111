package log;

import android.util.Log;

/**
 * Stand-in for the logging library the app names as log.Logger: writes to android.util.Log.
 */
public class Logger {
    public static final String TAG = "Logger";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
