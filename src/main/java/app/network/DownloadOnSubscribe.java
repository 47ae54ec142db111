/*
 * Downloads a URL when subscribed and reports progress through the subscriber. call() copies the
 * DOWNLOAD OkHttp client with a ProgressInterceptor whose DownloadProgressListener emits
 * intermediate updates. It then runs the request synchronously on the subscribing thread and
 * writes the body into the download directory. After the copy it fills progressInfo with the final
 * length and file, emits it once more and completes; any IOException goes to onError instead.
 */
package app.network;

import com.sydelor.android.okhttp.OkType;

import app.network2.OkHttpClients;
import app.net.progress.ProgressInfo;
import app.net.progress.ProgressInterceptor;
import app.util.DeviceUtils2;
import app.util.DirUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

/**
 * 根据URL下载文件，并通过订阅者回调进度
 */
public final class DownloadOnSubscribe implements Observable.OnSubscribe<ProgressInfo> {
    public final String url;

    /**
     * This one mutable object is updated by both the listener and call(), and every onNext passes
     * this same instance.
     */
    public final ProgressInfo progressInfo;

    public DownloadOnSubscribe(String url, ProgressInfo progressInfo) {
        this.url = url;
        this.progressInfo = progressInfo;
    }


    @Override
    public void call(final Subscriber<? super ProgressInfo> subscriber) {
        if (subscriber == null) return;
        Request request = new Request.Builder().url(url).build();
        // newBuilder() keeps the base client's settings and adds the network interceptor only to
        // this copy.
        OkHttpClient client =OkHttpClients.getClient(OkType.DOWNLOAD).newBuilder().addNetworkInterceptor(new ProgressInterceptor(new DownloadProgressListener(this, subscriber))).build();
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            Response response = client.newCall(request).execute();
            // An error status such as 404 fails the download instead of saving the error page.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            // The file is named by the MD5 of the URL, so downloading the same URL again writes to
            // the same file.
            File file = new File(DirUtils.getDownloadDir(), DeviceUtils2.md5(request.url().toString()));
            if (!file.exists()) {
                file.createNewFile();
            }
            ResponseBody body = response.body();
            byte[] bytes = new byte[2 * 1024];
            inputStream = response.body().byteStream();
            int len;
            fos = new FileOutputStream(file);
            while ((len = inputStream.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }
            fos.flush();
            // contentLength() is -1 when the server sends no length, and then both values passed
            // here are -1.
            progressInfo.update(body.contentLength(), body.contentLength(), true,file);
            subscriber.onNext(progressInfo);
            subscriber.onCompleted();
        } catch (IOException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }
}
