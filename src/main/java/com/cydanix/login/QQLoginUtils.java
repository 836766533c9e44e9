/*
 * A single shared instance keeps the latest activity and listener, and mUiListener turns each SDK
 * answer into one listener call. login stores the listener before checking init, so even the
 * uninitialised case is reported through fail. A JSON answer with both access_token and openid
 * becomes success; a missing token or openid, an SDK error and a cancel all become fail.
 */
package com.cydanix.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录。先用 init 设置 appId 和 FileProvider 的 authority，再 getInstance(activity).login(listener)；
 * 登录页的 onActivityResult 要转给 onActivityResult，SDK 才能回调结果。
 */
public class QQLoginUtils {

    /**
     * Set only by init. An empty app id makes login fail at once without calling the SDK.
     */
    private static String sAppId;
    private static String sAuthority;
    private static QQLoginUtils sInstance;

    /**
     * Overwritten by every getInstance call, so login starts from the activity passed most
     * recently.
     */
    private Activity mActivity;
    private QQLoginListener mLoginListener;

    /**
     * 处理登录返回：成功时取出 access_token、expires_in、openid
     */
    private final BaseUiListener mUiListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            String accessToken = values.optString("access_token");
            String expiresIn = values.optString("expires_in");
            String openId = values.optString("openid");
            // optString returns an empty string for a missing key, so the check also catches
            // absent fields; expiresIn is not checked and may be empty on success.
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
                loginFail("QQ登录失败");
            } else if (mLoginListener != null) {
                mLoginListener.success(accessToken, expiresIn, openId);
            }
        }

        @Override
        public void onError(UiError error) {
            loginFail(error.errorMessage);
        }

        @Override
        public void onCancel() {
            loginFail("取消QQ登录");
        }
    };

    private QQLoginUtils() {
    }

    public static void init(String appId, String authority) {
        sAppId = appId;
        sAuthority = authority;
    }

    /**
     * 同一个实例处理 login 和 onActivityResult，所以回调能找到发起登录时的 listener
     */
    public static QQLoginUtils getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new QQLoginUtils();
        }
        sInstance.mActivity = activity;
        return sInstance;
    }

    public void login(QQLoginListener listener) {
        // Stays set after the call, so a later result delivered through onActivityResult still
        // reaches this listener.
        mLoginListener = listener;
        if (TextUtils.isEmpty(sAppId)) {
            loginFail("QQ登录未初始化");
            return;
        }
        // A new Tencent instance is created for each login, built on the application context and
        // the FileProvider authority from init.
        Tencent tencent = Tencent.createInstance(sAppId, mActivity.getApplicationContext(), sAuthority);
        tencent.login(mActivity, "all", mUiListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
    }

    /**
     * Every failure path goes through here; with no listener set, the message is dropped.
     */
    private void loginFail(String msg) {
        if (mLoginListener != null) {
            mLoginListener.fail(msg);
        }
    }
}
