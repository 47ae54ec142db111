// Stand-in for the app's native bridge (a JNI library, not in the sources). Plain: op 601
// ("sign") returns the SHA-1 of the bytes, which is not the native library's algorithm; other ops
// return null.
package com.welvarix.sys.report;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NativeBridge {
    public static Object meta(int op, Object arg, byte[] data) {
        if (op != 601) return null;
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
