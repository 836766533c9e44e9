/*
 * Login screen offering phone number plus SMS code, WeChat and QQ sign-in. Every clickable view
 * shares one listener that switches on the view id, and each login route first passes
 * isAgreeProtocol. The checkbox must be ticked, and that check also initialises the WeChat, QQ,
 * crash-report and statistics SDKs. A WeChat result comes back as a ThreeLoginEvent over EventBus,
 * and a QQ result through its listener once onActivityResult is forwarded. Phone login posts
 * directly, and all three POST to the server and finish in saveLoginStatus. saveLoginStatus stores
 * the token and user, posts LoginSuccessEvent, and routes users without a bound phone to
 * PhoneBindActivity before closing.
 */
package com.alrilix.android.ui.login;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.UserInfoEntity;
import com.alrilix.android.entity.event.LoginSuccessEvent;
import com.alrilix.android.entity.event.ThreeLoginEvent;
import com.alrilix.android.ui.web.ComWebViewActivity;
import com.alrilix.android.util.AppUtils;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.util.LoginUtils;
import com.alrilix.android.util.VerifyUtils;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.KeyBroadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.login.QQLoginListener;
import com.cydanix.login.QQLoginUtils;
import com.cydanix.umstatistics.StatisticsUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_look)
    TextView tv_look;
    @BindView(R.id.tv_getcheck)
    TextView tv_getcheck;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.ll_wxlogin)
    View ll_wxlogin;
    @BindView(R.id.ll_qqlogin)
    View ll_qqlogin;
    @BindView(R.id.tv_use_protocol)
    TextView tv_use_protocol;
    @BindView(R.id.tv_private_protocol)
    TextView tv_private_protocol;
    /**
     * Drives the resend countdown; it is stopped in onDestroy.
     */
    VerifyUtils mVerifyUtils;

    /**
     * Last phone number read from ed_phone; both getVertifyCode and phoneLogin overwrite it.
     */
    private String mPhoneStr;

    @Override
    protected void initializeData() {
        // Registered first so the WeChat result event can reach this instance for as long as it
        // lives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        getHeaderUtil().setHeaderHint();
        tv_look.setOnClickListener(clickListener);
        tv_getcheck.setOnClickListener(clickListener);
        tv_login.setOnClickListener(clickListener);
        ll_wxlogin.setOnClickListener(clickListener);
        ll_qqlogin.setOnClickListener(clickListener);
        tv_use_protocol.setOnClickListener(clickListener);
        tv_private_protocol.setOnClickListener(clickListener);
        mVerifyUtils = new VerifyUtils();
        // Asks for storage and camera access; the callback is empty, so a grant changes nothing on
        // this screen.
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {

            }
        }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        KeyBroadUtils.getKeyBroadHeight(findViewById(android.R.id.content), new KeyBroadUtils.KeyBroadHeightListener() {
            @Override
            public void callback(int height) {
                // The measured keyboard height is saved under "softKeyHeight"; nothing in this
                // class reads it back.
                DataStorageUtils.putObject("softKeyHeight", height);
            }
        });
    }

    /**
     * A single listener serves all seven clickable views, dispatching on the id of the view that
     * was tapped.
     */
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                //取消按钮
                case R.id.tv_look:
                    finish();
                    break;
                case R.id.tv_getcheck:
                    // Requesting a code is not gated by the agreement checkbox, unlike the three
                    // login routes.
                    getVertifyCode();
                    break;
                case R.id.tv_login:
                    // All three login routes go through isAgreeProtocol, so the SDKs are
                    // initialised before any of them is used.
                    if (isAgreeProtocol()) {
                        phoneLogin();
                    }
                    break;
                case R.id.ll_wxlogin:
                    if (isAgreeProtocol()) {//微信登录
                        // Only starts the WeChat flow; its result returns later through
                        // onWxLoginEvent.
                        LoginUtils.getInstance(LoginActivity.this).wxLogin();
                    }
                    break;
                case R.id.ll_qqlogin://qq登录
                    if (isAgreeProtocol()) {
                        QQLoginUtils.getInstance(LoginActivity.this).login(new QQLoginListener() {
                            @Override
                            public void success(String accessToken, String expiresIn, String openId) {
                                // Only the openId and access token are sent on; expiresIn is not
                                // used.
                                qqLogin(openId, accessToken);
                            }

                            @Override
                            public void fail(String fail) {
                                ToastUtils.showToastShort(LoginActivity.this, fail);
                            }
                        });
                    }
                    break;
                case R.id.tv_use_protocol:
                    ComWebViewActivity.startWebView(LoginActivity.this, "用户使用协议", ConstantConfig.url_protocol_info);
                    break;
                case R.id.tv_private_protocol:
                    ComWebViewActivity.startWebView(LoginActivity.this, "隐私条款", ConstantConfig.url_protocol_privacy);
                    break;
            }
        }
    };

    /**
     * Returns true only when the box is ticked, and runs the SDK setup each time it does, so every
     * login tap after agreeing repeats the initialisation.
     */
    private boolean isAgreeProtocol() {
        if (cb_agree.isChecked()) {
            LoginUtils.getInstance(this).regToWx();
            QQLoginUtils.init(ConstantConfig.QQ_APP_ID, "com.alrilix.android.util.MyFileProvider");
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            StatisticsUtils.init(this, false);
            return true;
        } else {
            ToastUtils.showToastShort(this, "请先查看并同意用户使用协议和隐私条款");
            return false;
        }
    }


    /**
     * 微信登录
     */
    private void weixinLogin(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        // Every login request carries the device id alongside its credentials.
        map.put("deviceId", AppUtils.getDeviceId(this));
        HttpUtil.getInstance().postReq(ConstantConfig.url_login_wx, map, new BaseObserver<UserInfoEntity>(this) {
            @Override
            public void success(UserInfoEntity data) {
                saveLoginStatus(data);
            }

            @Override
            public void fail(String fail) {

            }
        });
    }

    /**
     * qq三方登录
     */
    private void qqLogin(String openId, String token) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("openId", openId);
        map.put("token", token);
        map.put("deviceId", AppUtils.getDeviceId(this));
        HttpUtil.getInstance().postReq(ConstantConfig.url_login_qq, map, new BaseObserver<UserInfoEntity>(LoginActivity.this) {
            @Override
            public void success(UserInfoEntity data) {
                saveLoginStatus(data);
            }

            @Override
            public void fail(String fail) {

            }
        });
    }

    /**
     * 手机登录
     */
    private void phoneLogin() {
        mPhoneStr = ed_phone.getText().toString();
        // TextUtils.isEmpty catches null and "" only, so text made of spaces passes; the number's
        // format is not checked here.
        if (TextUtils.isEmpty(mPhoneStr)) {
            ToastUtils.showToastShort(this, "请填写手机号");
            return;
        }
        String code = ed_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToastShort(this, "请填写验证码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mPhoneStr);
        map.put("code", code);
        map.put("deviceId", AppUtils.getDeviceId(this));
        HttpUtil.getInstance().postReq(ConstantConfig.url_login, map, new BaseObserver<UserInfoEntity>(this) {
            @Override
            public void success(UserInfoEntity data) {
                saveLoginStatus(data);
            }

            @Override
            public void fail(String fail) {
            }
        });
    }

    private void saveLoginStatus(UserInfoEntity data) {
        // The token is stored before the branch so it is saved whether or not a phone is bound.
        DataStorageUtils.putObject("token", data.getNxblindboxhttpkey());
        // Example: with is_bind_mobile false the user is saved, LoginSuccessEvent is posted, and
        // PhoneBindActivity opens with the user before this screen closes; with true the same save
        // and event happen and the screen simply closes.
        if (!data.isIs_bind_mobile()) {//没有绑定手机
            DataStorageUtils.saveUserInfo(data);
            EventBus.getDefault().post(new LoginSuccessEvent());
            Intent intent = new Intent(LoginActivity.this, PhoneBindActivity.class);
            intent.putExtra("user", data);
            startActivity(intent);
            finish();
        } else {
            DataStorageUtils.saveUserInfo(data);
            EventBus.getDefault().post(new LoginSuccessEvent());
            finish();
        }
    }

    /**
     * 获取验证码
     */
    private void getVertifyCode() {
        mPhoneStr = ed_phone.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mPhoneStr);
        HttpUtil.getInstance().postReq(ConstantConfig.url_getvertifycode, map, new BaseObserver<Object>(this) {
            @Override
            public void success(Object data) {
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button enabled.
                startCountDown();
            }

            @Override
            public void fail(String fail) {

            }
        });
    }

    private void startCountDown() {
        // The button stays disabled until the countdown reports its end.
        tv_getcheck.setEnabled(false);
        mVerifyUtils.startCountDown(60, new VerifyUtils.CountDownListener() {
            @Override
            public void countDownCallback(int secondValue) {
                // After unbind the view field is null, so a late tick does nothing.
                if (tv_getcheck == null) return;
                // -1 marks the end of the countdown; any other value is the seconds left, so 42
                // shows "重新发送42秒".
                if (secondValue == -1) {
                    tv_getcheck.setEnabled(true);
                    tv_getcheck.setText("重新发送");
                } else {
                    tv_getcheck.setText("重新发送" + secondValue + "秒");
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the QQ login helper first, so its listener gets the QQ result before
        // the base class runs.
        QQLoginUtils.getInstance(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginEvent(ThreeLoginEvent event) {
        // Type 0 is handled as a WeChat code; any other type is ignored here.
        if (event.getType() == 0) {
            weixinLogin(event.getCode());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stopped so that no ticks arrive after the activity is gone.
        mVerifyUtils.stop();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_lay;
    }
}
