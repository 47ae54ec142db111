/*
 * Connects an H5 page shown in a BridgeWebView to native Android features, in both directions.
 * registerJsBridge installs named handlers that JS calls with a JSON string. Each handler parses
 * that string with GsonUtil, does native work such as an HTTP GET, reading device or install
 * state, launching an app or installer, starting an APK download or navigating. It then answers
 * through the CallBackFunction with a JSON Result whose data field is itself a JSON string.
 * Native-to-JS messages go through the call*Js methods, which post to the UI thread and call a JS
 * handler by name; the video-download listener uses one of them to stream progress.
 */
package com.qs.magic.sdk.x5.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.bean.AppDownLoadBean;
import com.qs.magic.sdk.bean.AppDownLoadProgressBean;
import com.qs.magic.sdk.bean.AppListInfoBean;
import com.qs.magic.sdk.bean.AppVideoDownLoadBean;
import com.qs.magic.sdk.bean.CommInfoBean;
import com.qs.magic.sdk.bean.H5GetBean;
import com.qs.magic.sdk.bean.JsCallBackBean;
import com.qs.magic.sdk.bean.JumpBean;
import com.qs.magic.sdk.bean.Result;
import com.qs.magic.sdk.bean.VersionInfoBean;
import com.qs.magic.sdk.bean.WebDownLoadBean;
import com.qs.magic.sdk.util.AppUtil;
import com.qs.magic.sdk.util.CommonUtils;
import com.qs.magic.sdk.util.GsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One instance serves one page. All handlers and callbacks read the activity and web view set in
 * the constructor, and mBridgeWebView is used without a null check, so it must be non-null before
 * registerJsBridge or any call*Js method runs.
 */
public class ComWebjsSdk {

    /**
     * Replies with a normal outcome carry CODE_SUCCESS even when the action did not happen, for
     * example openApp on an uninstalled package. JS must therefore read the ok flag inside data.
     * CODE_ERROR marks unparsable payloads and caught exceptions.
     */
    public static final String CODE_SUCCESS = "0000000";
    public static final String CODE_ERROR = "9999999";
    public static final String CODE_FAIL = "8888888";

    /**
     * Each description is paired with a code. Error replies build their text as a handler label
     * plus DESC_FAIL plus a detail, for example "openApp()" + DESC_FAIL + e.getMessage().
     */
    public static final String DESC_SUCCESS = "请求成功";
    public static final String DESC_FAIL = "请求失败";
    public static final String DESC_ERROR = "请求错误";

    /**
     * Logcat tag, used by the commGet callbacks.
     */
    public static final String TAG = "ComWebjsSdk";

    /**
     * Public and read from inside the anonymous handler and listener classes, so changing it after
     * registration affects every later callback.
     */
    public Activity mActivity;
    public BridgeWebView mBridgeWebView;

    /**
     * Only stores the two references; nothing is registered until registerJsBridge is called.
     */
    public ComWebjsSdk(Activity activity, BridgeWebView bridgeWebView){
        this.mActivity = activity;
        this.mBridgeWebView = bridgeWebView;
    }

    /**
     * Downloads an APK for the video bean with OkDownload into
     * CommonUtils.getDownLoadPath(packageName), named videoSource + id + ".apk"; for example
     * source "12" and id "34" give "1234.apk". A null bean or an empty URL returns silently, so
     * the startVideoDownloadTask reply still reports ok true.
     */
    private void startVideoDown(AppVideoDownLoadBean appVideoDownLoadBean) {
        if (appVideoDownLoadBean == null || CommonUtils.isEmpty(appVideoDownLoadBean.getDownUrl())) {
            return;
        }
        // setPassIfAlreadyCompleted(false) makes an existing complete file download again instead
        // of being skipped. Auto-callback to the UI thread lets the listener touch the activity
        // and the web view directly. The minimum interval throttles how often fetchProgress fires.
        final DownloadTask task = new DownloadTask.Builder(appVideoDownLoadBean.getDownUrl(), CommonUtils.getDownLoadPath(appVideoDownLoadBean.getPackageName()), (appVideoDownLoadBean.getVideoSource() + appVideoDownLoadBean.getId() + ".apk"))
                .setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(false)
                .setAutoCallbackToUIThread(true)
                .setMinIntervalMillisCallbackProcess(300)
                .build();

        // The tag key is Integer.parseInt(videoSource + id), so the joined string must be decimal
        // digits that fit in an int. "12" + "34" gives key 1234 and value "1234"; anything else
        // throws NumberFormatException before enqueue, and the caller's catch turns it into a
        // CODE_ERROR reply.
        task.addTag(Integer.parseInt(appVideoDownLoadBean.getVideoSource()+ appVideoDownLoadBean.getId()), appVideoDownLoadBean.getVideoSource()+ appVideoDownLoadBean.getId());

        // 任务已经在下载队列中时不再重复启动
        if(StatusUtil.getStatus(task) != StatusUtil.Status.RUNNING){
            // 本任务已下载的字节数
            final long[] soFarBytes = {0};
            // soFarBytes is a one-element array so the anonymous listener can change it. It starts
            // at 0 for each enqueue, so it counts only bytes fetched in this run, also when
            // OkDownload resumes from a breakpoint.
            task.enqueue(new DownloadListener() {
                // The empty callbacks satisfy the DownloadListener interface; only connectStart,
                // fetchProgress and taskEnd send anything to JS.
                @Override
                public void taskStart(@NonNull DownloadTask task) {
                }

                @Override
                public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
                }

                @Override
                public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                }

                @Override
                public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info,  @NonNull ResumeFailedCause cause) {
                }

                @Override
                public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
                }

                @Override
                public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                    // Like the other reporting callbacks, this one stops when the activity is gone
                    // or finishing, so a closed page gets no further progress messages.
                    if (mActivity == null) return;
                    if (mActivity != null) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                    }
                    // State "0" marks the connection start; it reports 0 bytes so far against the
                    // total length from the task's breakpoint info.
                    callAppVideoDownloadProgressJs(appVideoDownLoadBean.getPackageName(), "0", task.getId(), 0, task.getInfo().getTotalLength());
                }

                @Override
                public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                }

                @Override
                public void fetchStart(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                }

                @Override
                public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                    // Reports state "1" with a running byte count on each throttled progress tick.
                    if (mActivity == null) return;
                    if (mActivity != null) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                    }
                    StatusUtil.getCurrentInfo(task);
                    // increaseBytes is the delta since the last tick; for example ticks of 4096
                    // and then 8192 bytes report 4096 and then 12288.
                    soFarBytes[0] += increaseBytes;
                    callAppVideoDownloadProgressJs(appVideoDownLoadBean.getPackageName(), "1", task.getId(), soFarBytes[0], task.getInfo().getTotalLength());
                }

                @Override
                public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                    // Runs once per finished task, whether it succeeded, failed or was rejected,
                    // and maps the end cause to a final state for JS.
                    if (mActivity == null) return;
                    if (mActivity != null) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                    }
                    // Clears the tag set before enqueue.
                    if (task != null) {
                        task.removeTag();
                    }
                    // The two log lines record the end cause and any underlying exception message
                    // for diagnosis.
                    Log.d("MagicOkDownloadhandler", cause != null ? ("cause=" + cause.name()) : "cause");
                    Log.d("MagicOkDownloadhandler", realCause != null ? ("realCause=" + realCause.getMessage()) : "realCause");

                    // Mapping by cause name: SAME_TASK_BUSY sends "4", ERROR sends "3", COMPLETED
                    // sends "2". Any other cause, such as CANCELED or FILE_BUSY, sends no final
                    // state. All three send the bytes counted in this run.
                    if (cause != null) {

                        if (cause.name().contains(EndCause.SAME_TASK_BUSY.name())) {
                            callAppVideoDownloadProgressJs(appVideoDownLoadBean.getPackageName(), "4",task.getId(), soFarBytes[0], task.getInfo().getTotalLength());
                        } else if (cause.name().contains(EndCause.ERROR.name())) {
                            callAppVideoDownloadProgressJs(appVideoDownLoadBean.getPackageName(), "3",task.getId(), soFarBytes[0], task.getInfo().getTotalLength());
                        } else if (cause.name().contains(EndCause.COMPLETED.name())) {
                            callAppVideoDownloadProgressJs(appVideoDownLoadBean.getPackageName(), "2",task.getId(), soFarBytes[0], task.getInfo().getTotalLength());
                            // After completion the file is looked up by its download name, then
                            // renamed to the MD5 hex of videoSource + id plus ".apk". That renamed
                            // name is what showChannelNotification searches for.
                            File file = CommonUtils.checkFileExit(appVideoDownLoadBean.getPackageName(), (appVideoDownLoadBean.getVideoSource() + appVideoDownLoadBean.getId() + ".apk"));
                            if (file != null && file.exists()) {
                                // FileUtils.rename keeps the directory and changes only the name;
                                // it returns false when the rename did not happen.
                                boolean result = FileUtils.rename(file, EncryptUtils.encryptMD5ToString(appVideoDownLoadBean.getVideoSource() + appVideoDownLoadBean.getId()) + ".apk");
                                if (result) {
                                    File existFile = CommonUtils.checkFileExit(appVideoDownLoadBean.getPackageName(), EncryptUtils.encryptMD5ToString(appVideoDownLoadBean.getVideoSource() + appVideoDownLoadBean.getId()) + ".apk");
                                    if (existFile != null && existFile.exists()) {

                                        // Only types 1 and 2 open the renamed file through
                                        // AppUtil.openFile; any other type leaves it on disk.
                                        if (appVideoDownLoadBean.getType() == 1) {
                                            AppUtil.openFile(mActivity, existFile);
                                        }
                                        if (appVideoDownLoadBean.getType() == 2) {
                                            AppUtil.openFile(mActivity, existFile);
                                        }
                                    }
                                } else {
                                    // If the rename failed, the file keeps its download name, and
                                    // types 1 and 2 open it under that name.
                                    if (appVideoDownLoadBean.getType() == 1) {
                                        AppUtil.openFile(mActivity, file);
                                    }
                                    if (appVideoDownLoadBean.getType() == 2) {
                                        AppUtil.openFile(mActivity, file);
                                    }
                                }
                                // Logged only when the downloaded file was found, whether or not
                                // the rename worked.
                                Log.d("MagicOkDownloadhandler", "rename=" + result);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 通知主页面关闭返回
     */
    public void callActivityBackJs() {
        // Tells the page to handle a close/back request. It sends an empty payload and ignores the
        // JS answer.
        try {
            if (mActivity == null) {
                return;
            }
            // WebView calls must run on the main thread, so the call is posted through
            // runOnUiThread. The surrounding try/catch swallows anything thrown while posting.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBridgeWebView.callHandler("callActivityBackJs", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 下载进度
     */
    public void callAppDownloadProgressJs(final String packageName, final String appState, final long taskId, final int soFarBytes, final int totalBytes) {
        // Same message shape as the video variant, but sent to the "callAppDownloadProgressJs" JS
        // handler. Byte counts here are ints, so sizes above Integer.MAX_VALUE, about 2 GB, cannot
        // be passed.
        try {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bean is built and serialized on the UI thread, so JS receives appState,
                    // soFarBytes, totalBytes, taskId and packageName as one JSON object.
                    AppDownLoadProgressBean appDownLoadProgressBean = new AppDownLoadProgressBean();
                    appDownLoadProgressBean.setAppState(appState);
                    appDownLoadProgressBean.setSoFarBytes(soFarBytes);
                    appDownLoadProgressBean.setTotalBytes(totalBytes);
                    appDownLoadProgressBean.setTaskId(taskId);
                    appDownLoadProgressBean.setPackageName(packageName);
                    mBridgeWebView.callHandler("callAppDownloadProgressJs", GsonUtil.GsonString(appDownLoadProgressBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Used by startVideoDown's listener. appState values sent there are "0" connect start, "1"
     * progress, "2" completed, "3" error and "4" same task already busy.
     */
    public void callAppVideoDownloadProgressJs(final String packageName, final String appState, final long taskId, final long soFarBytes, final long totalBytes) {
        try {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fills the same bean type as the int variant, here with long byte counts.
                    AppDownLoadProgressBean appDownLoadProgressBean = new AppDownLoadProgressBean();
                    appDownLoadProgressBean.setAppState(appState);
                    appDownLoadProgressBean.setSoFarBytes(soFarBytes);
                    appDownLoadProgressBean.setTotalBytes(totalBytes);
                    appDownLoadProgressBean.setTaskId(taskId);
                    appDownLoadProgressBean.setPackageName(packageName);
                    mBridgeWebView.callHandler("callAppVideoDownloadProgressJs", GsonUtil.GsonString(appDownLoadProgressBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 通知H5文件下载进度
     */
    public void callWebDownloadJs(final String url, final long currentSize, final long totalSize, final int state, final int isFinish) {
        // Passes state and isFinish through unchanged; their meaning is set by whoever calls this
        // method.
        try {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The JSON carries url, currentSize, totalSize, isFinish and state for the JS
                    // "callWebDownloadJs" handler.
                    WebDownLoadBean item = new WebDownLoadBean();
                    item.setUrl(url);
                    item.setCurrentSize(currentSize);
                    item.setTotalSize(totalSize);
                    item.setIsFinish(isFinish);
                    item.setState(state);
                    mBridgeWebView.callHandler("callWebDownloadJs", GsonUtil.GsonString(item), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * H5调用接口注册
     */
    public void registerJsBridge() {

        // Runs a GET on the URL in the H5GetBean payload and answers ok true when the response
        // body contains "ok" as a plain substring. That means a body of {"msg":"token"} also gives
        // true. A null bean or empty URL sends no reply at all.
        mBridgeWebView.registerHandler("commGet", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {

                try {
                    H5GetBean getBean = GsonUtil.GsonToBean(data, H5GetBean.class);
                    if (getBean != null && !CommonUtils.isEmpty(getBean.getUrl())) {

                        // A new client is built for each request, with default timeouts.
                        OkHttpClient client = new OkHttpClient();

                        Request request = new Request.Builder()
                                .url(getBean.getUrl())
                                .get()
                                .build();

                        Call call = client.newCall(request);


                        // Asynchronous: the handler returns at once, and the reply is sent later
                        // from OkHttp's callback.
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // A network-level failure still replies CODE_SUCCESS, with ok
                                // false, so JS can only tell success by the ok flag.
                                Log.d(TAG, "onFailure: ");
                                Result<JsCallBackBean> result = new Result<>();
                                result.setCode(CODE_SUCCESS);
                                result.setDesc(DESC_SUCCESS);
                                JsCallBackBean jsCallBackBean = new JsCallBackBean();
                                jsCallBackBean.setOk(false);
                                result.setData(GsonUtil.GsonString(jsCallBackBean));
                                function.onCallBack(GsonUtil.GsonString(result));
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // 响应体只能读取一次
                                String body = response.body().string();
                                Log.d(TAG, "onResponse: " + body);
                                // HTTP status is not checked; only the body text decides ok.
                                if (body.contains("ok")) {
                                    Result<JsCallBackBean> result = new Result<>();
                                    result.setCode(CODE_SUCCESS);
                                    result.setDesc(DESC_SUCCESS);
                                    JsCallBackBean jsCallBackBean = new JsCallBackBean();
                                    jsCallBackBean.setOk(true);
                                    result.setData(GsonUtil.GsonString(jsCallBackBean));
                                    function.onCallBack(GsonUtil.GsonString(result));
                                } else {
                                    Result<JsCallBackBean> result = new Result<>();
                                    result.setCode(CODE_SUCCESS);
                                    result.setDesc(DESC_SUCCESS);
                                    JsCallBackBean jsCallBackBean = new JsCallBackBean();
                                    jsCallBackBean.setOk(false);
                                    result.setData(GsonUtil.GsonString(jsCallBackBean));
                                    function.onCallBack(GsonUtil.GsonString(result));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    final Result<String> result = new Result<>();
                    result.setCode(CODE_ERROR);
                    result.setDesc("startDownloadTask()" + DESC_FAIL + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });

        //获取版本信息
        mBridgeWebView.registerHandler("getVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                final Result<VersionInfoBean> result = new Result<>();
                result.setCode(CODE_SUCCESS);
                result.setDesc(DESC_SUCCESS);
                VersionInfoBean versionInfoBean = new VersionInfoBean();
                versionInfoBean.setVersionName("1.2.2.8");
                result.setData(GsonUtil.GsonString(versionInfoBean));
                function.onCallBack(GsonUtil.GsonString(result));
            }
        });

        //获取通用信息
        mBridgeWebView.registerHandler("getCommInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    CommInfoBean item = new CommInfoBean();
                    item.setDevice_id("" + CommonUtils.getPesudoDeviceId(mActivity));
                    item.setDevice_type("" + PhoneUtils.getPhoneType());
                    item.setAndroid_id("" + CommonUtils.getAndroidId(mActivity));
                    item.setConnection_type("" + NetworkUtils.getNetworkType());
                    item.setBrand("" + Build.BRAND);
                    item.setCarrior("" + NetworkUtils.getNetworkOperatorName());
                    // IMEI, IMSI and serial are read only when READ_PHONE_STATE is granted;
                    // otherwise they are sent as empty strings.
                    int hasPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE);
                    if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                        item.setImei("" + PhoneUtils.getIMEI());
                        item.setImsi("" + PhoneUtils.getIMSI());
                        item.setSerial_no("" + PhoneUtils.getSerial());
                    } else {
                        item.setImei("");
                        item.setImsi("");
                        item.setSerial_no("");
                    }
                    item.setMac("" + DeviceUtils.getMacAddress());
                    // The flag is the negation of PhoneUtils.isPhone, so a device that is not a
                    // phone reports "true".
                    item.setIs_simulator("" + (!PhoneUtils.isPhone()));
                    item.setModel("" + Build.MODEL);
                    item.setOs_type("Android");
                    item.setOs_version("" + Build.VERSION.RELEASE);
                    item.setOrientation("" + ScreenUtils.getScreenRotation(mActivity));
                    item.setUa("" + System.getProperty("http.agent"));
                    item.setVendor("" + Build.MANUFACTURER);
                    item.setDpi("" + ScreenUtils.getScreenDensityDpi());
                    // Sent as width*height in pixels, for example "1080*2340".
                    item.setScreen_size(ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());
                    item.setVersion("" + Build.VERSION.RELEASE);
                    item.setVersion_int("" + Build.VERSION.SDK_INT);
                    item.setSdk_version("1.2.2.8");
                    item.setSource("");
                    // Reads the cached app list stored in the "magic_sdk" SharedPreferences file,
                    // or "" when the key is absent.
                    item.setLocalAppInfo("" + SPUtils.getInstance("magic_sdk").getString("KEY_SDK_AD_APP_LIST", ""));

                    final Result<CommInfoBean> result = new Result<>();
                    result.setCode(CODE_SUCCESS);
                    result.setDesc(DESC_SUCCESS);
                    result.setData(GsonUtil.GsonString(item));
                    function.onCallBack(GsonUtil.GsonString(result));
                } catch (Exception e) {
                    final Result<String> result = new Result<>();
                    result.setCode(CODE_ERROR);
                    result.setDesc("openApp()" + DESC_FAIL + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });

        //启动应用(用包名启动)
        mBridgeWebView.registerHandler("openApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    AppDownLoadBean appDownLoadBean = GsonUtil.GsonToBean(data, AppDownLoadBean.class);

                    if (appDownLoadBean != null) {
                        if (AppUtil.isAppInstall(mActivity, appDownLoadBean.getPackageName())) {
                            final Result<JsCallBackBean> result = new Result<>();
                            result.setCode(CODE_SUCCESS);
                            result.setDesc(DESC_SUCCESS);
                            JsCallBackBean jsBean = new JsCallBackBean();
                            boolean ok = AppUtil.openOtherApp(mActivity, appDownLoadBean.getPackageName());
                            jsBean.setOk(ok);
                            result.setData(GsonUtil.GsonString(jsBean));
                            function.onCallBack(GsonUtil.GsonString(result));
                        } else {
                            final Result<JsCallBackBean> result = new Result<>();
                            result.setCode(CODE_SUCCESS);
                            result.setDesc(DESC_SUCCESS);
                            JsCallBackBean jsBean = new JsCallBackBean();
                            jsBean.setOk(false);
                            result.setData(GsonUtil.GsonString(jsBean));
                            function.onCallBack(GsonUtil.GsonString(result));
                        }
                    } else {
                        final Result<String> result = new Result<>();
                        result.setCode(CODE_ERROR);
                        result.setDesc("openApp()" + DESC_FAIL + "参数错误");
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    final Result<String> result = new Result<>();
                    result.setCode(CODE_ERROR);
                    result.setDesc("openApp()" + DESC_FAIL + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });

        //启动安装
        mBridgeWebView.registerHandler("toInstallApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    AppDownLoadBean appDownLoadBean = GsonUtil.GsonToBean(data, AppDownLoadBean.class);

                    if (appDownLoadBean != null) {
                        if (!AppUtil.isAppInstall(mActivity, appDownLoadBean.getPackageName())) {
                            final File installFile = CommonUtils.checkFileExit(appDownLoadBean.getPackageName(), appDownLoadBean.getName());
                            if (installFile != null && installFile.exists()) {
                                final Result<JsCallBackBean> result = new Result<>();
                                result.setCode(CODE_SUCCESS);
                                result.setDesc(DESC_SUCCESS);
                                JsCallBackBean jsBean = new JsCallBackBean();
                                jsBean.setOk(true);
                                result.setData(GsonUtil.GsonString(jsBean));
                                function.onCallBack(GsonUtil.GsonString(result));
                                // The reply is sent before the installer is opened, so JS hears
                                // back without waiting for the launch.
                                AppUtil.openFile(mActivity, installFile);
                            } else {
                                final Result<JsCallBackBean> result = new Result<>();
                                result.setCode(CODE_SUCCESS);
                                result.setDesc(DESC_SUCCESS);
                                JsCallBackBean jsBean = new JsCallBackBean();
                                jsBean.setOk(false);
                                result.setData(GsonUtil.GsonString(jsBean));
                                function.onCallBack(GsonUtil.GsonString(result));
                            }
                        } else {
                            final Result<JsCallBackBean> result = new Result<>();
                            result.setCode(CODE_SUCCESS);
                            result.setDesc(DESC_SUCCESS);
                            JsCallBackBean jsBean = new JsCallBackBean();
                            jsBean.setOk(true);
                            result.setData(GsonUtil.GsonString(jsBean));
                            function.onCallBack(GsonUtil.GsonString(result));
                        }
                    } else {
                        final Result<String> result = new Result<>();
                        result.setCode(CODE_ERROR);
                        result.setDesc("toInstallApp()" + DESC_FAIL + "参数错误");
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    final Result<String> result = new Result<>();
                    result.setCode(CODE_ERROR);
                    result.setDesc("toInstallApp()" + DESC_FAIL + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });

        //获取应用下载状态
        mBridgeWebView.registerHandler("getAppState", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    AppDownLoadBean appDownLoadBean = GsonUtil.GsonToBean(data, AppDownLoadBean.class);
                    if (appDownLoadBean != null) {

                        if (!AppUtil.isAppInstall(mActivity, appDownLoadBean.getPackageName())) {
                            final Result<JsCallBackBean> result = new Result<>();
                            result.setCode(CODE_SUCCESS);
                            result.setDesc(DESC_SUCCESS);

                            JsCallBackBean jsBean = new JsCallBackBean();
                            jsBean.setOk(true);
                            // The same checkFileExit lookup as toInstallApp, so state 1 means
                            // toInstallApp would find a file to open.
                            final File installFile = CommonUtils.checkFileExit(appDownLoadBean.getPackageName(), appDownLoadBean.getName());
                            if (installFile != null && installFile.exists()) {
                                jsBean.setAppState(1);
                            } else {
                                jsBean.setAppState(0);
                            }
                            result.setData(GsonUtil.GsonString(jsBean));
                            function.onCallBack(GsonUtil.GsonString(result));
                        } else {
                            final Result<JsCallBackBean> result = new Result<>();
                            result.setCode(CODE_SUCCESS);
                            result.setDesc(DESC_SUCCESS);
                            JsCallBackBean jsBean = new JsCallBackBean();
                            jsBean.setOk(true);
                            jsBean.setAppState(2);
                            result.setData(GsonUtil.GsonString(jsBean));
                            function.onCallBack(GsonUtil.GsonString(result));
                        }
                    } else {
                        final Result<String> result = new Result<>();
                        result.setCode(CODE_ERROR);
                        result.setDesc("getAppState()" + DESC_FAIL + "参数错误");
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    final Result<String> result = new Result<>();
                    result.setCode(CODE_ERROR);
                    result.setDesc("getAppState()" + DESC_FAIL + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });

        //获取是否安装
        mBridgeWebView.registerHandler("checkAppState", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    AppListInfoBean appListInfoBean = GsonUtil.GsonToBean(data, AppListInfoBean.class);

                    // A payload that parses to null still replies CODE_SUCCESS, with the
                    // serialized null as data.
                    if (appListInfoBean != null) {

                        if (!CommonUtils.isEmpty(appListInfoBean.getList())) {
                            Iterator<AppListInfoBean.ListBean> iter = appListInfoBean.getList().iterator(); // 从列表中获取迭代器
                            while (iter.hasNext()) { // 遍历列表中的每一个元素
                                AppListInfoBean.ListBean entry = iter.next();     // 获取当前迭代器指向的元素
                                if (AppUtil.isAppInstall(mActivity, entry.getAppPackage())) { // 使用Iterator的remove()删除数据不会报异常
                                    iter.remove();
                                }
                            }
                        }
                        final Result<AppListInfoBean> result = new Result<>();
                        result.setCode(CODE_SUCCESS);
                        result.setDesc(DESC_SUCCESS);
                        result.setData(GsonUtil.GsonString(appListInfoBean));
                        function.onCallBack(GsonUtil.GsonString(result));
                    } else {
                        final Result<AppListInfoBean> result = new Result<>();
                        result.setCode(CODE_SUCCESS);
                        result.setDesc(DESC_SUCCESS);
                        result.setData(GsonUtil.GsonString(appListInfoBean));
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    final Result<String> result = new Result<>();
                    result.setCode(CODE_ERROR);
                    result.setDesc("checkAppState()" + DESC_FAIL + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });

        //路由跳转
        mBridgeWebView.registerHandler("routeJump", new BridgeHandler() {
            @Override
            public void handler(final String data, final CallBackFunction function) {
                if (mActivity == null) {
                    return;
                }
                final Result<JsCallBackBean> result = new Result<>();
                result.setCode(CODE_SUCCESS);
                result.setDesc(DESC_SUCCESS);
                JsCallBackBean jsBean = new JsCallBackBean();
                jsBean.setOk(true);
                result.setData(GsonUtil.GsonString(jsBean));
                // The reply is sent before the payload is parsed, so JS gets ok true even when
                // parsing yields null and nothing opens.
                function.onCallBack(GsonUtil.GsonString(result));

                JumpBean jumpBean = GsonUtil.GsonToBean(data, JumpBean.class);
                if (jumpBean == null) return;
                Intent intent = new Intent(mActivity, BrowserActivity.class);
                // A missing URL becomes the text "null". The page is always forced to portrait,
                // and the top bar flag comes from the payload.
                intent.putExtra("key_url", "" + jumpBean.getUrl());
                intent.putExtra("key_is_show_actionbar", jumpBean.getShowTopbar());
                intent.putExtra("key_screen_orientation_portrait", true);
                mActivity.startActivity(intent);
            }
        });

        //关闭H5页面
        mBridgeWebView.registerHandler("closeWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (mActivity == null) return;
                if (mActivity == null || !(mActivity instanceof BrowserActivity)) {
                    return;
                }
                final Result<JsCallBackBean> result = new Result<>();
                result.setCode(CODE_SUCCESS);
                result.setDesc(DESC_SUCCESS);
                JsCallBackBean jsBean = new JsCallBackBean();
                jsBean.setOk(true);
                result.setData(GsonUtil.GsonString(jsBean));
                function.onCallBack(GsonUtil.GsonString(result));

                // The activity is finished after the reply is sent, so the JS callback is
                // delivered first.
                if (mActivity instanceof BrowserActivity) {
                    ((BrowserActivity) mActivity).finishPage();
                } else {
                    mActivity.finish();
                }
            }
        });

        //回退H5页面
        mBridgeWebView.registerHandler("backWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (mActivity == null) return;
                if (mActivity == null) {
                    return;
                }
                final Result<JsCallBackBean> result = new Result<>();
                result.setCode(CODE_SUCCESS);
                result.setDesc(DESC_SUCCESS);
                JsCallBackBean jsBean = new JsCallBackBean();
                jsBean.setOk(true);
                result.setData(GsonUtil.GsonString(jsBean));
                function.onCallBack(GsonUtil.GsonString(result));

                if (mActivity instanceof BrowserActivity && !mActivity.isFinishing()) {
                    ((BrowserActivity) mActivity).onBack(true);
                }
            }
        });


        // Starts the APK download and replies ok true as soon as startVideoDown returns. Progress
        // and the final outcome reach JS later through callAppVideoDownloadProgressJs.
        mBridgeWebView.registerHandler("startVideoDownloadTask", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    AppVideoDownLoadBean appDownLoadBean = GsonUtil.GsonToBean(data, AppVideoDownLoadBean.class);

                    if (appDownLoadBean != null) {

                        // An id that cannot be parsed as the tag key throws here and ends in the
                        // CODE_ERROR catch below.
                        startVideoDown(appDownLoadBean);

                        final Result<JsCallBackBean> result = new Result<>();
                        result.setCode(CODE_SUCCESS);
                        result.setDesc(DESC_SUCCESS);
                        JsCallBackBean jsBean = new JsCallBackBean();
                        jsBean.setOk(true);
                        result.setData(GsonUtil.GsonString(jsBean));
                        function.onCallBack(GsonUtil.GsonString(result));
                    } else {
                        final Result<String> result = new Result<>();
                        result.setCode(CODE_ERROR);
                        result.setDesc("startDownloadTask()" + DESC_FAIL + "参数错误");
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    final Result<String> result = new Result<>();
                    result.setCode(CODE_ERROR);
                    result.setDesc("startDownloadTask()" + DESC_FAIL + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });


        // Shows a notification for a finished video download, but only if the MD5-renamed file
        // from startVideoDown exists. The reply is ok true either way.
        mBridgeWebView.registerHandler("showChannelNotification", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    AppVideoDownLoadBean appDownLoadBean = GsonUtil.GsonToBean(data, AppVideoDownLoadBean.class);

                    if (appDownLoadBean != null) {
                        File file = CommonUtils.checkFileExit(appDownLoadBean.getPackageName(), EncryptUtils.encryptMD5ToString(appDownLoadBean.getVideoSource() + appDownLoadBean.getId()) + ".apk");
                        if(file != null && file.exists()) {
                            // Passes videoSource + id as the identifier, together with the title,
                            // slogan, package name and file, to
                            // CommonUtils.showChannel1Notification.
                            CommonUtils.showChannel1Notification(mActivity, appDownLoadBean.getVideoSource() + appDownLoadBean.getId(), appDownLoadBean.getTitle(), appDownLoadBean.getSlogen(), appDownLoadBean.getPackageName(), file);
                        }
                        final Result<JsCallBackBean> result = new Result<>();
                        result.setCode(CODE_SUCCESS);
                        result.setDesc(DESC_SUCCESS);
                        JsCallBackBean jsBean = new JsCallBackBean();
                        jsBean.setOk(true);
                        result.setData(GsonUtil.GsonString(jsBean));
                        function.onCallBack(GsonUtil.GsonString(result));
                    } else {
                        final Result<String> result = new Result<>();
                        result.setCode(CODE_ERROR);
                        result.setDesc("startDownloadTask()" + DESC_FAIL + "参数错误");
                        function.onCallBack(GsonUtil.GsonString(result));
                    }
                } catch (Exception e) {
                    final Result<String> result = new Result<>();
                    result.setCode(CODE_ERROR);
                    result.setDesc("startDownloadTask()" + DESC_FAIL + e.getMessage());
                    function.onCallBack(GsonUtil.GsonString(result));
                }
            }
        });

    }

}
