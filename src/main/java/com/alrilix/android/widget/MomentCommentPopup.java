/*
 * Shows a bottom sheet listing one moment's comments, paged from the server, where the user can
 * post a comment, reply to one, like one or report one. setMoment must run before the popup is
 * created, because onCreate requests the first page at once using the moment's id. A first-page
 * response goes through setComments, which rebuilds the list as an optional pinned comment, a
 * header marker and the page's comments. Each load-more response goes through addComments, which
 * appends. The page counter and the adapter's list are the shared state, and likes and replies
 * change FindComment objects in place before the adapter is refreshed.
 */
package com.alrilix.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.CommentAllHeaderEntity;
import com.alrilix.android.entity.FindComment;
import com.alrilix.android.entity.MomentEntity;
import com.alrilix.android.entity.resp.CommentPriseResp;
import com.alrilix.android.entity.resp.CommentReplyResp;
import com.alrilix.android.entity.resp.CommentResp;
import com.alrilix.android.entity.resp.MomentCommentResp;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MomentCommentPopup extends BottomPopupView {


    ImageView iv_pop_close;
    SmartRefreshLayout refresh_lay;
    VerticalRecyclerView recyclerView;

    TextView tv_add_commit;

    /**
     * Holds a mixed list: FindComment items plus one CommentAllHeaderEntity marker that splits the
     * pinned comment from the rest.
     */
    private RvManyLayoutAdapter commonAdapter;

    private RefreshUtils mRefreshUtils;

    private MomentEntity mMomentEntity;

    private MomentCommentReplayPopup mCommentReplayPopup;

    /**
     * Index of the next page to request; it is reset to 0 on refresh and increased only when a
     * response reports more data.
     */
    private int page = 0;

    /**
     * Text put into the comment input each time it opens, applied only when non-empty.
     */
    private String mDefaultStr="";

    public MomentCommentPopup(Context context) {
        super(context);
    }

    /**
     * defaultText becomes mDefaultStr, which prefills every comment or reply input this popup
     * opens.
     */
    public MomentCommentPopup(Context context, String defaultText) {
        super(context);
        this.mDefaultStr=defaultText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The views are looked up here because this popup creates its views at this stage, not in
        // the constructor.
        iv_pop_close = findViewById(R.id.iv_pop_close);
        refresh_lay = findViewById(R.id.refresh_lay);
        recyclerView= findViewById(R.id.recyclerView);
        tv_add_commit=findViewById(R.id.tv_add_commit);

        iv_pop_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dismiss();
            }
        });


        tv_add_commit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                showCommitBottomPop(null);
            }
        });


        // The layout is chosen by item type: the header marker gets the header layout and a
        // FindComment flagged as top gets the pinned layout. Every other item, including an
        // ordinary FindComment, falls through to the normal comment layout.
        commonAdapter=new RvManyLayoutAdapter() {
            @Override
            public int getViewResId(Object data) {
                if(data instanceof CommentAllHeaderEntity){
                    return R.layout.item_pop_all_comment_header;
                }else if (data instanceof FindComment){
                    if(((FindComment)data).isTopComment()){
                        return R.layout.item_pop_moment_comment_top;
                    }
                }
                return R.layout.item_pop_moment_comment;
            }

            @Override
            public void convert(RvBaseHolder holder,final Object data, int viewType,final int position) {
                // Only FindComment items are bound; the header marker uses its layout as it is.
                if(data instanceof FindComment){
                    final  FindComment comment=(FindComment) data;
                    ImageView imageView=holder.getView(R.id.iv_user_avatar);
                    // The time is shown after the "发布于" prefix, and the like count is the raw
                    // praisedCount.
                    holder.setText(R.id.tv_comment_name,comment.getNickName())
                            .setText(R.id.tv_comment_time,"发布于"+ DateUtils.formatDateGap(comment.getCreated(),2))
                            .setText(R.id.tv_find_prise_count,String.valueOf(comment.getPraisedCount()));

                    TextView tvContent=holder.getView(R.id.tv_comment_content);
                    SmileyParser.getInstance(). setText(tvContent,comment.getComment());
                    GlideImageLoadUtils.loadAvatar(imageView,comment.getHeader());
                    ImageView ivPrise=holder.getView(R.id.iv_find_prise);
                    if(comment.isPraised()){
                        ivPrise.setImageResource(R.mipmap.icon_moment_parise_checked);
                    }else {
                        ivPrise.setImageResource(R.mipmap.icon_moment_parise_uncheck);
                    }

                    // position is captured at bind time and passed on so the like callback can
                    // refresh just this row.
                    holder.getView(R.id.iv_find_prise).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            clickPrise(comment,position);
                        }
                    });
                    holder.getView(R.id.iv_comment_more).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            reportComment(comment);
                        }
                    });

                    // The reply preview is shown only when the comment has a latest reply. The
                    // count text embeds quotedCount, so 3 replies reads "共3条评论".
                    if(comment.getLatestReply()!=null){
                        holder.setVisibility(R.id.rl_last_replay,View.VISIBLE);
                        holder.setText(R.id.tv_last_replay_user,comment.getLatestReply().getNickName())
                                .setText(R.id.tv_last_replay_content,comment.getLatestReply().getComment());

                        holder.setText(R.id.tv_replay_count,"共"+comment.getQuotedCount()+"条评论");

                    }else {
                        holder.setVisibility(R.id.rl_last_replay,View.GONE);
                    }

                    // This button opens the input in reply mode for this comment rather than
                    // posting a new top-level comment.
                    holder.getView(R.id.iv_find_share).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            showCommitBottomPop(comment);
                        }
                    });

                    // Tapping the reply count opens a separate popup with this comment's reply
                    // thread.
                    holder.getView(R.id.tv_replay_count).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            showBottomPop(comment);
                        }
                    });
                }
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commonAdapter);


        // Only load-more is enabled, so pulling down never reloads, and each load-more fetches the
        // current page index.
        mRefreshUtils=RefreshUtils.getInstance().setRefreshLayout(refresh_lay).setRefreshListener(RefreshUtils.RefreshMode.ONLY_LOADMORE, new RefreshUtils.RefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getMomentCommentList(false);
            }
        });
        // The initial request resets page to 0 and routes its response through setComments.
        getMomentCommentList(true);
    }



    //底部弹出各个评论内容
    private void showBottomPop(FindComment comment) {
        // A new reply popup is built on every tap and kept in mCommentReplayPopup, replacing any
        // earlier one.
        mCommentReplayPopup = new MomentCommentReplayPopup(getContext(),comment);
        new XPopup.Builder(getContext())
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .asCustom(mCommentReplayPopup)
                .show();
    }

    /**
     * A null findComment means a new comment on the moment; otherwise the submitted text is sent
     * as a reply to that comment.
     */
    private void showCommitBottomPop(final FindComment findComment) {

        // The dialog rises with the keyboard and opens it automatically so the user can type at
        // once.
        DialogUtils.getInstance(getContext()).setMoveUpToKeyboard(true).setAutoOpenSoftInput(true).setLayoutId(R.layout.dialog_bottom_mement_commit_lay, new DialogConvert() {
            @Override
            public void convertView(ViewHolder holder, final BasePopupView popupView) {
                BaseEmojiEditView beeCommitInput=holder.getView(R.id.bee_commit_input);
                 if(!TextUtils.isEmpty(mDefaultStr)){
                    beeCommitInput.setDefaultText(mDefaultStr);
                 }
                 // The emoji panel height uses the stored "softKeyHeight" value, falling back to 0
                 // when nothing is stored.
                 beeCommitInput.setKeyBroadHeight(DataStorageUtils.getIntValue("softKeyHeight",0));
                beeCommitInput.setOnEmojiListener(new OnEmojiViewListener() {
                  @Override
                  public void setText(String s) {

                      // The mode is fixed when the dialog opens, because findComment is captured
                      // by this listener.
                      if(findComment==null){
                          momentComment(s,popupView);
                      }else {
                          replyComment(findComment,s,popupView);
                      }
                  }
              });

            }
        }).bulid().showBottomCustomDialog();

    }

    //评论举报
    private void reportComment(final FindComment comment) {

        // Opens a two-button sheet; both buttons dismiss it, and only the report button also sends
        // the report.
        DialogUtils.getInstance(getContext()).setLayoutId(R.layout.dialog_bottom_report_lay, new DialogConvert() {
            @Override
            public void convertView(ViewHolder holder, final BasePopupView popupView) {
                holder.getView(R.id.tv_report).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        popupView.dismiss();
                        // The comment id is sent as a string under "commentId".
                        report(String.valueOf(comment.getId()));
                    }
                });
                holder.getView(R.id.tv_report_cancle).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        popupView.dismiss();
                    }
                });
            }
        }).bulid().showBottomCustomDialog();

    }

    /**
     * Rebuilds the whole list. With a pinned comment the order is [top, header, items...]; without
     * one it is [header, items...]. The pinned comment is flagged as top so getViewResId gives it
     * the pinned layout.
     */
    public void setComments(MomentCommentResp momentCommentResp) {
        ArrayList list=new ArrayList<>();

        if(momentCommentResp.getTopComment()!=null){
            FindComment topComment = momentCommentResp.getTopComment();
            topComment.setTopComment(true);
            list.add(topComment);
        }

        list.add(new CommentAllHeaderEntity());
        list.addAll(momentCommentResp.getList());
        addComments(list,momentCommentResp.isHasMore(),true);
    }

    /**
     * Ends the load-more spinner first, then appends the page without touching existing rows.
     */
    public void addComments(MomentCommentResp momentCommentResp) {
         mRefreshUtils.finishRefreshOrLoadMore(momentCommentResp);
         addComments(momentCommentResp.getList(),momentCommentResp.isHasMore(),false);
    }



    /**
     * When hasMore is true, load-more stays enabled and page advances. For example, page 0
     * returning hasMore true sets page to 1, so the next load-more asks for page 1. When it is
     * false, load-more is turned off and page keeps its value.
     */
    private void addComments(ArrayList list,boolean hasMore,boolean isRefresh) {
         if(hasMore){
             refresh_lay.setEnableLoadMore(true);
             page++;
         }else {
             refresh_lay.setEnableLoadMore(false);
         }
        if(isRefresh){
            commonAdapter.setDatas(list);
         }else {
            commonAdapter.addDatas(list);
         }


    }

    /**
     * Inserts a newly posted comment directly after the header marker, so it appears first among
     * regular comments. The loop keeps the last header's index plus one: with [top, header, ...]
     * the header is at 1, so the insert goes to 2. With no header, the index stays 0.
     */
    public void addComment(FindComment findComment){

         List<Object> datas=commonAdapter.getDatas();
        int headerIndex=0;
        for (int i = 0; i <datas.size() ; i++) {
            if(datas.get(i) instanceof CommentAllHeaderEntity){
                headerIndex=i+1;
            }
        }
        commonAdapter.addData(findComment,headerIndex);

    }

    @Override
    protected int getImplLayoutId() {
        // Supplies the layout that holds the close button, refresh layout, list and add-comment
        // view looked up in onCreate.
        return R.layout.pop_custom_bottom_popup;
    }

    @Override
    protected void onDismiss() {
    }

    @Override
    protected void onShow() {

        super.onShow();
    }




    /**
     * Declares a single callback for requesting more comments.
     */
    public interface CommentCallback {

        void getMoreCommentList();
    }



    /**
     * 获取评论列表
     */
    private void getMomentCommentList(final boolean isRefresh) {
         HashMap<String,Object> params=new HashMap<>();
         // The moment id is sent as a string here but as its raw value in momentComment.
         params.put("momentId",String.valueOf(mMomentEntity.getId()));
         // A refresh always asks for page 0, whatever page a previous load-more reached.
         if(isRefresh){
             page=0;
         }
        params.put("page",page);
        HttpUtil.getInstance().getReq(ConstantConfig.url_find_moment_comment, params, new BaseObserver<MomentCommentResp>() {
            @Override
            public void success(MomentCommentResp momentCommentResp) {
                // isRefresh is captured, so the response handling matches the kind of request made
                // even if other loads are in flight.
                if(isRefresh){
                   setComments(momentCommentResp);
                }else {
                   addComments(momentCommentResp);
                }

            }

            @Override
            public void fail(String msg) {
                // On failure the spinner is stopped and the message is toasted, while page and the
                // list stay unchanged.
                mRefreshUtils.finishRefreshOrLoadMore();
                showToastMsg(msg);
             }
        });
    }


    private void clickPrise(final FindComment comment, final int position){

        HashMap<String,Object> params=new HashMap<>();
        // The same endpoint is used to like and unlike; the response says which state the comment
        // is now in.
        params.put("id",comment.getId());

        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_comment_praise, params, new BaseObserver<CommentPriseResp>() {
            @Override
            public void success(CommentPriseResp priseResp) {
                  // The local count is moved by one in the direction of the returned state. For
                  // example, 5 likes with isPraised true becomes 6, and false becomes 4.
                  comment.setPraised(priseResp.isPraised());
                   if(priseResp.isPraised()){
                       comment.setPraisedCount(comment.getPraisedCount()+1);
                   }else {
                       comment.setPraisedCount(comment.getPraisedCount()-1);
                   }
                // Only the row bound at position is redrawn, showing the new icon and count.
                MomentCommentPopup.this.commonAdapter.notifyItemChanged(position);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }


    private void report(String commentId) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("commentId",commentId);
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_comment_report, params, new BaseObserver<Object>() {
            @Override
            public void success(Object object) {
               // A success toast is the only feedback; a failure is ignored.
               showToastMsg("举报成功");
            }
            @Override
            public void fail(String msg) {
             }
        });
    }

    private void momentComment(String commitData,final BasePopupView popupView) {
        HashMap<String,Object> params=new HashMap<>();
        // The comment targets the moment by its id.
        params.put("momentId",mMomentEntity.getId());
        params.put("comment",commitData);
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_comment, params, new BaseObserver<CommentResp>() {
            @Override
            public void success(CommentResp commentResp) {
                 // The input dialog closes before the new comment is inserted after the header.
                 popupView.dismiss();
                 addComment(commentResp.getComment());
                showToastMsg("评论成功");
            }

            @Override
            public void fail(String msg) {
                showToastMsg(msg);
            }
        });

    }

    private void replyComment(final FindComment findComment, String commitData, final BasePopupView popupView) {

        HashMap<String,Object> params=new HashMap<>();
        // A reply targets the comment's id through "targetId", not the moment id.
        params.put("targetId",findComment.getId());
        params.put("comment",commitData);
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_comment_replay, params, new BaseObserver<CommentReplyResp>() {
        @Override
        public void success(CommentReplyResp commentResp) {
            popupView.dismiss();
            showToastMsg("评论成功");
            // The reply becomes the comment's latest reply preview and its reply count goes up by
            // one, so 2 becomes 3. The whole list is then redrawn because this comment's row
            // position is not tracked here.
            findComment.setLatestReply(commentResp.getComment());
            findComment.setQuotedCount(findComment.getQuotedCount()+1);
            commonAdapter.notifyDataSetChanged();
        }

        @Override
        public void fail(String msg) {
            showToastMsg(msg);
        }
    });

    }

    /**
     * All toasts in this popup are short and use the popup's context.
     */
    private void showToastMsg(String msg){
        ToastUtils.showToastShort(getContext(),msg);
    }

    /**
     * Must be called before the popup is shown, since onCreate and each request read
     * mMomentEntity's id.
     */
    public void setMoment(MomentEntity momentEntity){
         this.mMomentEntity=momentEntity;
    }
}
