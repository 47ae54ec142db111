/*
 * Offers two download routes. download() runs the copy-to-file of DownloadOnSubscribe on each
 * subscription, and openStream() returns a streamed ResponseBody from the download Retrofit.
 * parseFileName reads a Content-Disposition header.
 */
package app.network;

import app.net.progress.ProgressInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public class FileDownloadApi extends ApiClient {

    /**
     * Matches a header that ends in the filename: in attachment; filename="a.txt" group 2 is
     * a.txt. The \1 back-reference requires the closing quote to match the opening one, or both to
     * be absent.
     */
    public static final Pattern CONTENT_DISPOSITION_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);
    /**
     * 下载文件，下载过程中回调进度信息
     */
    public static Observable<ProgressInfo> download(String url) {
        // Created once per download() call, so resubscribing the returned Observable reuses this
        // object.
        ProgressInfo progressInfo = new ProgressInfo();
        return Observable.create(new DownloadOnSubscribe(url, progressInfo));
    }

    public static Observable<ResponseBody> openStream(String url) {
        DownloadService downloadService = getDownloadRetrofit().create(DownloadService.class);
        return downloadService.streamFile(url);
    }


    public interface DownloadService {
        @Streaming
        @GET
        Observable<ResponseBody> streamFile(@Url String url);
    }

    public static String parseFileName(String contentDisposition) {
        try {
            Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
            if (m.find()) {
                return m.group(2);
            }
        } catch (IllegalStateException ex) {
        }
        return null;
    }
}
