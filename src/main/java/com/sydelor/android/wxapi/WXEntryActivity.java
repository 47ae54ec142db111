/*
 * Receives WeChat callbacks, all handling inherited from Umeng's WXCallbackActivity.
 */
package com.sydelor.android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
