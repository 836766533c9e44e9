/*
 * Configures a WebView once in the constructor and releases it in onDestroy; the instance keeps
 * its reference until then.
 */
package com.alrilix.android.util;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 配置 WebView：开启 js 和本地存储，链接在当前 WebView 里打开；页面销毁时调用 onDestroy 释放
 */
public class WebViewUtils {

    private WebView mWebView;

    public WebViewUtils(WebView webView) {
        mWebView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Compatibility mode lets an https page load some http content instead of blocking all of
        // it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    public void onDestroy() {
        if (mWebView == null) {
            return;
        }
        // Detaches the view first, then stops, clears and destroys it; destroy comes last because
        // the view cannot be used after it.
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        // Clearing the field makes a second onDestroy call return early.
        mWebView = null;
    }
}
