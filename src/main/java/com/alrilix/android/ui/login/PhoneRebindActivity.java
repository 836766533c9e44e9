/*
 * Reuses the phone-binding flow to change to a new number, inheriting the code request, countdown
 * and bind request. It replaces the header text and the after-bind step. That step saves the new
 * number and closes the screen, without opening profile completion or posting LoginSuccessEvent.
 */
package com.alrilix.android.ui.login;

import android.view.View;

import com.alrilix.android.R;
import com.alrilix.android.util.DataStorageUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;

public class PhoneRebindActivity extends PhoneBindActivity{

    @Override
    public void setHeaderTitle() {
        getHeaderUtil().setHeaderLeftText("请验证新手机号", null)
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
    public void bindSuccess() {
        mUserInfo.setMobile(bindPhone);
        DataStorageUtils.saveUserInfo(mUserInfo);
        ToastUtils.showToastShort(this, "绑定成功");
        finish();
    }

}
