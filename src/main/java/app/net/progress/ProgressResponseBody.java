/*
 * Forwards to the wrapped response body and, on each read of its source, reports the running byte
 * total, the content length and an end flag to the listener.
 */
package app.net.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 带对网络请求进度进行监听的ResponseBody实体类，实现流量统计
 */
public class ProgressResponseBody extends ResponseBody {
    public ResponseBody responseBody;
    public ProgressListener listener;

    /**
     * Built on the first source() call and reused after that, so all reads share one running
     * total. It stays null when there is no wrapped body.
     */
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        if (responseBody == null) {
            return MediaType.parse("");
        }
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        if (responseBody == null) return 0;
        return responseBody.contentLength();
    }

    /**
     * 重写调用实际的响应体的source()方法
     *
     * @return BufferedSource
     */
    @Override
    public BufferedSource source() {
        if (bufferedSource == null && responseBody != null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 包装source，每次读取时回调当前进度
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            public long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // 读取完成时read()返回-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                if (listener != null) {
                    listener.onProgress(totalBytesRead, contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
