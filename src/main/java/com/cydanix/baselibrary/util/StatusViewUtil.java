/*
 * Switches a screen between its content view and an error container, showing one and hiding the
 * other. The container starts with the library's error_view layout, and the setError methods fill
 * in its image, text and button. setStatusViewListener replaces that layout with the caller's own
 * and hands it over for binding; after that, the setError methods return without doing anything.
 * Every setter returns this for chaining.
 */
package com.cydanix.baselibrary.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydanix.baselibrary.R;

public class StatusViewUtil{
    public interface StatusViewListener{
        int getStatusResId();
        void convertView(View view);
    }

    LinearLayout mErrorView; //错误提示view
    View mContentView;

    ImageView iv_error;
    TextView tv_error;
    TextView tv_option_btn;

    StatusViewListener mStatusViewListener;

    public StatusViewUtil(LinearLayout erroView, View contentView) {
        mErrorView = erroView;
        mContentView = contentView;
        // Inflating with a null parent and then adding the view with explicit MATCH_PARENT params
        // makes the error layout fill the container.
        View view = View.inflate(erroView.getContext(), R.layout.error_view, null);
        erroView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public StatusViewUtil setStatusViewListener(StatusViewListener statusViewListener) {
        mStatusViewListener = statusViewListener;
        // The default layout is removed first, so iv_error, tv_error and tv_option_btn can no
        // longer be found; this is why the setters below return early once a listener is set.
        mErrorView.removeAllViews();
        // getStatusResId and then convertView are each called once, here; the listener must return
        // a layout resource id.
        View statusView = View.inflate(mErrorView.getContext(), mStatusViewListener.getStatusResId(), null);
        mErrorView.addView(statusView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mStatusViewListener.convertView(statusView);
        return this;
    }

    public StatusViewUtil setErrorImage(int imgSource) {
        if (mStatusViewListener != null) return this;
        // Each setter looks up its view again in the container instead of keeping one found at
        // construction.
        iv_error = mErrorView.findViewById(R.id.iv_error);
        iv_error.setImageResource(imgSource);
        return this;
    }

    public StatusViewUtil setErrorText(String content) {
        if (mStatusViewListener != null) return this;
        tv_error = mErrorView.findViewById(R.id.tv_error);
        tv_error.setText(content);
        return this;
    }

    public StatusViewUtil setErrorBtnText(String content, View.OnClickListener onClickListener) {
        if (mStatusViewListener != null) return this;
        tv_option_btn = mErrorView.findViewById(R.id.tv_option_btn);
        tv_option_btn.setText(content);
        tv_option_btn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Sets only the click handler and keeps the button text from the layout or from an earlier
     * setErrorBtnText call.
     */
    public StatusViewUtil setErrorBtnEvent(View.OnClickListener onClickListener) {
        if (mStatusViewListener != null) return this;
        tv_option_btn = mErrorView.findViewById(R.id.tv_option_btn);
        tv_option_btn.setOnClickListener(onClickListener);
        return this;
    }

    public StatusViewUtil showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
        return this;
    }

    public StatusViewUtil hintErrorView() {
        // When the container is already gone, the content view's visibility is left as it is.
        if (mErrorView.getVisibility() == View.GONE) return this;
        mErrorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        return this;
    }

}
