/*
 * Exercises account screens after login against AppTest's server: QQ login, then binding and
 * rebinding a phone; the avatar and nickname edited from the mine tab; and logging out. Screens
 * the test must pause, stop and resume around a child screen are built with
 * Robolectric.buildActivity, and the others go through start and startNext. Verification codes
 * come from SERVER.lastCode, and each change is checked three ways: on screen, in
 * DataStorageUtils, and in what a fresh login returns.
 */
package com.alrilix.android.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrilix.android.AppTest;
import com.alrilix.android.R;
import com.alrilix.android.entity.UserInfoEntity;
import com.alrilix.android.entity.event.LoginOutEvent;
import com.alrilix.android.ui.MenuActivity;
import com.alrilix.android.ui.login.CompleteUserinfoActivity;
import com.alrilix.android.ui.login.LoginActivity;
import com.alrilix.android.ui.login.PhoneBindActivity;
import com.alrilix.android.ui.login.PhoneRebindActivity;
import com.alrilix.android.ui.mine.UserInfoActivity;
import com.alrilix.android.util.DataStorageUtils;
import com.cydanix.takephoto.CropNewUtils;
import com.yanzhenjie.durban.DurbanActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.alrilix.android.login.LoginTest.click;
import static com.alrilix.android.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After login: binding and changing the phone, the profile's avatar and nickname, logging out. */
public class AccountTest extends AppTest {

    /** Counts the LoginOutEvents posted while a test runs. */
    public static class LogoutEvents {
        /**
         * Number of LoginOutEvents this subscriber received since it was registered on the bus.
         */
        public int count;

        @Subscribe
        public void onLogout(LoginOutEvent event) {
            count++;
        }
    }

    @Before
    public void allowPermissions() {
        // Runs before each test, so the app's storage and camera permission checks pass when the
        // avatar picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void bindPhoneAfterQqLoginThenChangeIt() {
        // The agreement box must be checked before QQ login is tried. Login finishes, and the
        // screen it asks for is PhoneBindActivity, whose user id is kept to compare after the
        // number changes.
        LoginActivity login = start(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.ll_qqlogin));
        await(login::isFinishing);
        PhoneBindActivity bind = startNext(login);
        String userId = bind.mUserInfo.getUserid();

        // Asking for a code without a number is refused before any request.
        click(bind.findViewById(R.id.tv_getcheck));
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        verifyAndBind(bind, "13912340001");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912340001", DataStorageUtils.getUserInfo().getMobile());

        // Built with a controller so the profile can be paused and stopped while the rebind screen
        // runs, and then brought back to reread its phone row.
        ActivityController<CompleteUserinfoActivity> profile = Robolectric.buildActivity(
                CompleteUserinfoActivity.class, shadowOf(bind).getNextStartedActivity()).setup();
        CompleteUserinfoActivity complete = profile.get();
        assertEquals("13912340001", rowValue(complete.itv_user_phone));
        complete.itv_user_phone.performClick();
        // Stopped, the profile sits in the background as it would under the rebind screen.
        // Restarting it later is what makes it reload the number.
        profile.pause().stop();
        PhoneRebindActivity rebind = startNext(complete);
        verifyAndBind(rebind, "13912340002");
        assertEquals("13912340002", DataStorageUtils.getUserInfo().getMobile());
        // Back on the profile, its phone row shows the new number.
        profile.restart().start().resume();
        assertEquals("13912340002", rowValue(complete.itv_user_phone));
        profile.pause().stop().destroy();
        // The server moved the number too: logging in by the new one finds the same user.
        assertEquals(userId, login("13912340002").getUserid());
    }

    private static void verifyAndBind(PhoneBindActivity bind, String mobile) {
        // This takes a PhoneBindActivity, so PhoneRebindActivity, passed here too, is a subclass
        // sharing the same ids. The disabled get-code button is the sign the server has issued a
        // code, and lastCode reads the code it issued for that number.
        type(bind, R.id.ed_phone, mobile);
        TextView getCode = bind.findViewById(R.id.tv_getcheck);
        click(getCode);
        await(() -> !getCode.isEnabled());
        type(bind, R.id.ed_code, SERVER.lastCode(mobile));
        click(bind.findViewById(R.id.tv_login));
        await(bind::isFinishing);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to see the uploaded picture shown
    public void profileAvatarAndNicknameFromMineHeader() throws IOException {
        // The menu is built with a controller so it can be paused while UserInfoActivity is on top
        // and resumed later to reread its header.
        UserInfoEntity user = login("13800000002");
        ActivityController<MenuActivity> home = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = home.get();
        menu.bottomNavigationView.setSelectedItemId(R.id.item_bottom_tab_mine);
        settle();
        View mine = menu.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        await(() -> mine.findViewById(R.id.tv_user_name).getVisibility() == View.VISIBLE);
        home.pause();
        mine.findViewById(R.id.rl_user_header).performClick();
        UserInfoActivity info = startNext(menu);
        assertEquals(user.getNick(), rowValue(info.findViewById(R.id.itv_user_name)));

        // The avatar: picked in Album's grid, from a library of two photos.
        photoLibrary(writePng(info, "avatar.png", 0x3366cc), writePng(info, "other.png", 0xcc9933));
        ImageView avatar = info.findViewById(R.id.iv_user_avatar);
        avatar.performClick();
        tapInAlbum(info, 0);
        // Durban crops it, and its result comes back under request code 200.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(CropNewUtils.CROP_IMAGE_CODE, crop.requestCode);
        DurbanActivity durban = Robolectric.buildActivity(DurbanActivity.class, crop.intent).setup().get();
        settle();
        shadowOf(durban).clickMenuItem(com.yanzhenjie.durban.R.id.menu_action_ok);
        await(durban::isFinishing);
        shadowOf(info).receiveResult(crop.intent, shadowOf(durban).getResultCode(), shadowOf(durban).getResultIntent());
        await(() -> DataStorageUtils.getUserInfo().getHeader().contains("/files/upload/"));
        // The uploaded picture is fetched back and shown.
        await(() -> centre(avatar) == 0xff3366cc);

        // The nickname, through its dialog.
        info.findViewById(R.id.itv_user_name).performClick();
        // The nickname row's click shows the edit dialog, which is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_user_name)).setText("盲盒收藏家");
        dialog.findViewById(R.id.tv_modify_comfirm).performClick();
        await(() -> !dialog.isShowing());
        assertEquals("盲盒收藏家", rowValue(info.findViewById(R.id.itv_user_name)));
        assertEquals("盲盒收藏家", DataStorageUtils.getUserInfo().getNick());
        // A fresh login returns the new nickname, so the server stored it and not just the local
        // copy.
        assertEquals("盲盒收藏家", login("13800000002").getNick());

        // Back on the mine tab, its header shows both.
        home.resume();
        // The header's avatar view is read the same way as the profile's.
        await(() -> centre(mine.findViewById(R.id.iv_user_avater)) == 0xff3366cc);
        assertEquals("盲盒收藏家", text(mine, R.id.tv_user_name));
        home.pause().stop().destroy();
    }

    @Test
    public void logoutFromMineTab() {
        login("13800000003");
        // Registered before the menu starts so no event is missed. It is unregistered in finally,
        // so a failed assertion does not leave it on the default bus for later tests.
        LogoutEvents events = new LogoutEvents();
        EventBus.getDefault().register(events);
        try {
            MenuActivity menu = start(MenuActivity.class);
            menu.bottomNavigationView.setSelectedItemId(R.id.item_bottom_tab_mine);
            settle();
            Fragment mine = menu.getSupportFragmentManager().findFragmentByTag("tab3");
            TextView logout = mine.getView().findViewById(R.id.tv_header_right);
            // The mine tab fills its header label only after the user data loads, so the click
            // waits until the label reads "退出登录".
            await(() -> "退出登录".contentEquals(logout.getText()));
            logout.performClick();

            assertFalse(DataStorageUtils.isHaveLogin());
            assertNull(DataStorageUtils.getStringValue("token"));
            assertEquals(1, events.count);
            Activity next = startNext(menu);
            assertTrue(next instanceof LoginActivity);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    private static int centre(ImageView view) {
        // 0 never equals a real colour tested here, so while a placeholder that is not a bitmap is
        // shown, the awaits keep waiting.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // For a 48×48 bitmap this reads pixel (24, 24).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static String rowValue(View itemView) {
        // Each profile row shows its value in tv_value.
        return ((TextView) itemView.findViewById(R.id.tv_value)).getText().toString();
    }

    private static File writePng(Activity activity, String name, int rgb) throws IOException {
        // TYPE_INT_RGB has no alpha channel, so the decoded image is fully opaque.
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(activity.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }
}
