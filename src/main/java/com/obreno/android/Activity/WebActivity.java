/*
 * Loads the page named in the "url" extra into an embedded WebView with JavaScript and DOM storage
 * turned on. The header shows the page title once it arrives, and Back walks the page history
 * before it leaves the screen.
 */
package com.obreno.android.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obreno.android.R;

/**
 * 在应用内打开"url"指向的网页(如支付页面)
 */
public class WebActivity extends ReturnBaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_layout);
        webView = (WebView) findViewById(R.id.web_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 页面内的跳转留在这里, 不交给浏览器
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setReturnButton(title);
            }
        });
        // The header stays empty until onReceivedTitle supplies the page title.
        setReturnButton("");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history; the activity closes only when no
        // history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
