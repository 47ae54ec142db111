package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.NotificationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for UpdateAppUtils 2.x (com.teprinciple:updateapputilsx, packages update/model/listener), which
 * no Maven registry serves. update() shows the layout UiConfig.customLayoutId as a dialog on the top
 * activity: tv_update_title and tv_update_content get the title and content, btn_update_sure downloads
 * the APK with OkHttp (progress on the button of a forced dialog, in a notification and to the
 * UpdateDownloadListener) and then opens the system installer, btn_update_cancel closes the dialog.
 * A forced update hides the cancel button and back does not close it; otherwise the dialog closes and
 * the download goes on in the background.
 */
public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static final int NOTIFY_ID = 20190619;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private CharSequence updateTitle = "版本更新啦！";
    private CharSequence updateContent = "发现新版本，立即更新";
    private UpdateConfig updateConfig = new UpdateConfig();
    private UiConfig uiConfig = new UiConfig();
    private UpdateDownloadListener downloadListener;
    private boolean downloading;

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.updateTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        this.updateContent = content;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        this.updateConfig = config;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    // the md5 check runs only when UpdateConfig.needCheckMd5 is set, which no caller does: nothing to report
    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        return this;
    }

    public void update() {
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || uiConfig.getCustomLayoutId() == null) {
            return;
        }
        boolean force = updateConfig.getForce();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(uiConfig.getCustomLayoutId());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(false);

        setText(find(dialog, "tv_update_title"), updateTitle);
        setText(find(dialog, "tv_update_content"), updateContent);
        final View sure = find(dialog, "btn_update_sure");
        setText(sure, uiConfig.getUpdateBtnText());
        View cancel = find(dialog, "btn_update_cancel");
        if (cancel != null) {
            cancel.setVisibility(force ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        if (sure != null) {
            sure.setOnClickListener(v -> {
                if (updateConfig.getCheckWifi() && !NetworkUtils.isWifiConnected()) {
                    new AlertDialog.Builder(activity)
                            .setMessage("当前不是WiFi网络，是否继续下载？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("继续下载", (d, which) -> download(dialog, sure))
                            .show();
                } else {
                    download(dialog, sure);
                }
            });
        }
        dialog.show();
    }

    // the ids are the app's own, so they are looked up by name
    private static View find(Dialog dialog, String name) {
        Context context = dialog.getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private static void setText(View view, CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private void download(final Dialog dialog, final View sure) {
        if (downloading) {
            return;
        }
        downloading = true;
        final Context context = dialog.getContext().getApplicationContext();
        final boolean force = updateConfig.getForce();
        if (force) {
            setText(sure, "下载中 0%");
        } else {
            dialog.dismiss();
        }
        if (updateConfig.getShowDownloadingToast()) {
            Toast.makeText(context, "更新下载中...", Toast.LENGTH_SHORT).show();
        }
        if (downloadListener != null) {
            downloadListener.onStart();
        }
        notifyState(context, "下载中 0%", 0);

        final File apk = new File(new File(context.getCacheDir(), "update"), "update.apk");
        new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> failed(context, force, sure, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    apk.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    int shown = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != shown) {
                                shown = progress;
                                mainHandler.post(() -> progress(context, force, sure, progress));
                            }
                        }
                    }
                    mainHandler.post(() -> finished(force, sure, apk));
                } catch (IOException e) {
                    mainHandler.post(() -> failed(context, force, sure, e));
                }
            }
        });
    }

    private void progress(Context context, boolean force, View sure, int progress) {
        if (force) {
            setText(sure, "下载中 " + progress + "%");
        }
        notifyState(context, "下载中 " + progress + "%", progress);
        if (downloadListener != null) {
            downloadListener.onDownload(progress);
        }
    }

    private void finished(boolean force, View sure, File apk) {
        downloading = false;
        NotificationUtils.cancel(NOTIFY_ID);
        if (force) {
            setText(sure, uiConfig.getUpdateBtnText());
        }
        if (downloadListener != null) {
            downloadListener.onFinish();
        }
        AppUtils.installApp(apk);
    }

    private void failed(Context context, boolean force, View sure, Throwable e) {
        downloading = false;
        // a forced dialog stays, and its button starts the download again
        if (force) {
            setText(sure, "下载出错，点击重试");
        }
        notifyState(context, "下载出错", -1);
        if (downloadListener != null) {
            downloadListener.onError(e);
        }
    }

    // progress < 0: a plain notice that can be swiped away
    private void notifyState(Context context, String title, int progress) {
        final int icon = updateConfig.getNotifyImgRes() != 0 ? updateConfig.getNotifyImgRes() : context.getApplicationInfo().icon;
        NotificationUtils.notify(NOTIFY_ID, builder -> {
            builder.setSmallIcon(icon).setContentTitle(title).setOnlyAlertOnce(true);
            if (progress >= 0) {
                builder.setProgress(100, progress, false).setOngoing(true);
            } else {
                builder.setAutoCancel(true);
            }
        });
    }
}
