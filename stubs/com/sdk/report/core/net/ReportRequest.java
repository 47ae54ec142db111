// Stand-in for the report SDK's ReportRequest (com.sdk.*, not served): plain, like the other SDK
// stand-ins; submit() sends nothing and answers success at once through its callback.
package com.sdk.report.core.net;

import android.content.Context;
import android.util.Log;

public class ReportRequest {
    private final String userId;

    public ReportRequest(Context context, String userId) {
        this.userId = userId;
    }

    public void submit(int type, int action, ReportCallback callback) {
        Log.d("ReportRequest", "report type=" + type + " action=" + action + " user=" + userId);
        if (callback != null) callback.onResult(true, "ok");
    }
}
