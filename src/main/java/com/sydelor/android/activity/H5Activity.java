/*
 * Hosts a WebView with JavaScript and DOM storage enabled. The bar shows the intent's title, or
 * each title the page reports when that is missing. Back first walks the page history, while the
 * close button leaves at once. The WebView is destroyed together with the screen.
 */
package com.sydelor.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sydelor.android.R;
import com.sydelor.android.base.BaseCommonActivity;

/**
 * Web page for the "url" extra; the bar shows the "title" extra, or the page's own title.
 */
public class H5Activity extends BaseCommonActivity {
    public WebView webView;
    public TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        // Final so the chrome client can read it; a missing or empty extra lets page titles fill
        // the bar.
        final String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages keep data in localStorage.
        settings.setDomStorageEnabled(true);
        // Links open inside the page.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Checked on each title callback, so a title given in the intent is never replaced
                // by the page's.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the icon also steps back through the page
                // history.
                onBackPressed();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        // Some callers can open the page before its url is known.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only when the WebView has no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's page and resources as the screen goes away.
        webView.destroy();
        super.onDestroy();
    }
}
