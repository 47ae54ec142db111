/*
 * Builds identity strings for reports: the uppercase hex SHA-1 of the app's first signing
 * certificate, and a parameter signature produced by a native call over the value joined with
 * device id, app id and a timestamp. Both methods catch any Throwable and return a fixed fallback
 * instead.
 */
package com.welvarix.sys.report;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.sdk.common.util.HexUtils;
import com.sdk.report.core.app.AppContextProvider;

import java.security.MessageDigest;
import java.util.Calendar;

public final class SignatureUtil {

    public static String getSignatureSha1() {
        String sHA1 = "0000000000000000000000000000000000000000";
        try {
            // Prefers the context held by SdkConfig and falls back to the application context from
            // AppContextProvider.
            Context context = SdkConfig.getInstance().context != null ? SdkConfig.getInstance().context : AppContextProvider.getInstance().getApplicationContext();
            Signature sign = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            byte[] signByte = sign.toByteArray();

            MessageDigest crypt = MessageDigest.getInstance("SHA1");
            byte[] signdigest = crypt.digest(signByte);
            return HexUtils.bytesToHex(signdigest).toUpperCase();
        } catch (Throwable t) {
        }
        // Reached only when any step above throws, such as a missing package or digest.
        return sHA1;
    }

    public static String generateSign(String paramValue) {
        // Current time in whole seconds, narrowed to int.
        int ts = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        SdkConfig.getInstance();
        String deviceId = SdkConfig.getDeviceId();
        String appId = SdkConfig.getAppId();
        // For value "abc", device "d1", app "a1" and ts 100 this gives "abc_d1_a1_100".
        String content = paramValue + "_" + deviceId + "_" + appId + "_" + ts;
        String paramSign = "";
        try {
            paramSign = HexUtils.bytesToHex((byte[]) NativeBridge.meta(601, null, content.getBytes()));
        } catch (Throwable t) {
        }
        // Stays empty when the native call throws.
        return paramSign;
    }
}
