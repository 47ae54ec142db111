// Stand-in for the magic video SDK's CommonUtils (the SDK is not served): empty checks, device
// ids, the download folder and the "install the downloaded app" notification.
package com.qs.magic.sdk.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.Collection;

public class CommonUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** A stable id made from the build fields (no permission needed). */
    public static String getPesudoDeviceId(Context context) {
        return EncryptUtils.encryptMD5ToString(Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + getAndroidId(context)).toLowerCase();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The SDK's download folder for subDir (one folder inside magic_download), made if missing. */
    public static String getDownLoadPath(String subDir) {
        File root = Utils.getApp().getExternalFilesDir(null);
        if (root == null) root = Utils.getApp().getFilesDir();
        File dir = new File(root, "magic_download/" + oneName(subDir));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file in the download folder of subDir, or null when it is not there. */
    public static File checkFileExit(String subDir, String fileName) {
        if (isEmpty(fileName)) return null;
        File file = new File(getDownLoadPath(subDir), oneName(fileName));
        return file.exists() ? file : null;
    }

    /** A page's name as one path segment, so the path stays inside its folder. */
    private static String oneName(String name) {
        return String.valueOf(name).replace("..", "_").replace("/", "_");
    }

    /** A notification that opens the installer for the downloaded apk. */
    public static void showChannel1Notification(Activity activity, String id, String title, String slogan, String packageName, File apk) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("channel1", "下载", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(activity, "channel1");
        } else {
            builder = new Notification.Builder(activity);
        }
        PendingIntent intent = PendingIntent.getActivity(activity, id.hashCode(), AppUtil.installIntent(activity, apk),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(activity.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(slogan)
                .setContentIntent(intent)
                .setAutoCancel(true);
        manager.notify(packageName, id.hashCode(), builder.build());
    }
}
