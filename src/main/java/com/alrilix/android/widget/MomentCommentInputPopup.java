/*
 * Shows a bottom popup listing one comment followed by its paged replies. onCreate sets up a
 * multi-layout adapter and a load-more-only refresh layout, puts the given FindComment first, and
 * requests page 0 of replies. getCommentReplyList sends the comment id and page. It routes the
 * response to setComments on the first load, which adds a header entry, or to addComments on later
 * pages. The page counter is shared state: it is reset on refresh and advanced only when the
 * server reports more. Tapping the praise icon on the top comment posts a toggle and updates that
 * row from the reply.
 */
package com.alrilix.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.CommentAllHeaderEntity;
import com.alrilix.android.entity.CommentReplyEntity;
import com.alrilix.android.entity.FindComment;
import com.alrilix.android.entity.resp.CommentPriseResp;
import com.alrilix.android.entity.resp.CommentReplyListResp;
import com.alrilix.android.util.RefreshUtils;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MomentCommentInputPopup extends BottomPopupView {
    SmartRefreshLayout refresh_lay;
    VerticalRecyclerView recyclerView;
    private RvManyLayoutAdapter commonAdapter;
    /**
     * Raw list of mixed row types; onCreate fills it with the top comment only.
     */
    ArrayList commentList = new ArrayList<>();
    private FindComment mFindComment;
    /**
     * Index of the next reply page to request; requests start from 0.
     */
    int page = 0;
    private RefreshUtils mRefreshUtils;

    public MomentCommentInputPopup(Context context, FindComment findComment) {
        super(context);
        this.mFindComment = findComment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        refresh_lay = findViewById(R.id.refresh_lay);
        recyclerView = findViewById(R.id.recyclerView);
        commonAdapter = new RvManyLayoutAdapter() {
            @Override
            public int getViewResId(Object obj) {
                // Header entries get the header layout; FindComment and every other type, replies
                // included, fall through to the comment layout.
                if (obj instanceof CommentAllHeaderEntity) {
                    return R.layout.item_pop_all_comment_header;
                } else if (obj instanceof FindComment) {
                    return R.layout.item_pop_moment_comment;
                } else if (obj instanceof CommentReplyEntity) {

                }

                return R.layout.item_pop_moment_comment;
            }

            @Override
            public void convert(RvBaseHolder holder, Object item, int viewType, int position) {
                if (item instanceof FindComment) {
                    FindComment comment = (FindComment) item;
                    ImageView avatar = holder.getView(R.id.iv_user_avatar);
                    // The time label is a fixed prefix followed by DateUtils' gap text for the
                    // creation time.
                    holder.setText(R.id.tv_comment_name, comment.getNickName()).setText(R.id.tv_comment_time, "发布于" + DateUtils.formatDateGap(comment.getCreated(), 2))
                            .setText(R.id.tv_comment_content, comment.getComment())
                            .setText(R.id.tv_find_prise_count, String.valueOf(comment.getPraisedCount()));
                    GlideImageLoadUtils.loadAvatar(avatar, comment.getHeader());
                    ImageView priseImage = holder.getView(R.id.iv_find_prise);
                    // The icon mirrors the comment's isPraised flag, which clickPrise updates
                    // after the server replies.
                    if (comment.isPraised()) {
                        priseImage.setImageResource(R.mipmap.icon_moment_parise_checked);
                    } else {
                        priseImage.setImageResource(R.mipmap.icon_moment_parise_uncheck);
                    }
                    holder.getView(R.id.iv_find_prise).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // The bind-time position is passed along so that only this row is
                            // rebound once the praise response arrives.
                            clickPrise(comment, position);
                        }
                    });
                } else if (item instanceof CommentReplyEntity) {
                    // Replies bind the same fields into the same layout as the top comment.
                    CommentReplyEntity commentReplyEntity = (CommentReplyEntity) item;
                    ImageView avatar = holder.getView(R.id.iv_user_avatar);
                    holder.setText(R.id.tv_comment_name, commentReplyEntity.getNickName()).setText(R.id.tv_comment_time, "发布于" + DateUtils.formatDateGap(commentReplyEntity.getCreated(), 2))
                            .setText(R.id.tv_comment_content, commentReplyEntity.getComment())
                            .setText(R.id.tv_find_prise_count, String.valueOf(commentReplyEntity.getPraisedCount()));
                    GlideImageLoadUtils.loadAvatar(avatar, commentReplyEntity.getHeader());
                    ImageView priseImage = holder.getView(R.id.iv_find_prise);
                    if (commentReplyEntity.isPraised()) {
                        priseImage.setImageResource(R.mipmap.icon_moment_parise_checked);
                    } else {
                        priseImage.setImageResource(R.mipmap.icon_moment_parise_uncheck);
                    }
                    holder.getView(R.id.iv_find_prise).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {

                        }
                    });
                }

                // Tapping any row dismisses the popup; the runnable given to dismissWith does
                // nothing afterwards.
                holder.getRootView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissWith(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });

            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commonAdapter);
        // Only load-more is enabled, so the first page comes from the explicit call at the end of
        // onCreate and later pages from scrolling.
        mRefreshUtils = RefreshUtils.getInstance().setRefreshLayout(refresh_lay).setRefreshListener(RefreshUtils.RefreshMode.ONLY_LOADMORE, new RefreshUtils.RefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
               getCommentReplyList(false);
            }
        });
        // The top comment goes to the adapter before the reply request, so it is visible while
        // replies load.
        commentList.add(mFindComment);
        commonAdapter.addDatas(commentList);
        getCommentReplyList(true);
    }

    /**
     * Used for the first page: a CommentAllHeaderEntity is placed before the replies so the header
     * layout separates them from the top comment.
     */
    public void setComments(CommentReplyListResp replyListResp) {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(new CommentAllHeaderEntity());
        objects.addAll(replyListResp.getList());
        commonAdapter.addDatas(objects);
    }

    /**
     * Later pages add only replies, without another header.
     */
    public void addComments(CommentReplyListResp replyListResp) {
        commonAdapter.addDatas(replyListResp.getList());
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_custom_bottom_reply_popup;
    }

    private void clickPrise(FindComment comment, int p) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", comment.getId());
        // The server's isPraised decides the new state, and the count moves one step that way: 5
        // praises with a true response shows 6, with false shows 4.
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_comment_praise, params, new BaseObserver<CommentPriseResp>() {
            @Override
            public void success(CommentPriseResp data) {
                comment.setPraised(data.isPraised());
                if (data.isPraised()) {
                    comment.setPraisedCount(comment.getPraisedCount() + 1);
                } else {
                    comment.setPraisedCount(comment.getPraisedCount() - 1);
                }
                commonAdapter.notifyItemChanged(p);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    private void getCommentReplyList(boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        // commentId is sent as a string, while page goes as a number.
        params.put("commentId", String.valueOf(mFindComment.getId()));
        if (isRefresh) {
            page = 0;
        }
        params.put("page", page);

        HttpUtil.getInstance().getReq(ConstantConfig.url_moment_comment_reply_list, params, new BaseObserver<CommentReplyListResp>() {
            @Override
            public void success(CommentReplyListResp replyListResp) {
                // The loading indicator is finished first and receives the response before any
                // rows are added.
                mRefreshUtils.finishRefreshOrLoadMore(replyListResp);
                // When the server reports no more data, page stays where it is.
                if (replyListResp.isHasMore()) {
                    page++;
                }
                if (isRefresh) {
                    setComments(replyListResp);
                } else {
                    addComments(replyListResp);
                }
            }

            @Override
            public void fail(String msg) {
                // Failure only stops the indicator; page is unchanged, so the next load-more asks
                // for the same page again.
                mRefreshUtils.finishRefreshOrLoadMore();
            }
        });
    }
}
