/*
 * Input bar with an edit field, a button pair that switches between an emoji panel and the soft
 * keyboard, and a send button. Showing the panel hides the keyboard. Showing the keyboard (via the
 * text button or a tap on the field) hides the panel and, on first use, measures the keyboard 200
 * ms later so the panel can take the same height. Every switch pins the content view to its
 * current height, changes visibility, then restores WRAP_CONTENT. Grid cells append smiley spans
 * from SmileyParser, and sending passes the trimmed text to the listener.
 */
package com.box.emoji.utli.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.box.emoji.R;
import com.box.emoji.utli.UIUtils;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情输入控件
 */
public class BaseEmojiEditView extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Used only as a non-null check before drawing icons. The icon bitmaps and smiley texts
     * themselves are read from SmileyParser's static arrays.
     */
    private SmileyParser smileyParser;//表情数据
    private EditText mEmojiEdit;//表情编辑框
    private ImageView mEmojiBtn, mainEmojiBtn_text_pan;//表情框开关
    private TextView mainEmojiAdd;               //发送按钮
    private LinearLayout mEmojiView;            //表情布局容器
    private RecyclerView mEmojiGrid;
    private List<String> mEmojiList;            //表情列表数据

    public Context mContext;
    /**
     * Must be set through setOnEmojiListener before any non-empty send, because sumbitStr calls it
     * directly.
     */
    private OnEmojiViewListener mOnEmojiView;

    private View contentView;

    /**
     * Zero means the keyboard has not been measured yet. The first non-zero delayed measurement is
     * stored and then used to size the panel each time it is shown.
     */
    private int mSoftKeyHeight = 0;
    private Handler handler;

    /**
     * The one- and two-argument constructors both chain here, so every instance gets the parser
     * and runs init.
     */
    public BaseEmojiEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        smileyParser = SmileyParser.getInstance();
        init(context);
    }

    public BaseEmojiEditView(Context context) {
        this(context, null);
    }

    public BaseEmojiEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnEmojiListener(OnEmojiViewListener listener) {
        this.mOnEmojiView = listener;
    }

    private void init(Context context) {
        mContext = context;
        // Keeps the keyboard hidden when the window opens and resizes the window for the keyboard.
        // This applies only when the context is an Activity.
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            );
        }
        // With a null root, XML layout_ attributes on the layout root are dropped. addView then
        // gives contentView default params, which lockContentViewHeight later writes to.
        contentView = LayoutInflater.from(context).inflate(R.layout.base_emoji_layout, null);
        mEmojiEdit = contentView.findViewById(R.id.emojiEt);
        mEmojiBtn = contentView.findViewById(R.id.mainEmojiBtn);
        mainEmojiBtn_text_pan = contentView.findViewById(R.id.mainEmojiBtn_text_pan);
        mainEmojiAdd = contentView.findViewById(R.id.mainEmojiAdd);
        mEmojiView = contentView.findViewById(R.id.emojiViewLayout);
        mEmojiGrid = contentView.findViewById(R.id.rv_emoji);
        addView(contentView);//整体容器

        initListener();
        initEmojiGrid();
        handler = new Handler();
    }

    private void initEmojiGrid() {
        mEmojiList = new ArrayList<>();
        // Only the count matters: convert indexes SmileyParser's arrays by position, so nine
        // entries show icons 0 to 8. With 6 columns that makes a row of six and a row of three.
        for (int i=0;i<9;i++){
            mEmojiList.add("");
        }
        mEmojiGrid.setLayoutManager(new GridLayoutManager(getContext(),6));
        RvBaseAdapter adapter = new RvBaseAdapter<String>(R.layout.emoji_item_cell) {
            @Override
            public void convert(RvBaseAdapter rvBaseAdapter, RvBaseHolder rvBaseHolder, String s, int position) {
                ImageView iv_emoji = rvBaseHolder.getView(R.id.iv_emoji);
                if(smileyParser!=null){
                    // SmileyParser.mSmileyIcons must hold at least as many entries as mEmojiList.
                    iv_emoji.setImageBitmap(SmileyParser.mSmileyIcons[position]);
                }
                rvBaseHolder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Each tap appends the smiley's span followed by a space, so consecutive
                        // smileys stay separate tokens.
                        CharSequence str = SmileyParser.getInstance().addSmileySpans(SmileyParser.mSmileyTexts[position]);
                        mEmojiEdit.append(str);
                        mEmojiEdit.append(" ");
                    }
                });
            }
        };
        DividerFactory.builder(mContext)
                .setColumnSpace(R.dimen.dp750_48)
                .setRowSpace(R.dimen.dp750_20)
                .buildGridDivider()
                .addTo(mEmojiGrid);
        mEmojiGrid.setAdapter(adapter);
        // The data is supplied after the adapter is attached, so the grid fills from this call.
        adapter.setDatas(mEmojiList);
    }

    /**
     * 设置预设文本
     *
     * @param defaultText
     */
    public void setDefaultText(String defaultText) {
        // Appends to the current text rather than replacing it, and adds a trailing space the same
        // way a grid tap does.
        CharSequence str = SmileyParser.getInstance().addSmileySpans(defaultText);
        mEmojiEdit.append(str);
        mEmojiEdit.append(" ");
    }

    private void initListener() {
        mEmojiBtn.setOnClickListener(this);
        mainEmojiBtn_text_pan.setOnClickListener(this);
        mainEmojiAdd.setOnClickListener(this);
        mEmojiEdit.setOnEditorActionListener(this);
        mEmojiEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only an ACTION_UP while the panel is visible switches to the keyboard. Returning
                // false lets the EditText still take focus and place the cursor.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && mEmojiView.getVisibility() == View.VISIBLE) {
                    lockContentViewHeight();
                    toggle(view, false);
                    unlockContentViewHeight();
                }
                return false;
            }
        });
    }

    /**
     * 设置键盘高度
     *
     * @param height
     */
    public void setKeyBroadHeight(int height) {
        // Heights under 300 px are ignored. The cast requires emojiViewLayout's parent in the
        // layout to be a LinearLayout.
        if (height < 300) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmojiView.getLayoutParams();
        params.height = height;
        mEmojiView.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mainEmojiBtn) {
            toggle(view, true);
        } else if (view.getId() == R.id.mainEmojiBtn_text_pan) {
            toggle(view, false);
        } else if (view.getId() == R.id.mainEmojiAdd) {
            sumbitStr();
        }
    }

    private void toggle(View v, boolean isShow) {
        // Pinning the height first stops the bar jumping while the panel and keyboard swap places.
        lockContentViewHeight();

        if (isShow) {
            mainEmojiBtn_text_pan.setVisibility(VISIBLE);
            mEmojiBtn.setVisibility(GONE);
            UIUtils.hindInput(mEmojiEdit, mContext);
            // Before the keyboard has been measured, the panel keeps the height it already has.
            if (mSoftKeyHeight != 0)
                mEmojiView.getLayoutParams().height = mSoftKeyHeight;
            mEmojiView.setVisibility(VISIBLE);
        } else {
            mainEmojiBtn_text_pan.setVisibility(GONE);
            mEmojiBtn.setVisibility(VISIBLE);
            mEmojiView.setVisibility(GONE);
            UIUtils.showInput(mEmojiEdit);
            // Measured only while no height is stored yet. The 200 ms delay gives the keyboard
            // time to appear; a zero result leaves mSoftKeyHeight at 0 so the next switch retries.
            if (mSoftKeyHeight == 0)
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int h = getSoftKeyboardHeight();
                        if (h != 0)
                            mSoftKeyHeight = h;
                    }
                }, 200);
        }

        unlockContentViewHeight();
    }

    /**
     * 更新窗口与键盘交互的模式
     * adjustResize:在键盘出现时，自适应调整窗口内容的大小。
     * adjustPan:只平移窗口，不重新计算窗口内容的大小。
     */
    public void updateSoftInputMethod(int value) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!activity.isFinishing()) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // The window attributes are rewritten only when the mode actually changes.
                if (params.softInputMode != value) {
                    params.softInputMode = value;
                    activity.getWindow().setAttributes(params);
                }
            }
        }
    }

    /**
     * 锁定内容区高度
     */
    private void lockContentViewHeight() {
        // Freezes contentView at its current measured pixel height; unlockContentViewHeight undoes
        // this.
        contentView.getLayoutParams().height = contentView.getHeight();
    }

    /**
     * 解锁内容区高度
     */
    private void unlockContentViewHeight() {
        contentView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    }

    /**
     * 获取当前软键盘高度
     * 需延时调用，否则返回为0
     *
     * @return
     */
    private int getSoftKeyboardHeight() {
        Rect r = new Rect();
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.bottom - r.top;//显示的高度
            int availableScreenHeight = getAvailableScreenHeight(activity);//计算可用的高度
            // Example: screen height 2000, visible frame 1100, status bar 60 gives 2000 - 1100 -
            // 60 = 840 px for the keyboard.
            int height = availableScreenHeight - visibleHeight - getStatusBarHeight(activity);
            //计算出键盘的高度
            Log.e("TAG-di", visibleHeight + "");
            Log.e("TAG-av", availableScreenHeight + "");
            Log.e("TAG-so", height + "");
            return height;
        }
        return 0;
    }

    //可用的屏幕高度
    public static int getAvailableScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Display height in pixels as reported by Display.getMetrics for the activity's default
        // display.
        return dm.heightPixels;
    }

    //获取状态栏的高度
    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the system dimen is absent, and getDimensionPixelSize(0)
        // then throws Resources.NotFoundException.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return activity.getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false keeps the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The IME send action goes through the same path as the send button.
            sumbitStr();
        }
        return false;
    }

    private void sumbitStr() {
        // Text that is only whitespace trims to empty, so it is rejected like an empty field. In
        // that case str is empty and the toast shows only the suffix.
        String str = mEmojiEdit.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(mContext, str + "不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The edit field is not cleared here, so the text stays in place after sending.
        mOnEmojiView.setText(str);
    }
}
