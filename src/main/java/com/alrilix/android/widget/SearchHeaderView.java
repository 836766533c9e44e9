/*
 * Provides a search bar made of a text field, a search icon, a clear button and a cancel label,
 * inflated from search_header_view into this layout. Pressing Enter hides the keyboard and passes
 * the current text to the registered SearchCallBack. A text watcher shows the clear button only
 * while the text is non-empty, and cancel empties the field and hides the keyboard. Style fields
 * are applied once in initView, and only when they hold a non-zero or non-empty value.
 */
package com.alrilix.android.widget;

import android.app.Activity;
import android.content.Context;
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

import com.alrilix.android.R;

public class SearchHeaderView extends RelativeLayout {
    private EditText editText;
    private TextView cancle;
    private ImageView clear;
    /**
     * Zero or an empty value means the value from the inflated layout is kept.
     */
    private String textHint;
    private int textHintColor;
    private int textSize;
    private int textColor;
    private int background;
    private int searchImage;

    private RelativeLayout rlSearchView;
    private ImageView ivSearchImg;

    public SearchHeaderView(Context context) {
        super(context);
        initView();
    }

    /**
     * parse runs before initView because initView reads the style fields.
     */
    public SearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parse(attrs);
        initView();
    }

    public SearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parse(attrs);
        initView();
    }

    /**
     * Outside edit mode the context is cast to Activity, so the view needs an Activity context.
     * SOFT_INPUT_ADJUST_NOTHING stops the window from resizing or panning when the keyboard opens.
     */
    private void initView(){
        if (!isInEditMode()){
            ((Activity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // Inflated with this as root, so the following findViewById calls find the child views.
        LayoutInflater.from(getContext()).inflate(R.layout.search_header_view,this);
        rlSearchView = findViewById(R.id.search_view_edit_lay);
        ivSearchImg = findViewById(R.id.search_view_icon_iv);
        editText = findViewById(R.id.search_view_content_et);
        cancle = findViewById(R.id.search_view_cancle_tv);
        clear = findViewById(R.id.search_view_clear_iv);
        initListener();

        if (!TextUtils.isEmpty(textHint)){
            editText.setHint(textHint);
        }
        if (textHintColor != 0){
            editText.setHintTextColor(textHintColor);
        }
        if (textSize != 0){
            // textSize is applied as raw pixels.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        }
        if (textColor != 0){
            editText.setTextColor(textColor);
        }

        if (searchImage != 0){
            ivSearchImg.setImageResource(searchImage);
        }
        if (background != 0){
            rlSearchView.setBackgroundResource(background);
        }
    }

    private void initListener(){
        // Only ACTION_DOWN of Enter triggers a search, so one key press sends one callback. The
        // callback may receive an empty string, and other keys fall through unhandled.
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    hideKeyboard();
                    if (mListener != null){
                        String s = editText.getText().toString();
                        mListener.callback(s);
                    }
                    return true;
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 此处为得到更改后的文本
                if (!TextUtils.isEmpty(s.toString())){
                    // Whitespace-only text still counts as non-empty, so the clear button is shown
                    // for it.
                    clear.setVisibility(View.VISIBLE);
                }else {
                    clear.setVisibility(View.GONE);
                }
            }
        });

        // Cancel empties the field, which also hides the clear button through the watcher, and
        // hides the keyboard. It does not call the search listener.
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                hideKeyboard();
            }
        });

        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the text is emptied; the watcher then hides the clear button and the
                // keyboard stays open.
                editText.setText("");
            }
        });

    }

    /**
     * A null or empty hint is ignored. A non-empty hint also switches the hint color to
     * color_gray_bg, overriding textHintColor.
     */
    public void setEditTextHint(String hintText){
        if (!TextUtils.isEmpty(hintText)){
            editText.setHint(hintText);
            // TODO 首页搜索框 是否要换字体颜色
            editText.setHintTextColor(getResources().getColor(R.color.color_gray_bg));
        }
    }

    public void clear(){
        // Goes through the text watcher, so the clear button is hidden as well.
        editText.setText("");
    }


    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's window token, with HIDE_NOT_ALWAYS.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    private void parse(AttributeSet attrs){
    }

    private SearchCallBack mListener;

    /**
     * Passing null is allowed, since Enter checks the listener before calling it.
     */
    public void setSearchlistener(SearchCallBack searchlistener) {
        mListener = searchlistener;
    }

    public interface SearchCallBack{
        void callback(String text);
    }


    public String getSearchText(){
        return editText.getText().toString();
    }

    public void setSearchText(String text){
        // Runs the text watcher, so the clear button's visibility follows the new text.
        editText.setText(text);
    }
}
