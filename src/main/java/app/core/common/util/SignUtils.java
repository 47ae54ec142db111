package app.core.common.util;

import app.util.DeviceUtils2;

/**
 * Signs a puzzle's result for api/ptindex/result: the md5 of the text (board order + uid +
 * end time + round uuid), which the server recomputes.
 */
public class SignUtils {

    public static String sign(String text) {
        return DeviceUtils2.md5(text);
    }
}
