/*
 * Drives the shared title bar found inside a given root view. The constructor looks up its views,
 * makes the bar visible, pads its top by the system status bar height and makes the left image
 * close the activity; every setter then returns this so calls can be chained. On the right, the
 * text and image setters hide each other, so one of them shows at a time. On the left,
 * setHeaderLeftText hides the image, while setHeaderLeftImage and setLeftBack show the image and
 * leave the text as it was.
 */
package com.cydanix.baselibrary.util;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydanix.baselibrary.R;

/**
 * 标题栏(base_header_lay)工具: 创建时显示标题栏并在顶部留出状态栏高度, 左侧返回键默认关闭 activity.
 * 尺寸/颜色/图片参数都是资源 id, 所有方法可链式调用
 */
public class HeaderUtil {
    /**
     * Used to finish the screen on back and to resolve color and dimension resources.
     */
    private Activity mActivity;
    private View mHeader;
    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;

    /**
     * rootView must contain every bar view; if rl_base_header is missing, findViewById gives null
     * and the setVisibility call below throws.
     */
    public HeaderUtil(Activity activity, View rootView) {
        mActivity = activity;
        mHeader = rootView.findViewById(R.id.rl_base_header);
        ivLeft = rootView.findViewById(R.id.iv_header_left);
        tvLeft = rootView.findViewById(R.id.tv_header_left);
        tvTitle = rootView.findViewById(R.id.tv_header_title);
        ivRight = rootView.findViewById(R.id.iv_header_right);
        tvRight = rootView.findViewById(R.id.tv_header_right);
        mHeader.setVisibility(View.VISIBLE);
        // 内容绘制在透明状态栏下, 标题栏让出状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier answers 0 when the resource is missing, and then the padding is left
        // unchanged. Otherwise the top padding becomes the bar height, e.g. 24dp at density 3
        // gives 72px, and left, right and bottom padding are reset to 0.
        if (resourceId > 0) {
            mHeader.setPadding(0, activity.getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        // Default back action; setLeftBack and setHeaderLeftImage replace this listener.
        ivLeft.setOnClickListener(v -> mActivity.finish());
    }

    /**
     * 隐藏整个标题栏
     */
    public HeaderUtil setHeaderHint() {
        // GONE also drops the status bar padding, so the content below moves up to the top edge.
        mHeader.setVisibility(View.GONE);
        return this;
    }

    public HeaderUtil setHeaderBg(int drawableRes) {
        mHeader.setBackgroundResource(drawableRes);
        return this;
    }

    public HeaderUtil setHeaderTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * 隐藏左侧返回键
     */
    public HeaderUtil hintLeftBack() {
        ivLeft.setVisibility(View.GONE);
        return this;
    }

    /**
     * 替换返回键的点击事件
     */
    public HeaderUtil setLeftBack(View.OnClickListener listener) {
        // Made visible in case hintLeftBack or setHeaderLeftText hid it before.
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(listener);
        return this;
    }

    public HeaderUtil setHeaderLeftImage(int imageRes, View.OnClickListener listener) {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(imageRes);
        ivLeft.setOnClickListener(listener);
        return this;
    }

    /**
     * 左侧显示文字, 代替返回键
     */
    public HeaderUtil setHeaderLeftText(String text, View.OnClickListener listener) {
        ivLeft.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(text);
        tvLeft.setOnClickListener(listener);
        return this;
    }

    public HeaderUtil setHeaderLeftTextColor(int colorRes) {
        // colorRes must be a color resource id; ContextCompat.getColor resolves it to the actual
        // color.
        tvLeft.setTextColor(ContextCompat.getColor(mActivity, colorRes));
        return this;
    }

    public HeaderUtil setHeaderLeftTextSize(int dimenRes) {
        // getDimension already returns pixels scaled for density, so the size is set in px to
        // avoid scaling twice: 16sp at font scale 2 gives 32px, applied as 32px and not as 32sp.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(dimenRes));
        return this;
    }

    public HeaderUtil setHeaderRightText(String text, View.OnClickListener listener) {
        // Hides the right image so the text takes its slot.
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
        return this;
    }

    public HeaderUtil setHeaderRightTextColor(int colorRes) {
        tvRight.setTextColor(ContextCompat.getColor(mActivity, colorRes));
        return this;
    }

    public HeaderUtil setHeaderRightTextSize(int dimenRes) {
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(dimenRes));
        return this;
    }

    public HeaderUtil setHeaderRightImage(int imageRes, View.OnClickListener listener) {
        // Hides the right text so the image takes its slot.
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(imageRes);
        ivRight.setOnClickListener(listener);
        return this;
    }
}
