/*
 * Shows a WebView page whose title and content come from intent extras. The three static starters
 * all put "title", "type" and "path" extras, and initializeData reads them back in init and loads
 * by type: 0 loads a URL, 1 loads a file under the assets folder, and 2 loads raw HTML markup. The
 * "path" extra therefore holds a URL, an asset-relative path or HTML markup, depending on the
 * type. The webView field is filled in by ComWebViewActivity_ViewBinding.
 */
package com.alrilix.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.alrilix.android.R;
import com.alrilix.android.util.WebViewUtils;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.LogUtil;

/**
 * 通用的WebView
 * 自定义标题
 * Url或者assets文件下的HTML或者HTML代码
 */
public class ComWebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    private String mTitle;
    private String mWebUrl;
    /**
     * Takes the values 0, 1 or 2. Any other value leaves the WebView empty.
     */
    private int mType;
    private WebViewUtils mWebViewUtils;

    @Override
    protected int getLayout() {
        return R.layout.activity_comm_webview;
    }

    public static void startWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, ComWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", 0);//用url加载
        intent.putExtra("path", url);
        context.startActivity(intent);
    }

    public static void startNativeWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, ComWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", 1);//用assets
        intent.putExtra("path", url);
        context.startActivity(intent);
    }

    /**
     * The markup travels in the same "path" extra that the other starters use for a URL.
     */
    public static void startHtmlDataWebView(Context context, String title, String htmlData) {
        Intent intent = new Intent(context, ComWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", 2);//用HTML代码
        intent.putExtra("path", htmlData);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        init();
        if (mType == 0) {
            LogUtil.e(mWebUrl);
            webView.loadUrl(mWebUrl);
        } else if (mType == 1) {
            webView.loadUrl("file:///android_asset/" + mWebUrl);
        } else if (mType == 2) {
            // With a null base URL the page loads as about:blank, so relative links in the markup
            // have nothing to resolve against.
            webView.loadDataWithBaseURL(null, mWebUrl, "text/html", "UTF-8", null);
        }
    }

    private void init() {
        mTitle = getIntent().getStringExtra("title");
        // A missing "type" extra defaults to 0, so the path is treated as a URL.
        mType = getIntent().getIntExtra("type", 0);
        mWebUrl = getIntent().getStringExtra("path");
        getHeaderUtil().setHeaderTitle(mTitle);
        // Created here so that onDestroy has a helper to release. It wraps the already-bound
        // webView.
        mWebViewUtils = new WebViewUtils(webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebViewUtils.onDestroy();
    }
}
