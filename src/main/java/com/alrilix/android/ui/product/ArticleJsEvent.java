/*
 * Exposes two methods to page JavaScript through a WebView bridge. Each one first checks for a
 * logged-in user and, if there is none, opens the login screen instead of acting. When someone is
 * logged in, auth returns an authorization header string for the given url, and share parses a
 * JSON description and hands it to the share helper.
 */
package com.alrilix.android.ui.product;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alrilix.android.entity.ArticleShareEntity;
import com.alrilix.android.util.AuthUtils;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.util.ShareUtils;
import com.cydanix.baselibrary.util.DataUtils;

public class ArticleJsEvent {
    private Context mContext;
    private ShareUtils mShareUtils;
    public ArticleJsEvent(Context ctx) {
        mContext = ctx;
        mShareUtils = new ShareUtils(mContext);
    }

    @JavascriptInterface
    public String auth(String url) {
        if(!DataStorageUtils.isHaveLogin()){
            AuthUtils.startLoginView(mContext);
            // The page gets an empty string while the login screen opens.
            return "";
        }else{
            return AuthUtils.getAuthHeaderStr(mContext, url);
        }
    }

    @JavascriptInterface
    public void share(String json) {
        if(!DataStorageUtils.isHaveLogin()){
            AuthUtils.startLoginView(mContext);
        }else{
            ArticleShareEntity entity = DataUtils.jsonToObject(json, ArticleShareEntity.class);
            mShareUtils.shareWeb(entity);
        }
    }
}
