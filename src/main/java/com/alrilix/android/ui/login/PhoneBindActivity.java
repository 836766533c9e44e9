/*
 * Lets the user bind a phone number to the account passed in the "user" extra. The user requests a
 * verification code, waits out a 60-second resend countdown, then submits the code. getVertifyCode
 * stores the entered number in bindPhone and, on success, starts the countdown. bindMobile posts
 * that stored number with the code, and bindSuccess writes it into mUserInfo and saves it.
 * setHeaderTitle and bindSuccess are public so a subclass can replace the header and the
 * after-bind steps.
 */
package com.alrilix.android.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.UserInfoEntity;
import com.alrilix.android.entity.event.LoginSuccessEvent;
import com.alrilix.android.ui.web.ComWebViewActivity;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.util.VerifyUtils;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.KeyBroadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PhoneBindActivity extends BaseActivity {

    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_getcheck)
    TextView tv_getcheck;
    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.tv_use_protocol)
    TextView tv_use_protocol;
    @BindView(R.id.tv_private_protocol)
    TextView tv_private_protocol;

    /**
     * Drives the resend countdown; created in initializeData and stopped in onDestroy so the ticks
     * end with the screen.
     */
    private VerifyUtils mVerifyUtils;

    /**
     * Account being updated, read from the "user" intent extra; bindSuccess writes the new number
     * into it before saving, so it must be set before any bind succeeds.
     */
    public UserInfoEntity mUserInfo;

    /**
     * Captured when a code is requested, not when binding. bindMobile sends this value, so if the
     * number is edited after the code request, the edited number is not what gets submitted. It
     * stays empty until a code request passes the empty check.
     */
    public String  bindPhone = "";

    @Override
    protected void initializeData() {
        setHeaderTitle();
        mUserInfo = (UserInfoEntity) getIntent().getSerializableExtra("user");
        tv_getcheck.setOnClickListener(clickListener);
        tv_login.setOnClickListener(clickListener);
        tv_use_protocol.setOnClickListener(clickListener);
        tv_private_protocol.setOnClickListener(clickListener);
        mVerifyUtils = new VerifyUtils();

        //保存软键盘高度
        KeyBroadUtils.getKeyBroadHeight(findViewById(android.R.id.content), new KeyBroadUtils.KeyBroadHeightListener() {
            @Override
            public void callback(int keyboardHeight) {
                // Stores the measured keyboard height under "softKeyHeight" so other screens can
                // read it back through DataStorageUtils.
                DataStorageUtils.putObject("softKeyHeight", keyboardHeight);
            }
        });
    }


    /**
     * One listener serves all four clickable views and dispatches by view id;
     * NoDoubleClickListener filters repeated taps, so a quick double tap does not send two
     * requests.
     */
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_getcheck:
                    getVertifyCode();
                    break;
                case R.id.tv_login:
                    bindMobile();
                    break;
                case R.id.tv_private_protocol:
                    ComWebViewActivity.startWebView(PhoneBindActivity.this, "隐私条款", ConstantConfig.url_protocol_privacy);
                    break;
                case R.id.tv_use_protocol:
                    ComWebViewActivity.startWebView(PhoneBindActivity.this, "用户使用协议", ConstantConfig.url_protocol_info);
                    break;
            }
        }
    };

    public void setHeaderTitle() {
        getHeaderUtil().setHeaderLeftText("请验证手机号", null)
                .setHeaderLeftTextColor(R.color.color_000000)
                .setHeaderLeftTextSize(R.dimen.dp750_48)
                .setHeaderRightTextColor(R.color.color_000000)
                .setHeaderRightTextSize(R.dimen.dp750_28)
                .setHeaderRightText("返回", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_phone_bind_lay;
    }

    //倒计时
    private void startCountDown() {
        // Disabled at once so a code cannot be requested again while the countdown runs; only the
        // final -1 tick enables it again.
        tv_getcheck.setEnabled(false);
        mVerifyUtils.startCountDown(60, new VerifyUtils.CountDownListener() {
            @Override
            public void countDownCallback(int countDown) {

                // A tick can arrive after the binding's unbind has set the view fields to null, so
                // a missing view just ends that tick.
                if (tv_getcheck == null) {
                    return;
                }

                // -1 marks the end of the countdown; any other value is the remaining seconds,
                // e.g. 59 renders "59秒后重新发送".
                if (countDown == -1) {
                    tv_getcheck.setEnabled(true);
                    tv_getcheck.setText("重新发送");
                } else {
                    tv_getcheck.setText(countDown + "秒后重新发送");
                }
            }
        });
    }


    //获取验证码
    private void getVertifyCode() {

        bindPhone = ed_phone.getText().toString();

        // An empty field stops here with a toast, so no request is sent and bindPhone stays empty,
        // which in turn makes bindMobile do nothing.
        if (TextUtils.isEmpty(bindPhone)) {
            ToastUtils.showToastShort(this, "请输入电话号码");
            return;
        }

        final HashMap<String, Object> param = new HashMap<>();
        param.put("mobile", bindPhone);

        HttpUtil.getInstance().postReq(ConstantConfig.url_getBindVertifyCode, param, new BaseObserver<Object>(this) {
            @Override
            public void success(Object resp) {
                // The countdown starts only after the server accepts the request; if the request
                // fails, the button stays enabled.
                startCountDown();
            }

            @Override
            public void fail(String error) {

            }
        });

    }


    private void bindMobile() {
        // With no earlier code request there is no number to bind, so the tap is ignored silently.
        // The code is sent exactly as typed, even when empty.
        if (TextUtils.isEmpty(bindPhone)) {
            return;
        }

        final String code = ed_code.getText().toString();

        final HashMap<String, Object> param = new HashMap<>();
        param.put("mobile", bindPhone);
        param.put("code", code);

        HttpUtil.getInstance().postReq(ConstantConfig.url_bindMobile, param, new BaseObserver<Object>(this) {
            @Override
            public void success(Object resp) {
                bindSuccess();
            }

            @Override
            public void fail(String error) {

            }
        });
    }


    /**
     * Runs after the server accepts the binding. It updates and saves the local user record, opens
     * CompleteUserinfoActivity, posts LoginSuccessEvent so other screens refresh their login
     * state, and closes this screen.
     */
    public void bindSuccess(){
        mUserInfo.setMobile(bindPhone);
        DataStorageUtils.saveUserInfo(mUserInfo);
        ToastUtils.showToastShort(this, "绑定成功");
        CompleteUserinfoActivity.completeUserinfo(this);
        //通知一下其它页面登录状态切换
        EventBus.getDefault().post(new LoginSuccessEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callback no longer fires for a destroyed screen.
        mVerifyUtils.stop();
    }
}
