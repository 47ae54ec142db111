/*
 * Hosts a JavaScript-enabled bridge WebView below a title bar and a thin progress bar, and turns
 * page downloads of Android packages into background downloads that are handed to
 * AppUtil.openFile. The constructors build the three children in order (bar, progress bar,
 * WebView) and wire the chrome client, page client and download listener, so every later call
 * relies on that setup. Page callbacks keep mUrl and the bar title current and decide whether the
 * bar shows. Download progress and results go back to the page through the shared ComWebjsSdk.
 * Page script reaches the host through the TAHandler object to close the page or hand over data.
 */
package com.qs.magic.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.sydelor.android.R;
import com.qs.magic.sdk.activity.BrowserActivity;
import com.qs.magic.sdk.util.AppUtil;
import com.qs.magic.sdk.util.CommonUtils;
import com.qs.magic.sdk.x5.jsbridge.ComWebjsSdk;


import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Vertical container whose children are added as bar, progress bar, then WebView, with the WebView
 * taking the leftover space by weight. The context passed in must be an Activity, because setup
 * and the download callbacks cast it.
 */
public class MagicBrowserLayout extends LinearLayout {

	public Context mContext = null;
	public BridgeWebView mWebView = null;
	public TextView mTextView = null;
	/**
	 * Last known address: set by loadUrl and setUrl, then overwritten on each page start and
	 * finish, so after a redirect it holds the address actually loaded.
	 */
	public String mUrl;
	public View mBrowserControllerView = null;
	public ImageButton mGoBackBtn = null;
	/**
	 * Fallback for the back button, called only when the WebView has no history to go back to.
	 */
	public View.OnClickListener mClickListener;
	/**
	 * Read as raw pixels below, so the progress bar is 8 px tall at every screen density.
	 */
	public int mBarHeight = 8;
	public ProgressBar mProgressBar = null;
	/**
	 * Last string handed over by page script through TAHandler.reward; null until the page calls
	 * it.
	 */
	public String mData;
	/**
	 * Used both to register the JS bridge handlers and to report download progress and results to
	 * the page.
	 */
	public ComWebjsSdk commWebViewSDK ;
	/** 是否透明模式, 如果是, 那么不显示进度条 */
	public boolean mWindowIsTranslucent = false;

	public MagicBrowserLayout(Context context) {
		super(context);
		init(context);
	}

	public MagicBrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化
	 *
	 * @param context 上下文
	 */
	private void init(Context context) {
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);

		// Browser bar
		mBrowserControllerView = LayoutInflater.from(context).inflate(R.layout.layout_magic_browser_controller, null);

		mGoBackBtn = (ImageButton) mBrowserControllerView.findViewById(R.id.browser_controller_back);
		mTextView = (TextView) mBrowserControllerView.findViewById(R.id.browser_controller_title);
		// 返回关闭activity事件
		mGoBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 当webView可以时, 优先返回
				if (canGoBack()) {
					goBack();
				} else if (mClickListener != null) {
					mClickListener.onClick(v);
				}
			}
		});

		// The bar starts hidden and is first shown or kept hidden when a page finishes loading.
		mBrowserControllerView.setVisibility(View.GONE);
		addView(mBrowserControllerView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// 进度条
		mProgressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.layout_magic_progress_horizontal, null);
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);
		mProgressBar.setVisibility(View.GONE);
		// COMPLEX_UNIT_PX returns the value unchanged, so the height is exactly mBarHeight pixels.
		addView(mProgressBar, LinearLayout.LayoutParams.FILL_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mBarHeight, getResources().getDisplayMetrics()));

		// WebView
		mWebView = new BridgeWebView(context);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Page script sees this object under the name TAHandler.
		mWebView.addJavascriptInterface(new TAHandler(), "TAHandler");
		// 初始化browserSettings
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 允许JS
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
		webSettings.setAllowFileAccess(false);// 禁止访问文件
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 不使用内置缩放控件
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webSettings.setSupportZoom(false);//设置是否支持变焦点
		webSettings.setTextZoom(100);

		webSettings.setDatabaseEnabled(true);      //开启数据库存储
		webSettings.setDomStorageEnabled(true);   //开启DOM存储

		webSettings.setGeolocationEnabled(true); //开启地理定位信息
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webSettings.setMediaPlaybackRequiresUserGesture(false); //支持视屏自动播放
		}
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);//设置插件
		//Sets the priority of the Render thread. Unlike the other settings, this one only needs to be called once per process. The default value is RenderPriority.NORMAL.
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
		/**
		 * https页面不加载http内容(5.0以下默认允许，5.0+ 默认禁止)
		 */
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}



		// Throws ClassCastException if the layout was built with a non-Activity context.
		commWebViewSDK = new ComWebjsSdk((Activity) mContext,mWebView);
		commWebViewSDK.registerJsBridge();

		// Zero height with weight 1 lets the WebView fill whatever height the bar and progress bar
		// leave.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
		addView(mWebView, params);

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public Bitmap getDefaultVideoPoster() {
				if (mContext == null) {
					return null;
				}
				return BitmapFactory.decodeResource(mContext.getApplicationContext().getResources(), R.drawable.video_poster);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Hides the bar once loading reaches 100 or in translucent mode; otherwise shows
				// it with the percent, so 45 fills it 45 of 100.
				if (mWindowIsTranslucent || newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
					mProgressBar.setProgress(newProgress);
				}
			}
		});

		mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Calling super keeps the bridge client's own page-finish handling.
				super.onPageFinished(view, url);
				mUrl = url;
				// 设置 title
				if (mWebView != null) {
					String title = mWebView.getTitle();
					if (!TextUtils.isEmpty(title)) {
						// Titles of 9 or more characters are cut to 7 plus an ellipsis, so "Hello
						// World" becomes "Hello W..."; an 8-character title is shown whole, and an
						// empty title leaves the previous text.
						if (title.length() >= 9) {
							mTextView.setText(title.substring(0, 7) + "...");
						} else {
							mTextView.setText(title);
						}
					}
					// Pages whose address contains magicVideoSDK run without the bar and all
					// others show it, so visibility follows the latest finished page.
					if(!TextUtils.isEmpty(mUrl)&&mUrl.contains("magicVideoSDK")){
						hideBrowserController();
					}else {
						showBrowserController();
					}
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mUrl = url;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {//证书错误时取消加载
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Delegating to BridgeWebViewClient lets it handle its own bridge URLs.
				return super.shouldOverrideUrlLoading(view, url);
			}

		});

		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// 只下载安装包: 保存为.apk并交给安装器
				String path = Uri.parse(url).getPath();
				// Accepts either the package MIME type or a URL path ending in .apk; any other
				// download is ignored without feedback.
				if ("application/vnd.android.package-archive".equals(mimetype) || (path != null && path.endsWith(".apk"))) {
					dealDownload(url);
				}
			}
		});

	}

	/**
	 * Downloads the package with OkDownload into the magic download folder under the MD5 of the
	 * URL, so one URL always maps to one file name. Progress and results go to the page through
	 * commWebViewSDK, and on completion the file is renamed and passed to AppUtil.openFile.
	 */
	private void dealDownload(String url) {
		// An empty URL returns without a toast or page callback.
		if(CommonUtils.isEmpty(url))return;
		if(!CommonUtils.isEmpty(url)){
			final DownloadTask task =
					new  DownloadTask.Builder(url, CommonUtils.getDownLoadPath("magic"), EncryptUtils.encryptMD5ToString(url)+".apk").
							setMinIntervalMillisCallbackProcess(30)
							.setPassIfAlreadyCompleted(false)
							.setAutoCallbackToUIThread(true)
							.setMinIntervalMillisCallbackProcess(300)
							.build();

			// Tag key 1 carries the URL hash; taskEnd removes the tags.
			task.addTag(1, EncryptUtils.encryptMD5ToString(url));
			StatusUtil.Status status =
					StatusUtil.getStatus(task);

			// A task already running for this URL is not queued again; the user only sees a toast.
			if(status!= StatusUtil.Status.RUNNING){
				// A one-element array lets the anonymous listener add to a counter from inside its
				// callbacks; taskEnd sets it back to 0.
				final long[] soFarBytes = {0};
				task.enqueue(new com.liulishuo.okdownload.DownloadListener() {
					@Override
					public void taskStart(@NonNull DownloadTask task) {
						// Callbacks that arrive after the Activity is gone or finishing are
						// dropped, so no toast or page call reaches a closing screen.
						if(mContext==null)return;
						if(mContext!=null && (mContext instanceof Activity) && ((Activity)mContext).isFinishing() )return;
						((Activity)mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Reports the start to the page with every numeric argument at
								// zero.
								commWebViewSDK.callWebDownloadJs(url,0,0,0,0);
								ToastUtils.showShort("开始下载");
							}
						});
					}

					@Override
					public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

					}

					@Override
					public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

					}

					@Override
					public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

					}

					@Override
					public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

					}

					@Override
					public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

					}

					@Override
					public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

					}

					@Override
					public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
					}

					@Override
					public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
						if(mContext==null)return;
						if(mContext!=null && (mContext instanceof Activity) && ((Activity)mContext).isFinishing() )return;
						BreakpointInfo info =  StatusUtil.getCurrentInfo(task);
						// Keeps a running total, e.g. chunks of 4096 and 8192 bytes report 12288,
						// against the breakpoint total length, or 0 while that info is missing.
						soFarBytes[0]+=increaseBytes;
						if(commWebViewSDK!=null) {
							commWebViewSDK.callWebDownloadJs(url, soFarBytes[0], info != null ? info.getTotalLength() : 0, 0, 1);
						}
					}

					@Override
					public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

					}

					@Override
					public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
						if(mContext==null)return;
						if(mContext!=null && (mContext instanceof Activity) && ((Activity)mContext).isFinishing() )return;
						soFarBytes[0]=0;
						if(task!=null){
							task.removeTag();
						}
						Log.d("MagicOkDownloadhandler",cause!=null?"cause="+cause.name():"cause");
						Log.d("MagicOkDownloadhandler",realCause!=null?"realCause="+realCause.getMessage():"realCause");
						// Causes are matched by name: SAME_TASK_BUSY sends nothing, ERROR sends
						// code 5, and COMPLETED sends code 2 and later code 3 just before the file
						// is opened.
						if(cause!=null&&cause.name().contains(EndCause.SAME_TASK_BUSY.name())){
							// 同一任务正在下载, 不处理
						}else if(cause!=null&&cause.name().contains(EndCause.ERROR.name())){
							if(commWebViewSDK!=null) {
								commWebViewSDK.callWebDownloadJs(url, 100, 100, 5, 0);
							}
						}else if (cause!=null&&cause.name().contains(EndCause.COMPLETED.name())){
							if(commWebViewSDK!=null) {
								commWebViewSDK.callWebDownloadJs(url, 100, 100, 2, 0);
							}
							ToastUtils.showShort("下载完成");
							// Looks the finished file up again by the same hashed name used when
							// building the task.
							File realFile = CommonUtils.checkFileExit("magic",EncryptUtils.encryptMD5ToString(url)+".apk");

							if(realFile!=null&&realFile.exists()){
								// Renamed to the hash plus "tm.apk" and looked up again under that
								// name; if the rename fails, the file under its first name is
								// opened instead.
								boolean isSuccess = FileUtils.rename(realFile,EncryptUtils.encryptMD5ToString(url)+"tm"+".apk");
								if(isSuccess){
									realFile = CommonUtils.checkFileExit("magic",EncryptUtils.encryptMD5ToString(url)+"tm"+".apk");
									if(realFile!=null&&realFile.exists()){
										if(commWebViewSDK!=null) {
											commWebViewSDK.callWebDownloadJs(url, 100, 100, 3, 0);
										}
										AppUtil.openFile(mContext,realFile);
									}
									return;
								}else{
									if(commWebViewSDK!=null) {
										commWebViewSDK.callWebDownloadJs(url, 100, 100, 3, 0);
									}
									AppUtil.openFile(mContext,realFile);
								}

							}
						}

					}
				});

			}else{
				ToastUtils.showShort("下载中...");
			}

		}


	}

	/**
	 * Methods marked JavascriptInterface run on a WebView background thread, so close posts its UI
	 * work to the Activity.
	 */
	public class TAHandler {
		@JavascriptInterface
		public void close() {
			// With a null context nothing happens; otherwise the host must be a BrowserActivity,
			// since finishPage is reached through that cast.
			if (mContext == null) return;
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((BrowserActivity) mContext).finishPage();
				}
			});
		}

		@JavascriptInterface
		public void reward(String data) {
			// Replaces any earlier value; the host reads it back through getData.
			mData = data;
		}
	}

	/**
	 * 是否可以后退
	 */
	public boolean canGoBack() {
		if (mWebView != null) {
			return mWebView.canGoBack();
		}
		return false;
	}

	/**
	 * 是否可以前进
	 */
	public boolean canGoForward() {
		if (mWebView != null) {
			return mWebView.canGoForward();
		}
		return false;
	}

	/**
	 * 销毁
	 */
	public void destroy() {
		// The WebView is destroyed before its views are removed; when mWebView is null the
		// children stay attached.
		if (mWebView != null) {
			mWebView.destroy();
			removeAllViews();
		}
	}

	/**
	 * 获取数据
	 */
	public String getData() {
		return mData;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * 获取 WebView
	 */
	public WebView getWebView() {
		if (mWebView != null) {
			return mWebView;
		}
		return null;
	}
	/**
	 * 后退
	 */
	public void goBack() {
		if (mWebView != null) {
			mWebView.goBack();
		}
	}

	/**
	 * 前进
	 */
	public void goForward() {
		if (mWebView != null) {
			mWebView.goForward();
		}
	}

	/**
	 * 隐藏浏览器控制视图
	 */
	public void hideBrowserController() {
		// onPageFinished also calls this and showBrowserController, so the next finished page can
		// override a manual call.
		if (mBrowserControllerView != null) {
			mBrowserControllerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载 Url
	 *
	 * @param url 　链接
	 */
	public void loadUrl(String url) {
		// Stored before loading so getUrl answers at once; page callbacks later replace it with
		// the address actually loaded.
		mUrl = url;
		mWebView.loadUrl(url);
	}

	/**
	 * 设置返回监听
	 */
	public void setOnBackClickListener(OnClickListener listener) {
		mClickListener = listener;
	}

	/**
	 * 设置 Url
	 *
	 * @param url 　链接
	 */
	public void setUrl(String url) {
		// Only the stored value changes; nothing is loaded.
		mUrl = url;
	}

	/**
	 * 显示浏览器控制视图
	 */
	public void showBrowserController() {
		if (mBrowserControllerView != null) {
			mBrowserControllerView.setVisibility(View.VISIBLE);
		}
	}
}
