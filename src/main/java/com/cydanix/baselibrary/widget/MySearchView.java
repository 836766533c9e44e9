/*
 * Provides a search box made of an inflated layout holding an icon, an edit field, a clear icon
 * and a cancel text, styled from XML attributes. Construction parses the attributes, inflates and
 * finds the children, wires the listeners, and then applies any non-zero or non-empty attribute
 * values. Pressing Enter hides the soft keyboard and hands the current text to the registered
 * SearchCallBack. The clear icon follows whether the field has text, and cancel empties the field
 * and hides the keyboard. Outside the layout editor, it also changes the host window's soft-input
 * mode.
 */
package com.cydanix.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanix.baselibrary.R;

public class MySearchView extends RelativeLayout {

    private EditText editText;
    private ImageView clear;
    private TextView cancle;  //取消文字
    private ImageView ivSearchImg;
    private RelativeLayout rlSearchView;
    private String textHint;
    private int textHintColor;
    private int textSize;
    private int textColor;
    private int searchImage;
    /**
     * Resource id for the edit area's background; unlike the other fields, it defaults to
     * round_edit_shape and is always applied.
     */
    private int background;
    public MySearchView(Context context) {
        super(context);
        initView();
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parse(attrs);
        initView();
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parse(attrs);
        initView();
    }

    private void parse(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MySearchView);
        textHint = typedArray.getString(R.styleable.MySearchView_searchTextHint);
        textHintColor = typedArray.getColor(R.styleable.MySearchView_searchTextHintColor,0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.MySearchView_searchTextSize,0);
        textColor = typedArray.getColor(R.styleable.MySearchView_searchTextColor,0);
        background = typedArray.getResourceId(R.styleable.MySearchView_searchBackground, R.drawable.round_edit_shape);
        searchImage = typedArray.getResourceId(R.styleable.MySearchView_searchImage,0);
        typedArray.recycle();
    }

    private void initView(){
        // Outside edit mode the context is cast to Activity, so inflating this view with any other
        // context throws ClassCastException; ADJUST_NOTHING keeps that whole window from resizing
        // or panning when the keyboard opens.
        if(!isInEditMode()) {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        LayoutInflater.from(getContext()).inflate(R.layout.search_view,this);
        rlSearchView = findViewById(R.id.search_view_edit_lay);
        ivSearchImg = findViewById(R.id.search_view_icon_iv);
        editText = findViewById(R.id.search_view_content_et);
        cancle = findViewById(R.id.search_view_cancle_tv);
        clear = findViewById(R.id.search_view_clear_iv);
        //监听
        initListener();

        // Attributes are applied after the listeners are wired, but none of these calls change the
        // text, so the clear icon is not toggled here.
        if (!TextUtils.isEmpty(textHint)){
            editText.setHint(textHint);
        }
        if (textHintColor != 0){
            editText.setHintTextColor(textHintColor);
        }
        if (textSize != 0){
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        }
        if (textColor != 0){
            editText.setTextColor(textColor);
        }
        if (searchImage != 0){
            ivSearchImg.setImageResource(searchImage);
        }
        rlSearchView.setBackgroundResource(background);

    }


    private void initListener(){
        editText.setOnKeyListener(new OnKeyListener() {//回车键监听
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter is consumed; its ACTION_UP and all other keys
                // return false and get the field's default handling. The callback receives the raw
                // text, which may be empty, and is skipped when no listener is set, though the
                // keyboard is still hidden.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {// 修改回车键功能
                    // 先隐藏键盘
                    hideKeyboard();

                    //将输入的内容回传给监听者
                    if (null != mListener) {
                        String content = editText.getText().toString();
                        mListener.callback(content);
                    }
                    return true;
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls from clear, cancel and
                // setSearchText, so the clear icon is shown exactly when the field holds text.
                if (!TextUtils.isEmpty(s.toString())) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }
        });
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers the watcher, which hides the clear icon; no
                // SearchCallBack call is made.
                editText.setText("");
                hideKeyboard();
            }
        });

        clear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * 设置输入框提示信息
     */
    public void setEditTextHint(String  text){
        // Null or empty hints are ignored; a set hint also forces the color_gray_bg hint color,
        // replacing any searchTextHintColor from XML.
        if (!TextUtils.isEmpty(text)){
            editText.setHint(text);
            editText.setHintTextColor(getResources().getColor(R.color.color_gray_bg));
        }
    }
    /**
     * 清空数据
     */
    public void clear(){
        editText.setText("");
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(){
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly; the edit
        // field's window token selects the window to hide it from.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //关闭软键盘
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Single listener slot: setSearchlistener replaces it, and passing null turns off the Enter
     * callback.
     */
    private SearchCallBack mListener;

    public void setSearchlistener(SearchCallBack listener) {
        mListener = listener;
    }

    /**
     * 搜索结果的接口回调
     */
    public interface SearchCallBack {
        void callback(String msg);
    }

    public String getSearchText(){
        return editText.getText().toString();
    }

    /**
     * Goes through the text watcher, so non-empty text shows the clear icon and empty text hides
     * it.
     */
    public void setSearchText(String text){
        editText.setText(text);
    }
}
