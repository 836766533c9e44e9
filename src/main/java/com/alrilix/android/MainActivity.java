package com.alrilix.android;

import com.alrilix.android.util.AppUtils;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;

import java.util.HashMap;

public class MainActivity extends BaseActivity {
    @Override
    protected void initializeData() {
        // Fixed login request with a test mobile number and verification code
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", "10000000000");
        params.put("code", "000000");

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
