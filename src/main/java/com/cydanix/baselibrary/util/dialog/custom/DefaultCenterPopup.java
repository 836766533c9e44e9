package com.cydanix.baselibrary.util.dialog.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.util.dialog.DialogBuilder;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The plain message dialog: title, content and up to two buttons. A part whose text the builder
 * left empty is hidden. Each button calls its DialogListener, which decides whether to dismiss.
 */
public class DefaultCenterPopup extends CenterPopupView {
    private DialogBuilder mBuilder;

    public DefaultCenterPopup(DialogBuilder builder) {
        super(builder.getContext());
        mBuilder = builder;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_default_center_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        showText(findViewById(R.id.tv_title), mBuilder.getTitle());
        showText(findViewById(R.id.tv_content), mBuilder.getContent());
        TextView tvCancle = findViewById(R.id.tv_cancle);
        TextView tvComfirm = findViewById(R.id.tv_comfirm);
        showText(tvCancle, mBuilder.getCancleText());
        showText(tvComfirm, mBuilder.getComfirmText());
        // The divider between the buttons only shows when both do.
        findViewById(R.id.v_btn_line).setVisibility(tvCancle.getVisibility() == VISIBLE
                && tvComfirm.getVisibility() == VISIBLE ? VISIBLE : GONE);
        tvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.getCancleListener().onClickListener(DefaultCenterPopup.this);
            }
        });
        tvComfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.getComfirmListener().onClickListener(DefaultCenterPopup.this);
            }
        });
    }

    private void showText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
