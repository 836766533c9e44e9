/*
 * Shows the about screen, where each of four rows opens ComWebViewActivity with a fixed page title
 * and a URL from ConstantConfig. The four targets are the official site, the contact page, the
 * user agreement and the privacy terms. All four views come from the layout through the generated
 * binding. Each row uses NoDoubleClickListener, so a quick double tap opens one page, not two.
 */
package com.alrilix.android.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.ui.web.ComWebViewActivity;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.NoDoubleClickListener;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.ll_to_web)
    View ll_to_web;

    @BindView(R.id.ll_option_back)
    View ll_option_back;

    @BindView(R.id.tv_use_protocol)
    TextView tv_use_protocol;

    @BindView(R.id.tv_private_protocol)
    TextView tv_private_protocol;

    @Override
    protected void initializeData() {
        // The header title is the same text passed as the page title for the contact row below.
        getHeaderUtil().setHeaderTitle("联系我们");
        ll_to_web.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ComWebViewActivity.startWebView(AboutActivity.this, "官网", ConstantConfig.url_official_website);
            }
        });

        ll_option_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ComWebViewActivity.startWebView(AboutActivity.this, "联系我们", ConstantConfig.url_contact_us);
            }
        });

        tv_use_protocol.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ComWebViewActivity.startWebView(AboutActivity.this, "用户使用协议", ConstantConfig.url_protocol_info);
            }
        });

        tv_private_protocol.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ComWebViewActivity.startWebView(AboutActivity.this, "隐私条款", ConstantConfig.url_protocol_privacy);
            }
        });
    }

    @Override
    protected int getLayout() {
        // This layout must contain the four ids bound above, or the required lookups fail when the
        // binding is built.
        return R.layout.activity_about_lay;
    }
}
