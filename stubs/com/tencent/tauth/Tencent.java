// Stand-in for the QQ open SDK (com.tencent.tauth), not served here: there is no QQ app to hand
// the login to, so login answers on the main thread the way the SDK's callback does, with a JSON
// of an openid that stays the same for this app and device plus a fresh access_token, and keeps
// them as the session. Shares report completion at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final String EXPIRES_IN = "7776000";
    private static Tencent sInstance;

    private final String appId;
    private final Context context;
    private String openId;
    private String accessToken;
    private long expiresTime;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return createInstance(appId, context, null);
    }

    /** authorities names the FileProvider the SDK shares files through; nothing is shared through it here. */
    public static synchronized Tencent createInstance(String appId, Context context, String authorities) {
        if (sInstance == null || !sInstance.appId.equals(appId)) {
            sInstance = new Tencent(appId, context.getApplicationContext());
        }
        return sInstance;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences sp = context.getSharedPreferences("tencent_tauth", Context.MODE_PRIVATE);
        String id = sp.getString("openid_" + appId, null);
        if (id == null) {
            id = newToken();
            sp.edit().putString("openid_" + appId, id).apply();
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", id);
            response.put("access_token", newToken());
            response.put("pay_token", newToken());
            response.put("expires_in", EXPIRES_IN);
            response.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setOpenId(id);
        setAccessToken(response.optString("access_token"), EXPIRES_IN);
        deliver(listener, response);
        return 0;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresTime = 0;
    }

    /**
     * Logins and shares answer their listeners directly, never through an Activity result, so there
     * is nothing to handle here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        deliverShared(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        deliverShared(listener);
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresTime;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn is in seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresTime;
    }

    public String getAppId() {
        return appId;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static void deliverShared(IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        deliver(listener, response);
    }

    private static void deliver(final IUiListener listener, final JSONObject response) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
