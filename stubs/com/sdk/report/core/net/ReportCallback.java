// Stand-in for the report SDK's submit callback (com.sdk.*, not served).
package com.sdk.report.core.net;

public interface ReportCallback {
    void onResult(boolean success, String message);
}
