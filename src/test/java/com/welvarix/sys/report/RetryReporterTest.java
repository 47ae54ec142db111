/*
 * Calls RetryReporter.runWithRetry twice on the Robolectric application and reads the static
 * fields that both calls share, on RetryReporter and on SdkConfig. userId is set before the first
 * call.
 */
package com.welvarix.sys.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A report that succeeds is sent once; another run within the retry interval sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryReporterTest {

    @Test
    public void sendsOnceWhenTheReportSucceeds() {
        SdkConfig.userId = "u1";
        RetryReporter.runWithRetry(RuntimeEnvironment.getApplication());
        assertTrue(SdkConfig.reportSuccess);
        // One attempt was made.
        assertEquals(1, RetryReporter.retryCount);

        long lastRun = RetryReporter.lastRunTime;
        // Clears the flag, so a second send would show up as it being set again.
        SdkConfig.reportSuccess = false;
        RetryReporter.runWithRetry(RuntimeEnvironment.getApplication());
        // An unchanged lastRunTime shows that the second call returned before running.
        assertEquals(lastRun, RetryReporter.lastRunTime);
        assertEquals(false, SdkConfig.reportSuccess);
    }
}
