/*
 * Checked IOException subtype that carries only a message string.
 */
package com.sydelor.android.okhttp.exception;

import java.io.IOException;

public class NoCacheException extends IOException {
    public NoCacheException(String message) {
        super(message);
    }
}
