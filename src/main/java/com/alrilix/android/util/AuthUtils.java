/*
 * Builds the signed request headers. The timestamp is "ms+ms*1000", and the signature is an
 * HMAC-SHA1 over the URL with ConstantConfig.url_base removed, then "+" and the timestamp, keyed
 * with the device id. getAuthHeader returns a Map that also carries User-Agent. getAuthHeaderStr
 * returns the same token, timestamp and signature as a JSON string without User-Agent.
 */
package com.alrilix.android.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.ui.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthUtils {
    public static Map getAuthHeader(Context context, String url) {
        Map map = new HashMap<>();
        long timeMillis = System.currentTimeMillis();
        // For example, timeMillis 1000 gives "1000+1000000".
        String nx_ts_header = timeMillis + "+" + timeMillis * 1000;
        String nx_req_sig = url + "+" + nx_ts_header;
        String key = AppUtils.getDeviceId(context);
        // The base is stripped after concatenation, so url_base + "api/x" signs
        // "api/x+1000+1000000". Every occurrence of the base is removed, not only a leading one.
        nx_req_sig = nx_req_sig.replace(ConstantConfig.url_base, "");
        nx_req_sig = EncryptUtil.makeHMACSHA1(nx_req_sig, key);

        String userAgent = AppUtils.getUserAgent(context);
        map.put("User-Agent", userAgent);
        String token = DataStorageUtils.getStringValue("token");
        // The token header is sent only when a non-empty token is stored.
        // DataStorageUtils.clearUserInfo removes it.
        if (!TextUtils.isEmpty(token)) {
            map.put("nx-blindbox-http-key", token);
        }
        map.put("nx-ts-header", nx_ts_header);
        map.put("nx-req-sig", nx_req_sig);
        return map;
    }

    public static String getAuthHeaderStr(Context context, String url) {
        Map map = new HashMap<>();
        long timeMillis = System.currentTimeMillis();
        String nx_ts_header = timeMillis + "+" + timeMillis * 1000;
        String nx_req_sig = url + "+" + nx_ts_header;
        String key = AppUtils.getDeviceId(context);
        nx_req_sig = nx_req_sig.replace(ConstantConfig.url_base, "");
        nx_req_sig = EncryptUtil.makeHMACSHA1(nx_req_sig, key);

        String token = DataStorageUtils.getStringValue("token");
        JSONObject mJsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(token)) {
                mJsonObject.put("nx-blindbox-http-key", token);
            }
            mJsonObject.put("nx-ts-header", nx_ts_header);
            mJsonObject.put("nx-req-sig", nx_req_sig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject.toString();
    }

    public static void startLoginView(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
