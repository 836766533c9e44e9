package com.cydanix.baselibrary.util.dialog.custom;

import android.text.TextUtils;
import android.widget.TextView;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.util.dialog.DialogBuilder;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * A spinner with the builder's title under it (hidden when empty). It has no buttons; the caller
 * keeps the returned popup and dismisses it when the work is done.
 */
public class DefaultLoadingPopup extends CenterPopupView {
    private DialogBuilder mBuilder;

    public DefaultLoadingPopup(DialogBuilder builder) {
        super(builder.getContext());
        mBuilder = builder;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_default_loading_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mBuilder.getTitle());
        tvTitle.setVisibility(TextUtils.isEmpty(mBuilder.getTitle()) ? GONE : VISIBLE);
    }
}
