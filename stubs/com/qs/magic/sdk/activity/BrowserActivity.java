// Stand-in for the magic video SDK's web page screen (the SDK is not served): shows key_url in a
// MagicBrowserLayout; when the page is closed it tells the observer registered under
// KEY_SDK_AD_UUID (a MagicVideoView) "KEY_AD_CLOSE" with the reward the page gave.
package com.qs.magic.sdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.qs.magic.sdk.util.ListenerManager;
import com.qs.magic.sdk.view.MagicBrowserLayout;

public class BrowserActivity extends Activity {
    public MagicBrowserLayout mBrowserLayout;
    public String mAdUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("key_screen_orientation_portrait", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mAdUuid = getIntent().getStringExtra("KEY_SDK_AD_UUID");
        mBrowserLayout = new MagicBrowserLayout(this);
        setContentView(mBrowserLayout);
        mBrowserLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        mBrowserLayout.loadUrl(getIntent().getStringExtra("key_url"));
    }

    /** Closes the page and reports the close (with the page's reward, if any). */
    public void finishPage() {
        if (isFinishing()) return;
        ListenerManager.getInstance().sendBroadCast(mAdUuid, "KEY_AD_CLOSE", mBrowserLayout.getData());
        finish();
    }

    /** Back in the page's history, or close when there is none. */
    public void onBack(boolean fromPage) {
        if (mBrowserLayout.canGoBack()) {
            mBrowserLayout.goBack();
        } else {
            finishPage();
        }
    }

    @Override
    public void onBackPressed() {
        mBrowserLayout.commWebViewSDK.callActivityBackJs();
        onBack(false);
    }

    @Override
    protected void onDestroy() {
        mBrowserLayout.destroy();
        super.onDestroy();
    }
}
