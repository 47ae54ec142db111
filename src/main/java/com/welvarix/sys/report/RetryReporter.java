/*
 * Throttles and retries one report submission. runWithRetry proceeds at most once per
 * retryIntervalSeconds, then calls sendReport up to three times, sleeping 5, 10 and 15 seconds and
 * stopping once the callback sets SdkConfig.reportSuccess. Because the state is static and the
 * method synchronized, concurrent callers wait and then return early.
 */
package com.welvarix.sys.report;

import android.content.Context;

import com.sdk.common.util.SleepUtils;
import com.sdk.report.core.net.ReportCallback;
import com.sdk.report.core.net.ReportRequest;

public class RetryReporter {

    public static long retryIntervalSeconds = 3600; // 重试间隔时间,单位为秒(s)
    public static int retryCount = 0; // 本轮已发送的上报次数
    public static long lastRunTime = 0;

    public static synchronized void runWithRetry(Context context) {
        long now = System.currentTimeMillis() / 1000;
        // 检查当前时间与上一次运行时间，如果没有达到重试间隔，则直接返回
        if (now - lastRunTime < retryIntervalSeconds) {
            return;
        }

        SdkConfig.reportSuccess = false;
        retryCount = 0;
        // 更新最后一次运行的时间
        lastRunTime = now;

        // Try to run the function with retries
        for (int i = 0; i < 3; i++) {
            if (!SdkConfig.reportSuccess && retryCount < 3) {
                sendReport(context);
                retryCount++;
            }
            // Blocks the calling thread for up to 30 seconds in total (5 + 10 + 15), so this must
            // run off the main thread.
            SleepUtils.sleep((i + 1) * 5 * 1000);
            if (SdkConfig.reportSuccess) {
                break;
            }
        }
    }

    public static void sendReport(Context context) {
        ReportRequest request = new ReportRequest(context, SdkConfig.getUserId());
        request.submit(2, 2, new ReportCallback() {
            @Override
            public void onResult(boolean success, String message) {
                // Failures leave the flag unchanged; only runWithRetry resets it to false.
                if (success) {
                    SdkConfig.reportSuccess = true;
                }
            }
        });
    }
}
