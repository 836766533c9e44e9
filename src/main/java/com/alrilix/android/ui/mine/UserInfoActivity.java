/*
 * Reuses the profile-completion screen to show user info: it sets its own header title, shows the
 * phone row, and closes directly on back.
 */
package com.alrilix.android.ui.mine;

import android.view.View;

import com.alrilix.android.ui.login.CompleteUserinfoActivity;

public class UserInfoActivity extends CompleteUserinfoActivity {
    @Override
    public void setHeaderTitle() {
        getHeaderUtil().setHeaderTitle("用户信息");
        itv_user_phone.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // No super call, so the parent's back handling is skipped.
        finish();
    }
}
