package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.sydelor.android.MMDApplication;

import java.security.MessageDigest;

/**
 * 设备信息
 */
public class DeviceUtils2 {

    /**
     * The store channel from the manifest meta-data UMENG_CHANNEL, "" when none is set.
     */
    public static String getChannel() {
        try {
            Context context = MMDApplication.getInstance();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = MMDApplication.getInstance();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * ANDROID_ID, "" when the system gives none.
     */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(MMDApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getUniqueId() {
        return md5(getAndroidId() + Build.FINGERPRINT);
    }

    /**
     * 16 lower-case hex characters that stay the same for this device.
     */
    public static String getPseudoDeviceId() {
        return md5(getAndroidId() + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MODEL).substring(0, 16);
    }

    /**
     * The iv of the request payloads: the pseudo device id, which every request also carries in
     * its equipmentid header, so the server can decrypt what travels.
     */
    public static String generateSessionId() {
        return getPseudoDeviceId();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
