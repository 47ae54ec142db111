/*
 * Fetches an ad URL from a remote engine and shows it in BrowserActivity, either right away or
 * after caching it for a later show. loadAd fetches with isInit true and only stores the URL in
 * mUrl. openNewVideoTask shows the cached mUrl once and then clears it, or, when nothing is cached
 * or ignoreCache is set, fetches with isInit false and opens the result directly. Each step posts
 * a MaidianUtil event carrying mUniqueId and reports progress to MagicVideoListener. Close
 * notifications reach update through the ListenerManager registration made in the constructor, and
 * destory cancels the pending request and removes that registration.
 */
package com.qs.magic.sdk.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qs.magic.sdk.MagicSDK;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.bean.SdkEngineBean;
import com.qs.magic.sdk.listener.ListenerObserver;
import com.qs.magic.sdk.listener.MagicVideoListener;
import com.qs.magic.sdk.util.CommonUtils;
import com.qs.magic.sdk.util.FoxLogger;
import com.qs.magic.sdk.util.GsonUtil;
import com.qs.magic.sdk.util.ListenerManager;
import com.qs.magic.sdk.util.MaidianUtil;

import java.util.UUID;

/**
 * 魔法视频实例
 */
public class MagicVideoView implements ListenerObserver {

    /**
     * Random per-instance key used both to register with ListenerManager and as the
     * KEY_SDK_AD_UUID extra, so a close event from the browser can be routed back to this
     * instance.
     */
    public String mkey;

    public Context mContext;
    public String mUserId;
    public String mAppId;
    public String mAppKey;
    public String mSlotId;
    public String mDeviceId;

    public MagicVideoListener mMagicVideoListener;
    public OkGo okGo;
    /**
     * Filled only by a successful loadAd fetch; while non-empty, checkLocalData returns true and
     * openNewVideoTask can show it without a new request.
     */
    public String mUrl;

    /**
     * Ties together the events of one fetch-and-show cycle; every event posted for that cycle uses
     * the same value.
     */
    public String mUniqueId;

    /**
     * The registration keeps this instance reachable from ListenerManager until destory is called.
     */
    public MagicVideoView(Context mContext, String mUserId, String mAppId, String mAppKey, String mSlotId, String mDeviceId, MagicVideoListener magicVideoListener) {
        this.mContext = mContext;
        this.mUserId = mUserId;
        this.mAppId = mAppId;
        this.mAppKey = mAppKey;
        this.mSlotId = mSlotId;
        this.mDeviceId = mDeviceId;
        this.mMagicVideoListener = magicVideoListener;
        mkey = UUID.randomUUID().toString();
        ListenerManager.getInstance().registrationObserver(this, mkey);
    }

    /**
     * 获取广告地址
     */
    private void getUrl(final boolean isInit, String uniqueId) {
        // loadAd passes "", so each preload gets a fresh id. openNewVideoTask passes the id it has
        // just generated, so its earlier event and the request events share one id.
        if (CommonUtils.isEmpty(uniqueId)) {
            mUniqueId = UUID.randomUUID().toString();
        } else {
            mUniqueId = uniqueId;
        }

        try {
            // The missing-init check only posts an event and logs; the request below still runs.
            // Any exception here is swallowed so the request is not blocked.
            if (null == MagicSDK.getSelf()) {
                MaidianUtil.build("0.100.6.0", 2)
                        .set("type", "2")
                        .set("slot_id", "" + mSlotId)
                        .set("app_key", "" + mAppKey)
                        .set("is_prestrain", isInit ? "1" : "0")
                        .set("unique_id",  mUniqueId)
                        .post();
                FoxLogger.Logger().e("请先在Application onCreate中初始化调用MagicSDK.init() 初始化SDK");
            }
        }catch (Exception e){}

        MaidianUtil.build("0.100.2.0", 2)
                .set("type", "2")
                .set("slot_id", "" + mSlotId)
                .set("app_key", "" + mAppKey)
                .set("is_prestrain", isInit ? "1" : "0")
                .set("unique_id", mUniqueId)
                .post();

        // onMagicRequestAd fires before the request is sent, so it comes before every other
        // callback of the cycle.
        if (null != mMagicVideoListener){
            mMagicVideoListener.onMagicRequestAd();
        }

        // Kept so destory() can cancel this view's request, tagged with the view itself below.
        okGo = OkGo.getInstance();
        // deviceId falls back to a pseudo id when none was supplied. imei is sent only when
        // READ_PHONE_STATE is granted and is an empty string otherwise. localPackages comes from
        // the "magic_sdk" preferences and defaults to empty.
        OkGo.<String>post("https://engine.example/video/sdkEngineUrl")
                        .params("appKey", mAppKey)
                        .params("slotId", mSlotId)
                        .params("deviceId", CommonUtils.isEmpty(mDeviceId) ? CommonUtils.getPesudoDeviceId(mContext) : mDeviceId)
                        .params("userId", mUserId)
                        .params("localPackages", SPUtils.getInstance("magic_sdk").getString("KEY_SDK_AD_APP_LIST", ""))
                        .params("imei", (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) ? PhoneUtils.getIMEI() : "")
                        .params("version", "1.2.2.8")
                        .tag(this)
                        .execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A transport failure posts an event with the exception text, then reports
                // onMagicAdFailed with the raw response.
                MaidianUtil.build("0.100.3.1", 2)
                        .set("type", "2")
                        .set("slot_id", "" + mSlotId)
                        .set("app_key", "" + mAppKey)
                        .set("is_prestrain", isInit ? "1" : "0")
                        .set("unique_id",  mUniqueId)
                        .set("msg",  "请求失败：" + (response == null ? "" : response.getException()))
                        .post();
                if (null != mMagicVideoListener){
                    mMagicVideoListener.onMagicAdFailed(response);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (null == response) return;
                String result = response.body();
                // An empty body is reported through the same onMagicAdFailed callback as a network
                // error, but with a different message in the event.
                if (CommonUtils.isEmpty(result)){
                    MaidianUtil.build("0.100.3.1", 2)
                            .set("type", "2")
                            .set("type", "2")
                            .set("slot_id", "" + mSlotId)
                            .set("app_key", "" + mAppKey)
                            .set("is_prestrain", isInit ? "1" : "0")
                            .set("unique_id",  mUniqueId)
                            .set("msg",  "数据解析失败：" + (response == null ? "" : response.getException()))
                            .post();
                    if (null != mMagicVideoListener){
                        mMagicVideoListener.onMagicAdFailed(response);
                    }
                    return;
                }
                // Success requires a parsed bean with data and a non-empty url. Anything else,
                // including a parse that returns null, takes the empty branch.
                SdkEngineBean sdkEngineBean = GsonUtil.GsonToBean(result, SdkEngineBean.class);
                if (null != sdkEngineBean && null != sdkEngineBean.getData() && !CommonUtils.isEmpty(sdkEngineBean.getData().getUrl())) {
                    if (null != mMagicVideoListener){
                        mMagicVideoListener.onMagicAdSuccessed();
                    }
                    MaidianUtil.build("0.100.3.0", 2)
                            .set("type", "2")
                            .set("slot_id", "" + mSlotId)
                            .set("app_key", "" + mAppKey)
                                .set("is_prestrain", isInit ? "1" : "0")
                            .set("unique_id", mUniqueId)
                            .post();
                    // In the preload case the URL is only stored and onMagicAdShow is not called.
                    // In the direct case the browser opens with mContext, the constructor's
                    // context, not the context handed to openNewVideoTask.
                    if (isInit) {
                        mUrl = sdkEngineBean.getData().getUrl();
                    } else {
                        openNewActivity(mContext, sdkEngineBean.getData().getUrl());
                    }
                }else {
                    // A response without a usable URL is reported as onMagicAdEmpty, which is
                    // separate from onMagicAdFailed.
                    MaidianUtil.build("0.100.3.2", 2)
                            .set("type", "2")
                            .set("slot_id", "" + mSlotId)
                            .set("app_key", "" + mAppKey)
                            .set("is_prestrain", isInit ? "1" : "0")
                            .set("unique_id", mUniqueId)
                            .post();
                    if (null != mMagicVideoListener){
                        mMagicVideoListener.onMagicAdEmpty();
                    }
                }
            }
        });

    }

    /**
     * 打开新的广告activity
     */
    private void openNewActivity(Context context, String url) {
        // A null context returns before any event or callback, so onMagicAdShow is not reported.
        if (null == context) return;
        MaidianUtil.build("0.100.4.0", 2)
                .set("type", "2")
                .set("slot_id", "" + mSlotId)
                .set("app_key", "" + mAppKey)
                .set("is_prestrain", "0")
                .set("unique_id", ""+mUniqueId)
                .post();
        if (null != mMagicVideoListener){
            mMagicVideoListener.onMagicAdShow();
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("KEY_SDK_AD_UUID", mkey);
        // NEW_TASK lets startActivity work when the context is not an Activity, for example an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否存在缓存
     */
    public boolean checkLocalData() {
        if (CommonUtils.isEmpty(mUrl)) return false;
        return true;
    }

    /**
     * 销毁
     */
    public void destory() {
        // okGo is set only once getUrl has run. If destory is called before any request, no cancel
        // happens, but the listener is still unregistered.
        if (null != okGo)
            OkGo.cancelTag(okGo.getOkHttpClient(), this);
        if (null != ListenerManager.getInstance())
            ListenerManager.getInstance().unregistrationObserver(this);
    }

    /**
     * 加载广告 ※ 仅缓存
     */
    public void loadAd() {
        // The fetched URL is cached in mUrl and not shown; call openNewVideoTask later to display
        // it.
        getUrl(true, "");
    }

    /**
     * 开启新的视频
     * @param context
     * @param ignoreCache 是否忽略缓存数据并重新请求
     */
    public void openNewVideoTask(Context context, boolean ignoreCache) {
        if (null == context) return;
        // The cached path marks is_prestrain as 1 and reuses the mUniqueId from the preload, so
        // these events match that fetch.
        if (!CommonUtils.isEmpty(mUrl) && !ignoreCache) {
            MaidianUtil.build("0.100.1.0", 2)
                    .set("type", "2")
                    .set("slot_id", mSlotId + "")
                    .set("app_key", mAppKey + "")
                    .set("is_prestrain", 1 + "")
                    .set("unique_id", mUniqueId + "")
                    .post();
            MaidianUtil.build("0.100.4.0", 2)
                    .set("type", "2")
                    .set("slot_id", mSlotId + "")
                    .set("app_key", mAppKey + "")
                    .set("is_prestrain", 1 + "")
                    .set("unique_id", mUniqueId + "")
                    .post();
            if (null != mMagicVideoListener){
                mMagicVideoListener.onMagicAdShow();
            }
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("key_url", mUrl);
            intent.putExtra("KEY_SDK_AD_UUID", mkey);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Clearing mUrl means each cached URL is shown at most once. The next call fetches
            // again unless loadAd has refilled the cache.
            mUrl = null;
        } else {
            // Both branches assign a new UUID, so every uncached open starts a new id.
            if (CommonUtils.isEmpty(mUniqueId)){
                mUniqueId = UUID.randomUUID().toString();
            }else {
                mUniqueId = UUID.randomUUID().toString();
            }
            MaidianUtil.build("0.100.1.0", 2)
                    .set("type", "2")
                    .set("slot_id", mSlotId + "")
                    .set("app_key", mAppKey + "")
                    .set("is_prestrain", 0 + "")
                    .set("unique_id", mUniqueId + "")
                    .post();
            getUrl(false, mUniqueId);
        }

    }

    //--------------------------------------------------------
    //--------------------------------------------------------
    // 监听
    @Override
    public void update(String key, Object value) {
        // Only keys containing KEY_AD_CLOSE are handled, and nothing happens if mContext is null.
        // The value is expected to be the reward type as a String.
        if ( null != mContext && !CommonUtils.isEmpty(key) && key.contains("KEY_AD_CLOSE")) {
            String rewardType = (String)value;
            MaidianUtil.build("0.100.5.0", 2)
                    .set("type", "2")
                    .set("slot_id", mSlotId + "")
                    .set("app_key", mAppKey + "")
                    .set("is_prestrain", 0 + "")
                    .set("unique_id", mUniqueId + "")
                    .set("reward_type", rewardType+"")
                    .post();
            // onMagicRewarded fires only for a non-empty reward type, while onMagicAdClose always
            // follows, even when rewardType is null or empty.
            if (!CommonUtils.isEmpty(rewardType) && null != mMagicVideoListener){
                mMagicVideoListener.onMagicRewarded(rewardType);
            }
            if (null != mMagicVideoListener){
                mMagicVideoListener.onMagicAdClose(rewardType);
            }
        }
    }
}
