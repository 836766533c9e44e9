/*
 * Shows an article in a WebView. Callers start it with a title, an item id and optionally a url.
 * Setup titles the header, attaches a JavaScript bridge named android, and loads the detail page
 * whose address ends with the URL-encoded item id. Private helpers build a style block from an
 * asset file and splice it and a script into an HTML string after prepending a cover image. The
 * WebView helper created during setup is released when the activity is destroyed.
 */
package com.alrilix.android.ui.product;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.ArticleDetailEntity;
import com.alrilix.android.util.WebViewUtils;
import com.cydanix.baselibrary.base.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ArticleDetailActivity extends BaseActivity {
    @BindView(R.id.wv_article_detail)
    WebView wv_article_detail;

    private WebViewUtils mWebViewUtils;

    private ArticleDetailEntity mArticleDetail;
    private String mItemId = "";
    private String mUrl = "";

    /**
     * initializeData reads these extras back under the same keys. This variant sends no url, so
     * mUrl ends up null.
     */
    public static void startArticleDetail(Context ctx, String title, String itemId) {
        Intent intent = new Intent(ctx, ArticleDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("itemId", itemId);
        ctx.startActivity(intent);
    }

    public static void startArticleDetail(Context ctx, String title, String itemId, String url) {
        Intent intent = new Intent(ctx, ArticleDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("itemId", itemId);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_article_detial_lay;
    }

    @Override
    protected void initializeData() {
        String title = getIntent().getStringExtra("title");
        mItemId = getIntent().getStringExtra("itemId");
        mUrl = getIntent().getStringExtra("url");
        getHeaderUtil().setHeaderTitle(title);

        mWebViewUtils =  new WebViewUtils(wv_article_detail);
        // Registered before loadUrl so the loaded page's scripts can call auth and share on the
        // bridge.
        wv_article_detail.addJavascriptInterface(new ArticleJsEvent(this), "android");
        // A null item id becomes an empty segment, so the address ends at the bare detail path
        // instead of ending in the text null. Uri.encode escapes characters such as spaces or
        // slashes in the id.
        wv_article_detail.loadUrl(ConstantConfig.url_article_detail_path + Uri.encode(mItemId == null ? "" : mItemId));
    }

    /**
     * Reads the asset as UTF-8 one line at a time. readLine drops line breaks, so the lines are
     * joined with nothing between them. If the asset can't be opened or read, the stack trace is
     * printed and whatever was read, possibly nothing, is still wrapped in the style tag and
     * followed by a viewport meta tag.
     */
    private String buildCss(String asset){
        StringBuilder sb = new StringBuilder();
        try {
            InputStreamReader isr = new InputStreamReader ((getAssets()).open(asset), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String content = sb.toString().trim().replace("\n", "");
        StringBuilder ss = new StringBuilder();
        ss.append("<style type=\"text/css\">");
        ss.append(content);
        ss.append("</style>");
        ss.append("<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, width=device-width\"/>");
        return ss.toString();
    }

    // Prepends the cover image, puts css before </head> and js before </body>.
    private String inject(String html, String css, String js){
        StringBuilder sb = new StringBuilder();

        // mArticleDetail must be set before this runs, or this dereference throws.
        html = "<img class=\"artical_image\" mode=\"widthFix\"  lazy-load  src=\"" + mArticleDetail.getDetailCover() + "\"></img>" + html;

        // Because the image is prepended, a </head> tag can never sit at index 0. Example: in
        // "<img…><head></head><body>x</body>", the css lands just before </head>. If there is no
        // </head>, a new head holding the css goes in front of the image.
        int pos = html.indexOf("</head>");
        if (pos > 0) {
            sb.append(html.substring(0, pos));
            sb.append(css);
            sb.append(html.substring(pos, html.length()));
        } else {
            sb.append("<head>"+css+"</head>"+html);
        }
        String htmlCon = sb.toString();
        sb = new StringBuilder();
        // If the HTML has no </body>, the script is dropped rather than appended.
        int pos2 = htmlCon.indexOf("</body>");
        if (pos2 > 0) {
            sb.append(htmlCon.substring(0, pos2));
            sb.append(js);
            sb.append(htmlCon.substring(pos2, htmlCon.length()));
        } else {
            sb.append(htmlCon);
        }
        return sb.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initializeData having created the helper. Otherwise this call throws.
        mWebViewUtils.onDestroy();
    }
}
