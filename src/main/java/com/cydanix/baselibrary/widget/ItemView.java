/*
 * Builds a row from an inflated layout with a left image, a name, a value and a right image, and
 * configures it from XML attributes. Construction runs parse when attributes are given, which
 * copies them into fields. Then initView inflates the layout and finds the four children, and
 * initData pushes the fields onto those children. Zero or null fields mean "not given" and leave
 * the inflated layout's own values in place. After construction, the text and image setters act
 * directly on the children and do not update the parsed fields.
 */
package com.cydanix.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.cydanix.baselibrary.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItemView  extends RelativeLayout {
    /**
     * Without attributes, parse is skipped, so every field stays zero or null and initData keeps
     * the layout's own sizes, colors and margins; mShowType is 0 here too, so both images are
     * hidden.
     */
    public ItemView(Context context) {
        super(context);
        initView();
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // parse must run before initView, because initData reads the fields that parse fills.
        parse(attrs);
        initView();
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parse(attrs);
        initView();
    }
    /**
     * Source-only marker listing the allowed show-type values 0 to 4; it is not kept in compiled
     * classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_KEY_VALUE,TYPE_KEY_VALUE_RIGHT,TYPE_KEY_VALUE_IMG,TYPE_IMG_KEY_IMG,TYPE_IMG_KEY_VALUE_IMG})
    public @interface ShowType{}

    private static final int TYPE_KEY_VALUE = 0;
    private static final int TYPE_KEY_VALUE_RIGHT = 1;
    private static final int TYPE_KEY_VALUE_IMG = 2;
    private static final int TYPE_IMG_KEY_IMG = 3;
    private static final int TYPE_IMG_KEY_VALUE_IMG = 4;


    private TextView tvLeftTitle;
    private TextView tvValue;
    private ImageView ivLeftImg;
    private ImageView ivRightImg;
    /**
     * Name, value and hint from XML, applied once in initData; the later setters change the
     * TextViews without touching these fields.
     */
    private String showName;
    private String showValue;
    private String showHintValue;
    private int mShowType;  //控件类型
    private int itemNameLeftSpace,leftImgWidth,leftImgHeight,leftImgSrc;  //图片和名称的间隔、  左侧图片宽、高
    private int strSize,strColor,strValueColor; //  文本字体大小 、文本字体颜色、数字字体颜色
    private int itemValueLeftSpace; //  名称和数字间隔
    private int itemRightImgLeftSpace;  //  右侧图片与其它布局的间隔
    private int rightImgWidth,rightImgHeight,rigthImgSrc;   //  右侧图片的宽、高、和引用的图片
    private void parse(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemView);
        //  名称、数值、数值为空字段
        showName = typedArray.getString(R.styleable.ItemView_showName);
        showValue = typedArray.getString(R.styleable.ItemView_showValue);
        showHintValue = typedArray.getString(R.styleable.ItemView_showHintValue);
        // getDimensionPixelSize already converts sp or dp to whole pixels, which is why initData
        // sets the size in COMPLEX_UNIT_PX; 0 means not set.
        strSize = typedArray.getDimensionPixelSize(R.styleable.ItemView_itemStrSize,0);
        // A color of 0 stands for "not set", so a fully transparent color given in XML is treated
        // as absent and never applied.
        strColor = typedArray.getColor(R.styleable.ItemView_itemStrColor,0);
        strValueColor = typedArray.getColor(R.styleable.ItemView_itemValueStrColor,0);
        // Absent attribute gives TYPE_KEY_VALUE: both images hidden.
        mShowType = typedArray.getInt(R.styleable.ItemView_showType,TYPE_KEY_VALUE);

        //  右侧引用的图片、宽、高
        rigthImgSrc = typedArray.getResourceId(R.styleable.ItemView_rightImg,0);
        rightImgWidth = typedArray.getDimensionPixelSize(R.styleable.ItemView_rightImgWidth,0);
        rightImgHeight = typedArray.getDimensionPixelSize(R.styleable.ItemView_rightImgHeight,0);

        //  左侧引用的图片、宽、高
        leftImgSrc = typedArray.getResourceId(R.styleable.ItemView_leftImg,0);
        leftImgWidth = typedArray.getDimensionPixelSize(R.styleable.ItemView_leftImgWidth,0);
        leftImgHeight = typedArray.getDimensionPixelSize(R.styleable.ItemView_leftImgHeight,0);

        //  控件间距
        itemNameLeftSpace = typedArray.getDimensionPixelSize(R.styleable.ItemView_itemLeftImgNameSpace,0);   //  图片和名称的间隔
        itemValueLeftSpace = typedArray.getDimensionPixelSize(R.styleable.ItemView_itemNameValueSpace,0);
        itemRightImgLeftSpace = typedArray.getDimensionPixelSize(R.styleable.ItemView_itemRightValueImgSpace,0);
        typedArray.recycle();


    }

    private void initView(){
        /**
         * 添加布局
         */
        LayoutInflater.from(getContext()).inflate(R.layout.item_view,this);
        ivLeftImg = findViewById(R.id.iv_left);
        tvLeftTitle = findViewById(R.id.tv_left_title);
        tvValue = findViewById(R.id.tv_value);
        ivRightImg = findViewById(R.id.iv_right);

        //  根据跟随的xml 填充信息
        initData();

    }

    private void initData(){
        // Each zero check keeps the inflated layout's value when the attribute was absent; the
        // single size attribute applies to both the name and the value.
        if (strSize != 0){
            tvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,strSize);
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,strSize);
        }
        if (strColor != 0){
            tvLeftTitle.setTextColor(strColor);
        }
        if (strValueColor != 0){
            tvValue.setTextColor(strValueColor);
        }
        // A missing name, value or hint attribute leaves its field null, and passing null to a
        // TextView shows it as empty.
        setShowType(mShowType);
        setItemName(showName);
        setItemValue(showValue);
        setItemValueHint(showHintValue);

        // The cast requires the inflated child to carry RelativeLayout.LayoutParams, otherwise a
        // ClassCastException is thrown; setting the params back makes the new margin take effect.
        RelativeLayout.LayoutParams valueLayoutParams = (LayoutParams) tvValue.getLayoutParams();
        if (itemValueLeftSpace != 0){
            valueLayoutParams.leftMargin = itemValueLeftSpace;
        }
        tvValue.setLayoutParams(valueLayoutParams);

        RelativeLayout.LayoutParams rightImgParams = (LayoutParams) ivRightImg.getLayoutParams();
        if (rightImgWidth != 0){
            rightImgParams.width = rightImgWidth;
        }
        if (rightImgHeight != 0){
            rightImgParams.height = rightImgHeight;
        }
        if (itemRightImgLeftSpace != 0){
            rightImgParams.leftMargin = itemRightImgLeftSpace;
        }
        ivRightImg.setLayoutParams(rightImgParams);
        ivRightImg.setImageResource(rigthImgSrc);

        RelativeLayout.LayoutParams leftImgParams = (LayoutParams) ivLeftImg.getLayoutParams();
        if (leftImgWidth != 0){
            leftImgParams.width = leftImgWidth;
        }
        if (leftImgHeight != 0){
            leftImgParams.height = leftImgHeight;
        }

        if (itemNameLeftSpace != 0){
            // The image-to-name gap is applied as the left image's right margin, whereas the value
            // and right-image gaps are left margins on those views.
            leftImgParams.rightMargin = itemNameLeftSpace;
        }
        ivLeftImg.setLayoutParams(leftImgParams);
        ivLeftImg.setImageResource(leftImgSrc);


    }

    /**
     * 设置显示模式 {@link ShowType}
     */
    public void setShowType(int showType){
        // Each branch sets only the properties it names, so gravity and the value's visibility
        // from an earlier call carry over; for example, TYPE_IMG_KEY_IMG followed by
        // TYPE_KEY_VALUE leaves the value GONE. Values outside 0 to 4 match no branch and change
        // only mShowType.
        mShowType = showType;
        if (showType == TYPE_KEY_VALUE){
            ivLeftImg.setVisibility(GONE);
            ivRightImg.setVisibility(GONE);
        }else if (showType == TYPE_KEY_VALUE_RIGHT){
            tvValue.setGravity(Gravity.RIGHT);
            ivLeftImg.setVisibility(GONE);
            ivRightImg.setVisibility(GONE);
        }else if (showType == TYPE_KEY_VALUE_IMG){
            tvValue.setGravity(Gravity.RIGHT);
            ivRightImg.setVisibility(VISIBLE);
            ivLeftImg.setVisibility(GONE);
        }else if (showType == TYPE_IMG_KEY_IMG){
            tvValue.setVisibility(GONE);
            ivLeftImg.setVisibility(VISIBLE);
            ivRightImg.setVisibility(VISIBLE);
        }else if (showType == TYPE_IMG_KEY_VALUE_IMG){
            tvValue.setGravity(Gravity.RIGHT);
            tvValue.setVisibility(VISIBLE);
            ivLeftImg.setVisibility(VISIBLE);
            ivRightImg.setVisibility(VISIBLE);
        }

    }
    public void setItemName(String itemName){
        tvLeftTitle.setText(itemName);
    }

    public void setItemValue(String value){
        tvValue.setText(value);
    }
    public void setItemValueHint(String hint){
        tvValue.setHint(hint);
    }
    /**
     * Replaces the image chosen in XML; whether it is visible is still decided by setShowType.
     */
    public void setLeftImg(int resId){
        ivLeftImg.setImageResource(resId);
    }
    public void setRightImg(int resId){
        ivRightImg.setImageResource(resId);
    }
    /**
     * Returns the child view itself, so callers can change it directly, outside the show-type
     * rules.
     */
    public ImageView getLeftImg(){
        return ivLeftImg;
    }
    public ImageView getRightImg(){
        return ivRightImg;
    }


}
