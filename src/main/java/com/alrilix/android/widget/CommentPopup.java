/*
 * Bottom popup, built on XPopup, that shows one comment: the author's name, avatar, the time since
 * it was posted and the text. onCreate binds the views from the popup layout and wires the close
 * button, whose listener filters repeated taps before dismissing. setComments fills those views
 * from a FindComment. The views are only bound in onCreate, so setComments must run after the
 * popup has been created.
 */
package com.alrilix.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilix.android.R;
import com.alrilix.android.entity.FindComment;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.lxj.xpopup.core.BottomPopupView;

public class CommentPopup extends BottomPopupView {

    private View rl_comment_lay;
    ImageView iv_pop_close, iv_user_avatar;
    TextView tv_comment_content, tv_comment_name, tv_comment_time;
    /**
     * Holds the last comment passed to setComments; null until then.
     */
    FindComment initComment;
    private CommentCallback mCommentCallback;
    private CheckBox cb_input_change;

    public interface CommentCallback{
        void getMoreCommentList();
    }

    public CommentPopup(Context context, CommentCallback mCallback) {
        super(context);
        this.mCommentCallback = mCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_custom_comment_reply_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rl_comment_lay = findViewById(R.id.rl_comment_lay);
        iv_pop_close = findViewById(R.id.iv_pop_close);
        iv_user_avatar = findViewById(R.id.iv_user_avatar);
        tv_comment_name = findViewById(R.id.tv_comment_name);
        tv_comment_time = findViewById(R.id.tv_comment_time);
        tv_comment_content = findViewById(R.id.tv_comment_content);
        cb_input_change = findViewById(R.id.cb_input_change);
        iv_pop_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        cb_input_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            }
        });
    }

    public void setComments(FindComment comment) {
        // The comment block is made visible on every call, whatever its state in the layout.
        rl_comment_lay.setVisibility(View.VISIBLE);
        this.initComment = comment;
        tv_comment_name.setText(initComment.getNickName());
        // The posting time goes through DateUtils.formatDateGap and is prefixed with a label
        // meaning posted at.
        tv_comment_time.setText("发布于" + DateUtils.formatDateGap(initComment.getCreated(), 2));
        tv_comment_content.setText(initComment.getComment());
        // Avatar loading is handed to GlideImageLoadUtils, with the comment's header field as the
        // image source.
        GlideImageLoadUtils.loadAvatar(iv_user_avatar, initComment.getHeader());
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

}
