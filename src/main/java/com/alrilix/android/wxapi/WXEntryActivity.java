/*
 * Receives the WeChat SDK callback intent, hands it to the shared API object from LoginUtils, and
 * reacts to the response. A successful login response yields an auth code, which is posted on the
 * default EventBus as a ThreeLoginEvent before the activity closes. A successful share response
 * just closes the activity.
 */
package com.alrilix.android.wxapi;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alrilix.android.entity.event.ThreeLoginEvent;
import com.alrilix.android.util.LoginUtils;
import com.cydanix.baselibrary.util.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 一个透明的Activity用于回调授权结果
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Compared against resp.getType() in onResp to choose the login or share branch.
     */
    private final static int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private final static int RETURN_MSG_TYPE_SHARE = 2; //分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明化状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // handleIntent parses the launching intent and reports the result back through this
        // activity's onResp.
        LoginUtils.getInstance(this).getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(resp.errStr);
        LogUtil.d("错误码 : " + resp.errCode);

        // Only ERR_OK goes on. Any other result (a cancel, a denial) closes this screen and
        // posts nothing.
        if(resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }

        switch (resp.getType()) {
            case RETURN_MSG_TYPE_LOGIN:
                // The cast relies on every login-type response being a SendAuth.Resp.
                String code = ((SendAuth.Resp) resp).code;
                LogUtil.d("code = " + code);
                ThreeLoginEvent loginEvent = new ThreeLoginEvent();
                // The event carries type 0 plus the code, and it reaches any ThreeLoginEvent
                // subscriber registered on the default bus.
                loginEvent.setType(0);
                loginEvent.setCode(code);
                EventBus.getDefault().post(loginEvent);
                finish();
                break;

            case RETURN_MSG_TYPE_SHARE:
                finish();
                break;
        }
    }
}
