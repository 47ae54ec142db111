package com.sydelor.android.okhttp.exception;

/**
 * A reply whose code is not 10000; the message is the server's.
 */
public class ApiException extends RuntimeException {
    public int code;
    public Object data;

    public ApiException(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
