package app.config;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Access to the ad SDK started by the application.
 */
public class AppInitializer {

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
