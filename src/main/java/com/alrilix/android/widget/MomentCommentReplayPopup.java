/*
 * Shows one moment comment in a bottom popup, with a header row and a paged list of its replies
 * fetched from the server below it, and lets the user praise, report and reply. onCreate builds a
 * mixed-type adapter, adds the top comment as row 0 and requests the first page. Load-more fetches
 * later pages, which addComments appends, while a refresh rebuilds the rows through setComments.
 * The reply target is shared state: showCommitBottomPop stores it in mCheckedReply and
 * momentCommentReplay reads it to choose the targetId, where null means the top comment.
 */
package com.alrilix.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.CommentAllHeaderEntity;
import com.alrilix.android.entity.CommentReplyEntity;
import com.alrilix.android.entity.FindComment;
import com.alrilix.android.entity.resp.CommentPriseResp;
import com.alrilix.android.entity.resp.CommentReplyResp;
import com.alrilix.android.entity.resp.CommentReplyListResp;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.util.RefreshUtils;
import com.box.emoji.utli.emoji.BaseEmojiEditView;
import com.box.emoji.utli.emoji.OnEmojiViewListener;
import com.box.emoji.utli.emoji.SmileyParser;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态评论列表
 * 这是一个带有RecyclerView的弹窗
 */
public class MomentCommentReplayPopup extends BottomPopupView {
    /**
     * Holds mixed rows: the top FindComment, a CommentAllHeaderEntity and CommentReplyEntity
     * replies. Each row's layout is chosen by its type in getViewResId.
     */
    private RvManyLayoutAdapter commonAdapter;
    /**
     * The comment whose replies are listed. Its id is the commentId for list requests and the
     * default reply targetId, and it is always put back as row 0 when the list is rebuilt.
     */
    private FindComment mFindComment;

    ArrayList commentList = new ArrayList();
    VerticalRecyclerView recyclerView;
    TextView tv_add_commit;
    /**
     * Configured in onCreate in ONLY_LOADMORE mode, so only onLoadMore does any work.
     */
    private RefreshUtils mRefreshUtils;
    SmartRefreshLayout refresh_lay;
    /**
     * 当前选中要回复的人
     */
    private CommentReplyEntity mCheckedReply = null;
    /**
     * Adapter position of mCheckedReply, or -1 when nothing is selected. notifyChecked uses it to
     * repaint the previously selected row.
     */
    private int mCheckedPosition = -1;
    /**
     * Sent with every reply-list request. It is reset to 0 on refresh and advanced only when the
     * server reports more data.
     */
    int page = 0;//页码

    /**
     * Only stores the comment; the views are looked up later in onCreate, after the layout has
     * been inflated.
     */
    public MomentCommentReplayPopup(Context context, FindComment findComment) {
        super(context);
        this.mFindComment = findComment;
    }

    @Override
    protected int getImplLayoutId() {
        //将布局返回即可
        return R.layout.pop_custom_bottom_reply_popup;
    }

    @Override
    protected void onCreate() {
        // The popup content from getImplLayoutId exists only after super.onCreate(), so the
        // findViewById calls must come after it.
        super.onCreate();
        refresh_lay = findViewById(R.id.refresh_lay);
        recyclerView = findViewById(R.id.recyclerView);
        tv_add_commit = findViewById(R.id.tv_add_commit);
        findViewById(R.id.iv_pop_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        // The bottom reply bar opens the input with a null target, so the reply is sent to the top
        // comment.
        findViewById(R.id.ll_replay_container).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCommitBottomPop(null);
            }
        });
        // Any item that is neither the header nor a FindComment, including CommentReplyEntity,
        // falls through to the reply row layout.
        commonAdapter = new RvManyLayoutAdapter() {
            @Override
            public int getViewResId(Object item) {
                if (item instanceof CommentAllHeaderEntity) {
                    return R.layout.item_pop_all_comment_header;
                } else if (item instanceof FindComment) {
                    return R.layout.item_pop_moment_comment_top;
                } else if (item instanceof CommentReplyEntity) {
                }
                return R.layout.item_pop_moment_comment;
            }

            // Binds the top comment and the replies with the same view ids. The adapter position
            // is captured in the click listeners and used later to repaint the row after a praise
            // request.
            @Override
            public void convert(RvBaseHolder holder, Object item, int type, int position) {
                if (item instanceof FindComment) {
                    FindComment findComment = (FindComment) item;
                    ImageView iv_user_avatar = holder.getView(R.id.iv_user_avatar);
                    holder.setText(R.id.tv_comment_name, findComment.getNickName())
                            .setText(R.id.tv_comment_time, "发布于" + DateUtils.formatDateGap(findComment.getCreated(), 2))
                            .setText(R.id.tv_comment_content, SmileyParser.getInstance().addSmileySpans(findComment.getComment()))
                            .setText(R.id.tv_find_prise_count, String.valueOf(findComment.getPraisedCount()));
                    GlideImageLoadUtils.loadAvatar(iv_user_avatar, findComment.getHeader());
                    ImageView iv_find_prise = holder.getView(R.id.iv_find_prise);
                    if (findComment.isPraised()) {
                        iv_find_prise.setImageResource(R.mipmap.icon_moment_parise_checked);
                    } else {
                        iv_find_prise.setImageResource(R.mipmap.icon_moment_parise_uncheck);
                    }
                    holder.getView(R.id.iv_find_prise).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            clickPrise(findComment, position);
                        }
                    });
                    holder.getView(R.id.iv_comment_more).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            reportComment(String.valueOf(findComment.getId()));
                        }
                    });
                    holder.getView(R.id.iv_find_share).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // On the top comment, the reply icon targets the top comment itself
                            // (null), unlike reply rows, which pass their own entity.
                            showCommitBottomPop(null);
                        }
                    });
                } else if (item instanceof CommentReplyEntity) {
                    CommentReplyEntity commentReplyEntity = (CommentReplyEntity) item;
                    ImageView iv_user_avatar = holder.getView(R.id.iv_user_avatar);
                    holder.setText(R.id.tv_comment_name, commentReplyEntity.getNickName())
                            .setText(R.id.tv_comment_time, "发布于" + DateUtils.formatDateGap(commentReplyEntity.getCreated(), 2))
                            .setText(R.id.tv_comment_content, SmileyParser.getInstance().addSmileySpans(commentReplyEntity.getReplyUserNickName(), commentReplyEntity.getComment()))
                            .setText(R.id.tv_find_prise_count, String.valueOf(commentReplyEntity.getPraisedCount()));
                    GlideImageLoadUtils.loadAvatar(iv_user_avatar, commentReplyEntity.getHeader());
                    ImageView iv_find_prise = holder.getView(R.id.iv_find_prise);
                    if (commentReplyEntity.isPraised()) {
                        iv_find_prise.setImageResource(R.mipmap.icon_moment_parise_checked);
                    } else {
                        iv_find_prise.setImageResource(R.mipmap.icon_moment_parise_uncheck);
                    }
                    holder.getView(R.id.iv_find_prise).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            clickPrise(commentReplyEntity, position);
                        }
                    });
                    holder.getView(R.id.iv_comment_more).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            reportComment(String.valueOf(commentReplyEntity.getId()));
                        }
                    });
                    holder.getView(R.id.iv_find_share).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            showCommitBottomPop(commentReplyEntity);
                        }
                    });
                    holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                        }
                    });
                }
            }
        };
        // The adapter uses a fixed size, so adding or changing rows does not make the RecyclerView
        // re-measure itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commonAdapter);
        // onRefresh is left empty because the listener is set up in ONLY_LOADMORE mode. The first
        // page is requested directly with isRefresh = true at the end of onCreate.
        mRefreshUtils = RefreshUtils.getInstance().setRefreshLayout(refresh_lay)
                .setRefreshListener(RefreshUtils.RefreshMode.ONLY_LOADMORE, new RefreshUtils.RefreshListener() {
                    @Override
                    public void onRefresh() {

                    }

                    @Override
                    public void onLoadMore() {
                        getCommentReplyList(false);
                    }
                });
        // The top comment is shown right away while the first page loads. setComments later
        // replaces the whole list and adds it again as row 0, so it is not duplicated.
        commonAdapter.addData(mFindComment);
        getCommentReplyList(true);
    }

    /**
     * Moves the checked mark to a reply and updates the input hint, or clears the mark when
     * commentReply is null. Selecting the position already checked returns early with no repaint.
     * Otherwise the old row is unchecked and repainted, the new reply is checked, and the hint
     * becomes "@" plus its nickname. The row at position is repainted in every path that does not
     * return early.
     */
    private void notifyChecked(CommentReplyEntity commentReply, int position) {
        if (commentReply == null) {
            if (mCheckedPosition != -1) {
                mCheckedReply.setChecked(false);
                commonAdapter.notifyItemChanged(mCheckedPosition);
            }
            mCheckedReply = null;
            mCheckedPosition = -1;
            tv_add_commit.setHint("写回复");
        } else {
            if (mCheckedPosition == position) {
                return;
            } else {
                if (mCheckedPosition == -1) {
                } else {
                    mCheckedReply.setChecked(false);
                    commonAdapter.notifyItemChanged(mCheckedPosition);
                }
                commentReply.setChecked(true);
                mCheckedReply = commentReply;
                mCheckedPosition = position;
                tv_add_commit.setHint("@" + commentReply.getNickName());
            }
        }
        commonAdapter.notifyItemChanged(position);
    }


    /**
     * Asks for confirmation in a bottom dialog first. The dialog is dismissed before the report
     * request is sent, so it closes even if the request fails.
     */
    private void reportComment(String commentId) {
        DialogUtils.getInstance(getContext()).setLayoutId(R.layout.dialog_bottom_report_lay, new DialogConvert() {
            @Override
            public void convertView(ViewHolder holder, BasePopupView popupView) {
                holder.getView(R.id.tv_report).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        popupView.dismiss();
                        report(commentId);
                    }
                });
                holder.getView(R.id.tv_report_cancle).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        popupView.dismiss();
                    }
                });
            }
        }).bulid().showBottomCustomDialog();
    }

    /**
     * Posts the comment id. A failure is ignored without any message, and a success shows a toast.
     */
    private void report(String commentId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_comment_report, params, new BaseObserver<Object>() {
            @Override
            public void fail(String msg) {

            }

            @Override
            public void success(Object baseResult) {
                showToastMsg("举报成功");
            }
        });
    }


    /**
     * Rebuilds every row in the order [top comment, header, page replies], which drops anything
     * loaded before. For example, a first page of 3 replies gives 5 rows.
     */
    public void setComments(CommentReplyListResp comments) {
        ArrayList rows = new ArrayList();
        rows.add(mFindComment);
        rows.add(new CommentAllHeaderEntity());
        rows.addAll(comments.getList());
        commonAdapter.setDatas(rows);
    }

    /**
     * Appends a page after the existing rows without adding another header.
     */
    public void addComments(CommentReplyListResp resp) {
        commonAdapter.addDatas(resp.getList());
    }

    /**
     * The target is stored before the dialog opens because the submit callback reads mCheckedReply
     * rather than the parameter. The dialog previews the target's name, time, text and avatar
     * above the input.
     */
    private void showCommitBottomPop(CommentReplyEntity commentReplyEntity) {
        mCheckedReply = commentReplyEntity;
        DialogUtils.getInstance(getContext()).setMoveUpToKeyboard(true).setAutoOpenSoftInput(true).setLayoutId(R.layout.dialog_bottom_mement_commont_replay_lay, new DialogConvert() {
            @Override
            public void convertView(ViewHolder holder, BasePopupView popupView) {
                BaseEmojiEditView bee_commit_input = holder.getView(R.id.bee_commit_input);
                ImageView iv_user_avatar = holder.getView(R.id.iv_user_avatar);
                TextView tv_comment_content = holder.getView(R.id.tv_comment_content);
                if (commentReplyEntity != null) {
                    holder.setText(R.id.tv_comment_name, commentReplyEntity.getNickName())
                            .setText(R.id.tv_comment_time, "发布于" + DateUtils.formatDateGap(commentReplyEntity.getCreated(), 2));
                    CharSequence text = SmileyParser.getInstance().addSmileySpans(commentReplyEntity.getReplyUserNickName(), commentReplyEntity.getComment());
                    SmileyParser.getInstance().setText(tv_comment_content, text);
                    GlideImageLoadUtils.loadAvatar(iv_user_avatar, commentReplyEntity.getHeader());
                } else {
                    holder.setText(R.id.tv_comment_name, mFindComment.getNickName())
                            .setText(R.id.tv_comment_time, "发布于" + DateUtils.formatDateGap(mFindComment.getCreated(), 2));
                    // The top comment answers nobody, so an empty nickname is passed to the
                    // two-argument span builder.
                    CharSequence text = SmileyParser.getInstance().addSmileySpans("", mFindComment.getComment());
                    SmileyParser.getInstance().setText(tv_comment_content, text);
                    GlideImageLoadUtils.loadAvatar(iv_user_avatar, mFindComment.getHeader());
                }

                //本地保存好的键盘高度
                bee_commit_input.setKeyBroadHeight(DataStorageUtils.getIntValue("softKeyHeight", 0));

                // Text delivered through setText is sent as the reply. The dialog is passed along
                // so it is closed only when the post succeeds.
                bee_commit_input.setOnEmojiListener(new OnEmojiViewListener() {
                    @Override
                    public void setText(String text) {
                        momentCommentReplay(text, popupView);
                    }
                });
            }
        }).bulid().showBottomCustomDialog();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    //动态回复
    private void momentCommentReplay(String replyText, BasePopupView popupView) {
        // The target is the reply chosen in showCommitBottomPop, or the top comment when none was
        // chosen.
        HashMap<String, Object> params = new HashMap<>();
        if (mCheckedReply == null) {
            params.put("targetId", mFindComment.getId());
        } else {
            params.put("targetId", mCheckedReply.getId());
        }
        params.put("comment", replyText);
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_comment_replay, params, new BaseObserver<CommentReplyResp>() {
            @Override
            public void fail(String msg) {
                // On failure the input dialog stays open and the server's message is shown, so the
                // user can try again.
                showToastMsg(msg);
            }

            @Override
            public void success(CommentReplyResp baseResult) {
                popupView.dismiss();
                showToastMsg("评论成功");
                // The new reply goes directly after the header, so it appears first among the
                // replies. For example, with [top, header, r1] the header is at 1 and the reply is
                // inserted at 2. If there is no header yet, it is inserted at 1, after the top
                // comment.
                int headerPosition = 1;
                List datas = commonAdapter.getDatas();
                // The loop does not stop at the first match, so headerPosition ends at the index
                // after the last header found.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i) instanceof CommentAllHeaderEntity) {
                        headerPosition = i + 1;
                    }
                }
                // The new reply is inserted from the response without reloading, so page and
                // hasMore are left as they were.
                commonAdapter.addData(baseResult.getComment(), headerPosition);
            }
        });
    }

    //点赞
    private void clickPrise(FindComment info, int position) {
        // The server decides the new praise state, and the count is then adjusted locally instead
        // of being fetched again. For example, count 5 with isPraised true becomes 6, and count 5
        // with false becomes 4. A failure leaves the row unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", info.getId());
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_comment_praise, params, new BaseObserver<CommentPriseResp>() {
            @Override
            public void fail(String msg) {

            }

            @Override
            public void success(CommentPriseResp baseResult) {
                info.setPraised(baseResult.isPraised());
                if (baseResult.isPraised()) {
                    info.setPraisedCount(info.getPraisedCount() + 1);
                } else {
                    info.setPraisedCount(info.getPraisedCount() - 1);
                }
                commonAdapter.notifyItemChanged(position);
            }
        });

    }

    //点赞
    private void clickPrise(CommentReplyEntity info, int position) {
        // Same logic as the FindComment overload. Java picks the overload from the item's static
        // type in convert.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", info.getId());
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_comment_praise, params, new BaseObserver<CommentPriseResp>() {
            @Override
            public void fail(String msg) {

            }

            @Override
            public void success(CommentPriseResp baseResult) {
                info.setPraised(baseResult.isPraised());
                if (baseResult.isPraised()) {
                    info.setPraisedCount(info.getPraisedCount() + 1);
                } else {
                    info.setPraisedCount(info.getPraisedCount() - 1);
                }
                commonAdapter.notifyItemChanged(position);
            }
        });

    }


    //获取评论列表
    private void getCommentReplyList(final boolean isRefresh) {
        // commentId is sent as a string. A refresh resets page to 0 before it is sent, so the
        // first page is always requested first.
        HashMap<String, Object> params = new HashMap<>();
        params.put("commentId", String.valueOf(mFindComment.getId()));
        if (isRefresh) {
            page = 0;
        }
        params.put("page", page);
        HttpUtil.getInstance().getReq(ConstantConfig.url_moment_comment_reply_list, params, new BaseObserver<CommentReplyListResp>() {
            @Override
            public void fail(String msg) {
                // The loading indicator is finished even on failure, so the load-more footer does
                // not stay in its loading state.
                mRefreshUtils.finishRefreshOrLoadMore();
            }

            @Override
            public void success(CommentReplyListResp baseResult) {
                // The response is handed over so RefreshUtils can finish the load-more indicator
                // based on it.
                mRefreshUtils.finishRefreshOrLoadMore(baseResult);
                if (baseResult.isHasMore()) {
                    // For example, a request for page 0 that reports more data sets page to 1 for
                    // the next load-more.
                    page++;
                }
                if (isRefresh) {
                    setComments(baseResult);
                } else {
                    addComments(baseResult);
                }
            }
        });
    }


    private void showToastMsg(String msg) {
        // Uses the popup's context and a short duration.
        ToastUtils.showToastShort(getContext(), msg);
    }
}
