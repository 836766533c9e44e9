/*
 * Shows the activity_contact_us_lay layout as a static screen; initializeData sets nothing up.
 */
package com.alrilix.android.ui.mine;

import com.alrilix.android.R;
import com.cydanix.baselibrary.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {


    @Override
    protected void initializeData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_contact_us_lay;
    }
}
