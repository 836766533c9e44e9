/*
 * Starts a WeChat login through its open SDK. api is static, so every instance returned by
 * getInstance shares it. It is registered lazily by whichever instance first calls wxLogin or
 * getWxApi, using that instance's context. wxLogin sends an auth request with scope
 * snsapi_userinfo.
 */
package com.alrilix.android.util;

import android.content.Context;

import com.alrilix.android.ConstantConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginUtils {
    private static IWXAPI api;
    private Context mContext;

    public static LoginUtils getInstance(Context context) {
        return new LoginUtils(context);
    }

    private LoginUtils(Context context) {
        this.mContext = context;
    }

    public void wxLogin() {
        if (api == null) {
            regToWx();
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    public void regToWx() {
        api = WXAPIFactory.createWXAPI(mContext, ConstantConfig.APP_ID, true);// 通过WXAPIFactory工厂，获取IWXAPI的实例
        api.registerApp(ConstantConfig.APP_ID);// 将该app注册到微信
    }

    public IWXAPI getWxApi() {
        if (api == null) {
            regToWx();
        }
        return api;
    }

}
