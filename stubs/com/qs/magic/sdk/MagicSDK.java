// Stand-in for the magic video SDK's entry point (the SDK is not served): init() in
// Application.onCreate makes getSelf() non-null, which MagicVideoView checks.
package com.qs.magic.sdk;

import android.app.Application;

public class MagicSDK {
    private static MagicSDK self;

    public Application mApplication;

    public static MagicSDK getSelf() {
        return self;
    }

    public static void init(Application application) {
        MagicSDK sdk = new MagicSDK();
        sdk.mApplication = application;
        self = sdk;
    }
}
