/*
 * Process-wide startup. A static block installs default pull-to-refresh header and footer
 * factories when the class loads. onCreate then prepares storage, the device id and the album
 * loader, and registers an interceptor that adds a user agent, the stored token and a timestamped
 * signature to each request. Because the interceptor reads the token and device id per request, it
 * relies on those earlier steps.
 */
package com.alrilix.android;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.alrilix.android.util.AppUtils;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.util.EncryptUtil;
import com.alrilix.android.util.LoginUtils;
import com.alrilix.android.util.MediaLoader;
import com.alrilix.android.widget.DesginLottieHeadRefresh;
import com.cydanix.baselibrary.http.ParamIntercepter;
import com.cydanix.baselibrary.util.ProjectConstant;
import com.cydanix.login.QQLoginUtils;
import com.cydanix.playerlibrary.PlayerUtils;
import com.cydanix.umstatistics.StatisticsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.Request;

public class MainApp extends MultiDexApplication {
    public static boolean isOpen;

    static {
        // Any SmartRefreshLayout without its own header gets this one, so the factory must be set
        // before the first layout is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new DesginLottieHeadRefresh(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Storage comes first because isHaveLogin below and each intercepted request read from it.
        DataStorageUtils.initialize(this);
        AppUtils.createDeviceId(this);
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());
        ProjectConstant.addParamIntercepter(new ParamIntercepter() {

            @Override
            public void addHeader(Request.Builder builder, Request request) {
                builder.addHeader("User-Agent", AppUtils.getUserAgent(MainApp.this));
                String token = DataStorageUtils.getStringValue("token");
                long time = System.currentTimeMillis();
                // Joins two forms of one clock reading with a plus: a time of 5 gives 5+5000. This
                // exact text is sent in nx-ts-header and is also signed.
                String ts = time + "+" + time * 1000;
                String signText = request.url() + "+" + ts;
                String deviceId = AppUtils.getDeviceId(MainApp.this);
                // Signature over the request path plus timestamp, keyed with the device id
                String path = signText.replace(ConstantConfig.url_base, "");
                // For url_login with ts 5+5000, the signed text is the login path followed by
                // +5+5000. A request to another host keeps its full URL in the text.
                String sig = EncryptUtil.makeHMACSHA1(path, deviceId);
                // Logged-out requests get no token header but still carry the timestamp and
                // signature.
                if (!TextUtils.isEmpty(token)) {
                    builder.addHeader("nx-blindbox-http-key", token);
                }
                builder.addHeader("nx-ts-header", ts);
                builder.addHeader("nx-req-sig", sig);


            }

            @Override
            public void addParams(HashMap<String, Object> map) {

            }
        });
        // Crash reporting, statistics and social login start only when a login is stored.
        if (DataStorageUtils.isHaveLogin()) {
            CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);
            StatisticsUtils.init(this, false);
            LoginUtils.getInstance(this).regToWx();
            QQLoginUtils.init(ConstantConfig.QQ_APP_ID, "com.alrilix.android.util.MyFileProvider");
        }
        // Runs on every launch, logged in or not.
        PlayerUtils.init(this);
    }
}
