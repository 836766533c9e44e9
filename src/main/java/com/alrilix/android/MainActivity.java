package com.alrilix.android;

import com.alrilix.android.util.AppUtils;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;

import java.util.HashMap;

public class MainActivity extends BaseActivity {
    @Override
    protected void initializeData() {
        // Login request for a test account: its mobile number and verification code come from the
        // login.mobile and login.code settings, none is built in
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", System.getProperty("login.mobile", ""));
        params.put("code", System.getProperty("login.code", ""));

        // MainApp.onCreate runs AppUtils.createDeviceId before any activity starts. The same
        // device id is the key for the request signature built in MainApp.
        String deviceId = AppUtils.getDeviceId(this);
        params.put("deviceId", deviceId);
        HttpUtil.getInstance().postReq(ConstantConfig.url_login, params, new BaseObserver<Object>(this) {
            @Override
            public void success(Object o) {

            }

            @Override
            public void fail(String message) {

            }
        });
    }



    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }
}
