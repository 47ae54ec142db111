// Stand-in for the Umeng share SDK's WeChat callback page (com.umeng.socialize.weixin.view): WeChat
// would start it with a sign-in or share result; with no WeChat client there is none, so it closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
