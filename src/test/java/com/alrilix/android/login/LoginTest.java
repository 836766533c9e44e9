/*
 * Drives the login screen under Robolectric against the local test server. It covers phone-code
 * login from the mine tab and its refusals, WeChat login by feeding an SDK response into
 * WXEntryActivity, and QQ login. It also covers the agreement pages and a restart with a stored
 * login. Each test judges the outcome by the user and token stored in DataStorageUtils, by the
 * LoginSuccessEvent counter subscribed around every test, and by the next activity a screen
 * starts. Values the server chose, such as the sent code, are read back through SERVER.
 */
package com.alrilix.android.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilix.android.AppTest;
import com.alrilix.android.ConstantConfig;
import com.alrilix.android.MainApp;
import com.alrilix.android.R;
import com.alrilix.android.entity.UserCountEntity;
import com.alrilix.android.entity.UserInfoEntity;
import com.alrilix.android.entity.event.LoginSuccessEvent;
import com.alrilix.android.ui.MenuActivity;
import com.alrilix.android.ui.login.LoginActivity;
import com.alrilix.android.ui.login.PhoneBindActivity;
import com.alrilix.android.ui.web.ComWebViewActivity;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.wxapi.WXEntryActivity;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by phone code, WeChat and QQ; the agreement pages; the start-up branch for a stored login. */
public class LoginTest extends AppTest {

    /** Counts the LoginSuccessEvents posted while a test runs. */
    public static class LoginEvents {
        /**
         * Starts at zero in each test, because JUnit builds a new LoginTest, and so a new
         * LoginEvents, for every test method.
         */
        public int count;

        /**
         * EventBus calls this for each LoginSuccessEvent posted while the object is registered.
         * The tests expect exactly one per successful login and none on a refused one.
         */
        @Subscribe
        public void onLogin(LoginSuccessEvent event) {
            count++;
        }
    }

    private final LoginEvents events = new LoginEvents();

    @Before
    public void listen() {
        // The user allows what the login screen asks for at its start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The default bus is shared by the whole process, so the counter is subscribed for each
        // test and taken off again in stopListening.
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        // Without this, a finished test's counter would stay subscribed to the shared bus.
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void phoneCodeLoginFromMineTab() {
        MenuActivity menu = start(MenuActivity.class);
        menu.bottomNavigationView.setSelectedItemId(R.id.item_bottom_tab_mine);
        settle();
        menu.findViewById(R.id.tv_login).performClick();
        // startNext yields the activity that menu started, here the login screen opened by the
        // mine tab's login entry.
        LoginActivity login = startNext(menu);

        type(login, R.id.ed_phone, "13800000001");
        TextView getCode = login.findViewById(R.id.tv_getcheck);
        click(getCode);
        // The button turns disabled once the code request is accepted, which is also when the
        // countdown label appears.
        await(() -> !getCode.isEnabled());
        // The label is 重新发送, then the remaining seconds, then 秒, e.g. 重新发送59秒. The regex accepts
        // any number of digits.
        assertTrue(getCode.getText().toString().matches("重新发送\\d+秒"));
        // The code is read back from the test server for that number, so the test never depends on
        // how codes are made.
        type(login, R.id.ed_code, SERVER.lastCode("13800000001"));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        // A successful login closes the screen, so isFinishing marks that the server accepted the
        // code.
        await(login::isFinishing);

        UserInfoEntity user = DataStorageUtils.getUserInfo();
        assertEquals("13800000001", user.getMobile());
        // The value stored under "token" must equal the user entity's key field.
        assertEquals(user.getNxblindboxhttpkey(), DataStorageUtils.getStringValue("token"));
        assertEquals(1, events.count);
        // A user with a bound phone is done: nothing else opens.
        assertNull(shadowOf(login).getNextStartedActivity());
        // The countdown runs out and the button can send again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        // After the countdown, the label is the plain text with no seconds.
        assertEquals("重新发送", getCode.getText().toString());
    }

    @Test
    public void phoneLoginRefusals() {
        LoginActivity login = start(LoginActivity.class);
        // Without the agreement ticked, each login way is refused.
        for (int id : new int[]{R.id.tv_login, R.id.ll_wxlogin, R.id.ll_qqlogin}) {
            click(login.findViewById(id));
            assertEquals("请先查看并同意用户使用协议和隐私条款", ShadowToast.getTextOfLatestToast());
        }
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // With the agreement ticked, the checks run in order: the phone number first, then the
        // code.
        click(login.findViewById(R.id.tv_login));
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_phone, "13800000002");
        click(login.findViewById(R.id.tv_login));
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());

        // A code for no number: the server's message, and the button stays usable.
        type(login, R.id.ed_phone, "");
        TextView getCode = login.findViewById(R.id.tv_getcheck);
        click(getCode);
        // dialogText stays empty until a dialog shows, so this waits for the server's message.
        await(() -> dialogText().contains("请输入正确的手机号"));
        assertTrue(getCode.isEnabled());

        // A wrong code: the server's message, and still logged out.
        type(login, R.id.ed_phone, "13800000002");
        click(getCode);
        // Waiting on the server's record makes sure a code was issued before a different one is
        // typed.
        await(() -> SERVER.lastCode("13800000002") != null);
        // Picks a code sure to differ from the sent one: if the server sent 000000 the test types
        // 000001, otherwise it types 000000.
        type(login, R.id.ed_code, SERVER.lastCode("13800000002").equals("000000") ? "000001" : "000000");
        click(login.findViewById(R.id.tv_login));
        await(() -> dialogText().contains("验证码错误"));
        // The refused login must leave no stored login, no token and no event behind.
        assertFalse(login.isFinishing());
        assertFalse(DataStorageUtils.isHaveLogin());
        assertNull(DataStorageUtils.getStringValue("token"));
        assertEquals(0, events.count);
    }

    @Test
    public void weChatLoginThroughEntryActivity() {
        LoginActivity login = start(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.ll_wxlogin));
        settle();
        // Drops whatever the WeChat button started, so startNext below sees only the Intent that
        // weChatAnswer sends.
        shadowOf(login).clearNextStartedActivities();

        // The user backs out in WeChat: its answer closes WXEntryActivity and logs nobody in.
        WXEntryActivity cancelled = startNext(weChatAnswer(login, BaseResp.ErrCode.ERR_USER_CANCEL, null));
        // The entry activity finishes itself on either answer.
        assertTrue(cancelled.isFinishing());
        settle();
        // After settling, the login screen is still open and nothing is stored.
        assertFalse(login.isFinishing());
        assertFalse(DataStorageUtils.isHaveLogin());
        assertEquals(0, events.count);

        // WeChat answers the auth request by starting the app's WXEntryActivity with its response.
        WXEntryActivity entry = startNext(weChatAnswer(login, BaseResp.ErrCode.ERR_OK, "wx-code-1"));
        assertTrue(entry.isFinishing());
        await(login::isFinishing);

        UserInfoEntity user = DataStorageUtils.getUserInfo();
        assertNotNull(user.getUserid());
        assertEquals(user.getNxblindboxhttpkey(), DataStorageUtils.getStringValue("token"));
        assertEquals(1, events.count);
        // The new WeChat user has no phone, so binding one comes next.
        PhoneBindActivity bind = startNext(login);
        assertEquals(user.getUserid(), bind.mUserInfo.getUserid());
    }

    @Test
    public void qqLoginKeepsOneUserPerQqAccount() {
        String first = qqLogin();
        // Checked after the first login only; the second call adds its own event.
        assertEquals(1, events.count);
        // The QQ account's openid names the user: logging in again finds the same one.
        assertEquals(first, qqLogin());
    }

    /**
     * Runs one QQ login from a fresh login screen and returns the user id that the binding screen
     * received. Tapping the QQ entry alone leads to the screen closing and the binding screen
     * opening.
     */
    private String qqLogin() {
        LoginActivity login = start(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.ll_qqlogin));
        await(login::isFinishing);
        PhoneBindActivity bind = startNext(login);
        // The binding screen must hold the same user that was stored.
        assertEquals(DataStorageUtils.getUserInfo().getUserid(), bind.mUserInfo.getUserid());
        assertNotNull(DataStorageUtils.getStringValue("token"));
        return bind.mUserInfo.getUserid();
    }

    @Test
    public void agreementPagesFromLoginAndBindScreens() {
        LoginActivity login = start(LoginActivity.class);
        assertPage(login, R.id.tv_use_protocol, "用户使用协议", ConstantConfig.url_protocol_info);
        assertPage(login, R.id.tv_private_protocol, "隐私条款", ConstantConfig.url_protocol_privacy);
        // PhoneBindActivity is started with a blank user under the "user" extra, which is all its
        // agreement links need.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindActivity.class);
        intent.putExtra("user", new UserInfoEntity());
        PhoneBindActivity bind = start(PhoneBindActivity.class, intent);
        assertPage(bind, R.id.tv_use_protocol, "用户使用协议", ConstantConfig.url_protocol_info);
        assertPage(bind, R.id.tv_private_protocol, "隐私条款", ConstantConfig.url_protocol_privacy);
    }

    /**
     * Taps a link, then checks the web page that opens: its header title and the URL its WebView
     * loaded last.
     */
    private void assertPage(Activity from, int link, String title, String url) {
        click(from.findViewById(link));
        ComWebViewActivity page = startNext(from);
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void startUpWithStoredLogin() {
        // Logs in first, so the recreated app finds a stored login.
        login("13800000003");
        // The app starts again with the login stored: Bugly, statistics, WeChat and QQ set-up run.
        ((MainApp) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(DataStorageUtils.isHaveLogin());
        // The empty anonymous subclass keeps UserCountEntity visible at runtime as a type argument
        // of its generic superclass.
        Answer<UserCountEntity> profile = new Answer<UserCountEntity>() {
        };
        // A request through HttpUtil after the restart must come back without an error.
        HttpUtil.getInstance().getReq(ConstantConfig.url_my_count, new HashMap<>(), profile);
        await(() -> profile.done);
        assertNull(profile.error);
    }

    /** The Intent WeChat starts WXEntryActivity with, sent through the SDK's own message channel. */
    private static Activity weChatAnswer(Activity from, int errCode, String code) {
        // Builds the auth response as WeChat returns it: the caller sets the error code and code,
        // and the state is fixed.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the bundle under the SDK's own keys.
        resp.toBundle(bundle);
        // Stamps the bundle with the SDK's message token.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The SDK delivers to the target package's wxapi.WXEntryActivity, so targeting this app's
        // package reaches the app's entry activity.
        args.targetPkgName = from.getPackageName();
        args.bundle = bundle;
        // send reports whether it could start the target. Asserting it fails the test here rather
        // than later in startNext.
        assertTrue(MMessageActV2.send(from, args));
        // Returning the sender lets callers pass it straight to startNext, which reads the Intent
        // the send started.
        return from;
    }

    /**
     * Only sets the text; no focus change or key events happen.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks after the 200 ms the app's NoDoubleClickListener drops repeated taps within. */
    static void click(View view) {
        try {
            // 250 ms of real time leaves a margin over the 200 ms window. An interrupt is rethrown
            // unchecked, so callers need no throws clause.
            Thread.sleep(250);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
    }

    /**
     * Returns the text of each TextView in the latest dialog, one per line. The result is an empty
     * string when no dialog exists or the latest one is closed.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            // Walks the dialog's whole view tree from its decor view, depth first.
            collectText(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    /**
     * EditText is a TextView, so typed text is collected as well.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
