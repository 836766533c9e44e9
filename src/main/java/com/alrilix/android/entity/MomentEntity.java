/*
 * Holds one feed post (a moment) and binds it into a list row itself, so the row's clicks call
 * back into this same object. An adapter calls one of the two convert overloads on each bind. They
 * store the adapter, context and position in transient fields and then fill the views, and every
 * later action reads those fields, so convert must run before any click can be handled. Praising
 * the post or its top comment, sharing, commenting, reporting and blocking each send one HTTP
 * request keyed by the post id. On success they update local fields and ask the adapter to rebind
 * or remove the row. Praising, commenting and reporting open the login screen instead when no user
 * is logged in.
 */
package com.alrilix.android.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.resp.CommentPriseResp;
import com.alrilix.android.entity.resp.MomentPriseResp;
import com.alrilix.android.entity.resp.ProductShareResp;
import com.alrilix.android.util.AuthUtils;
import com.alrilix.android.util.DataStorageUtils;
import com.alrilix.android.util.ShareUtils;
import com.alrilix.android.widget.CommentPopup;
import com.alrilix.android.widget.MomentCommentPopup;
import com.box.emoji.utli.emoji.BaseEmojiEditView;
import com.box.emoji.utli.emoji.OnEmojiViewListener;
import com.box.emoji.utli.emoji.SmileyParser;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.entity.BaseEntity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.util.ToastUtils;
import com.cydanix.baselibrary.util.dialog.DialogConvert;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.cydanix.baselibrary.util.dialog.listener.DialogOnlyComfirmListener;
import com.cydanix.baselibrary.widget.banner.BannerView;
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The non-transient fields carry the post data; the transient ones hold the binding context of the
 * row currently showing this item.
 */
public class MomentEntity extends BaseEntity {
    /**
     * Post id. Every request built below sends it as momentId, except the top-comment praise,
     * which sends the comment's own id.
     */
    private int id;
    /**
     * 用户id
     */
    private int userId;
    /**
     * 用户昵称
     */
    private String nickName;

    /**
     * 用户头像
     */
    private String header;

    /**
     * 正文
     */
    private String content;

    /**
     * 点赞数
     */
    private int praisedCount;

    /**
     * 评论数
     */
    private int commentCount;

    /**
     * 关联收集id
     */
    private int itemId;
    /**
     * 关联收集名称
     **/
    private String itemName;
    /**
     * 品牌id
     */
    private int brandId;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 系列id
     */
    private int seriesId;

    /**
     * 系列名称
     */

    private String seriesName;

    /**
     * 发布时间
     */
    private String created;

    /**
     * The single comment shown under the post; null hides the comment block. Comment praise
     * changes this object in place before the row is rebound.
     */
    private FindComment topComment;
    /**
     * 点赞状态
     */
    private boolean praised;


    /**
     * Images of the post in banner order. The first entry's ratio sets the banner height, and a
     * null or empty list hides the image area.
     */
    private ArrayList<MediaEntity> mediaList;
    /**
     * From here on the fields are transient and hold binding and UI state, so serializers that
     * honor the modifier leave them out.
     */
    transient int page = 0;
    /**
     * Adapter position from the latest convert call. Blocking removes this index, so it must still
     * match the row when the response arrives.
     */
    transient int mPosition = 0;
    transient MomentCommentPopup mCommentPopup;
    transient CommentPopup mReplyCommentPopup;
    /**
     * Rebuilt with the bound context on every convert call and read only by momentShare.
     */
    transient ShareUtils mShareUtils;
    transient Context mContext;
    /**
     * Either an RvBaseAdapter or an RvManyLayoutAdapter, depending on which convert overload ran;
     * momentShield casts back on that basis.
     */
    transient RecyclerView.Adapter mAdapter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(int praisedCount) {
        this.praisedCount = praisedCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public FindComment getTopComment() {
        return topComment;
    }

    public void setTopComment(FindComment topComment) {
        this.topComment = topComment;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public ArrayList<MediaEntity> getMediaList() {
        return mediaList;
    }

    public void setMediaList(ArrayList<MediaEntity> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * Called when an RvBaseAdapter binds this item. It records the adapter, context and position
     * before viewHandle runs, so the click paths that viewHandle wires can reach them.
     */
    public void convert(RvBaseAdapter adapter, RvBaseHolder holder, int position, Context context) {
        mAdapter = adapter;
        mContext = context;
        mPosition = position;
        mShareUtils = new ShareUtils(context);
        viewHandle(holder, position, context);
    }

    /**
     * Same as the overload above but for multi-layout adapters. The two differ only in the
     * declared adapter type, which momentShield later tells apart with instanceof.
     */
    public void convert(RvManyLayoutAdapter adapter, RvBaseHolder holder, int position, Context context) {
        mAdapter = adapter;
        mContext = context;
        mPosition = position;
        mShareUtils = new ShareUtils(context);
        viewHandle(holder, position, context);
    }

    /**
     * Fills one row from the current fields and registers every click listener again. A rebind
     * after notifyItemChanged runs this again, and each visibility and icon is set in both
     * branches, so a recycled row keeps nothing from its earlier item.
     */
    private void viewHandle(RvBaseHolder holder, int position, Context context) {
        ImageView ivUserAvater = holder.getView(R.id.iv_user_avater);
        ImageView ivFindPrise = holder.getView(R.id.iv_find_prise);
        ImageView ivFindShare = holder.getView(R.id.iv_find_share);
        View rlMomentImgsContainer = holder.getView(R.id.rl_moment_imgs_container);
        TextView tvIndicator = holder.getView(R.id.tv_banner_indicator);
        TextView tvIndicatorSize = holder.getView(R.id.tv_banner_indicator_size);
        BannerView bvMomentImgs = holder.getView(R.id.bv_moment_imgs);
        ImageView ivCommentAvatar = holder.getView(R.id.iv_commet_avater);
        ImageView ivCommentPrise = holder.getView(R.id.iv_comment_prise);
        ImageView ivMomentReport = holder.getView(R.id.iv_moment_report);
        holder.setText(R.id.tv_user_name, getNickName());
        // The raw created string is passed through DateUtils.formatDateGap with the argument 2
        // instead of being shown directly.
        holder.setText(R.id.tv_publish_time, DateUtils.formatDateGap(getCreated(), 2));
        holder.setText(R.id.tv_find_desc, getContent());
        holder.setText(R.id.tv_series_name, getSeriesName());
        holder.setText(R.id.tv_brand_name, getBrandName());
        holder.setText(R.id.tv_find_prise_count, getPraisedCount() + "");
        TextView tvCommitDesc = holder.getView(R.id.tv_commit_desc);
        FindComment topComment = getTopComment();
        if (null != topComment) {
            holder.getView(R.id.rl_top_comment).setVisibility(View.VISIBLE);
            // A full-width colon follows the nickname. The comment text is set through the
            // SmileyParser singleton rather than holder.setText.
            holder.setText(R.id.tv_commit_user, topComment.getNickName() + "：");
            SmileyParser.getInstance().setText(tvCommitDesc, topComment.getComment());
            // The icon follows the top comment's own praised flag, which commenClickPrise updates.
            if (topComment.isPraised()) {
                ivCommentPrise.setImageResource(R.mipmap.icon_moment_parise_checked);
            } else {
                ivCommentPrise.setImageResource(R.mipmap.icon_moment_parise_uncheck);
            }
        } else {
            holder.getView(R.id.rl_top_comment).setVisibility(View.GONE);
        }
        // Zero or fewer comments hides the counter; otherwise it reads 共N条评论, e.g. 12 gives
        // 共12条评论. The counter also opens the comment list, so hiding it removes that entry point.
        if (getCommentCount() > 0) {
            holder.getView(R.id.tv_commit_count).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_commit_count, "共" + getCommentCount() + "条评论");
        } else {
            holder.getView(R.id.tv_commit_count).setVisibility(View.GONE);
        }

        if (isPraised()) {
            ivFindPrise.setImageResource(R.mipmap.icon_moment_parise_checked);
        } else {
            ivFindPrise.setImageResource(R.mipmap.icon_moment_parise_uncheck);
        }
        //设置动态图片
        if (null != getMediaList() && getMediaList().size() != 0) {
            // The indicator starts at 1 of N, e.g. 1 and /3 for three images. itemIndicator later
            // adds 1 to the banner's zero-based index.
            rlMomentImgsContainer.setVisibility(View.VISIBLE);
            tvIndicator.setText("1");
            tvIndicatorSize.setText("/" + getMediaList().size());
            // This callback drives the banner: getView loads each image centered, itemClick opens
            // a full-screen pager at the tapped index, and itemIndicator updates the counter.
            bvMomentImgs.setItemCallBack(new BannerView.BannerCallBack<MediaEntity>() {
                @Override
                public void getView(ImageView imageView, MediaEntity item) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    GlideImageLoadUtils.loadImage(imageView, item.getUrl());
                }

                @Override
                public void itemClick(MediaEntity item, int position) {
                    // The preview opens on the banner's own data at the clicked index with
                    // deletion disabled. The cast requires the bound context to be a
                    // FragmentActivity; otherwise it throws ClassCastException.
                    PhotoPagerDialog.getInstance(bvMomentImgs.getDatas(), position, new PhotoPagerCallback<MediaEntity>() {
                        @Override
                        public String getImagePath(MediaEntity data) {
                            return data.getUrl();
                        }

                        @Override
                        public void removeImage(int position) {

                        }
                    }).canDelete(false).show(((FragmentActivity) context).getSupportFragmentManager());
                }

                @Override
                public void itemIndicator(int index, int total) {
                    // index is zero-based, so the second image shows 2.
                    tvIndicator.setText(String.valueOf(index + 1));
                }

                @Override
                public void showItem(TextView tvContent, TextView tvTitle, MediaEntity data) {

                }
            });
            // The ratio comes from the first image's getRatio and is bounded to 0.7511211 through
            // 1.8206521. The first test raises anything below the lower bound, including zero or
            // negative values, and the second lowers anything above the upper bound.
            double ratio = 0;
            if (getMediaList().size() > 0) {
                ratio = getMediaList().get(0).getRatio();
                //限制首图宽高比范围
                if (ratio < 1F && ratio < 0.7511211F) {
                    ratio = 0.7511211F;
                }
                if (ratio > 1F && ratio > 1.8206521F) {
                    ratio = 1.8206521F;
                }
            }
            if (ratio > 0) {
                // The height is the dp750_654 dimension divided by the ratio, so a wider first
                // image gives a shorter banner. If that dimension resolved to 600 px, a ratio of
                // 2.0 clamps to 1.8206521 and gives (int) 329.55 = 329, while a ratio of 0.5 is
                // raised to 0.7511211 and gives 798.
                rlMomentImgsContainer.getLayoutParams().height = (int) (mContext.getResources().getDimensionPixelOffset(R.dimen.dp750_654) / ratio);
                bvMomentImgs.setImgUrlData(getMediaList());
            }
        } else {
            rlMomentImgsContainer.setVisibility(View.GONE);
        }

        GlideImageLoadUtils.loadAvatar(ivUserAvater, getHeader());

        // The comment-entry avatar shows the logged-in user, not the post author. With no stored
        // user info, an empty path is passed instead.
        if (null == DataStorageUtils.getUserInfo()) {
            GlideImageLoadUtils.loadImage(ivCommentAvatar, "");
        } else {
            GlideImageLoadUtils.loadImage(ivCommentAvatar, DataStorageUtils.getUserInfo().getHeader());
        }

        // Listeners capture the bind-time position, so a praise or comment praise rebinds the
        // index the row had when it was last bound.
        ivFindPrise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                momentPraise(position);
            }
        });

        // Sharing skips the login check.
        ivFindShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                momentShare();
            }
        });

        // Each quick-emoji button opens the comment dialog with its code prefilled. The plain
        // comment button and the comment row pass an empty string, which leaves the input blank.
        holder.getView(R.id.iv_emoji_chi).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCommitBottomPop("[痴]");
            }
        });
        holder.getView(R.id.iv_emoji_nu).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCommitBottomPop("[怒]");
            }
        });
        holder.getView(R.id.iv_emoji_han).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCommitBottomPop("[汗]");
            }
        });
        holder.getView(R.id.iv_emoji_comment).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCommitBottomPop("");
            }
        });
        // Opens the full comment list popup for this post; login is required there.
        holder.getView(R.id.tv_commit_count).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showBottomCommentPop();
            }
        });
        //评论相关点赞
        ivCommentPrise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // getTopComment is read at click time, so the comment praised is whatever the
                // field holds at that moment.
                commenClickPrise(getTopComment(), position);
            }
        });

        ivMomentReport.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens a sheet offering report, block and cancel.
                reportMoment();
            }
        });

        holder.getView(R.id.rl_comment).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCommitBottomPop("");
            }
        });

        holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
    }

    /**
     * Toggles the post's praise on the server and mirrors the reply locally. The response's
     * praised flag is adopted and the locally held count moves by one in that direction, e.g. 5
     * becomes 6 with the animation or 4 without it. The row is then rebound so the icon and count
     * refresh.
     */
    private void momentPraise(int postion) {
        if (!DataStorageUtils.isHaveLogin()) {
            AuthUtils.startLoginView(mContext);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("momentId", getId());
        HttpUtil.getInstance().postReq(ConstantConfig.url_find_moment_praise, map, new BaseObserver<MomentPriseResp>() {
            @Override
            public void success(MomentPriseResp data) {
                setPraised(data.isPraised());
                int priseCount = getPraisedCount();
                if (data.isPraised()) {
                    priseCount++;
                    setPraisedCount(priseCount);
                    showPraiseAnim();
                } else {
                    priseCount--;
                    setPraisedCount(priseCount);
                }
                mAdapter.notifyItemChanged(postion);
            }

            // Failures change nothing and show no message; the other requests in this class behave
            // the same way.
            @Override
            public void fail(String error) {

            }
        });
    }

    /**
     * Sent as a GET, unlike the other actions, which POST. The response goes straight to
     * shareSmallProject on the ShareUtils built during convert.
     */
    private void momentShare() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("momentId", getId());
        HttpUtil.getInstance().getReq(ConstantConfig.url_moment_share_path, map, new BaseObserver<ProductShareResp>() {
            @Override
            public void success(ProductShareResp data) {
                mShareUtils.shareSmallProject(data);
            }

            @Override
            public void fail(String error) {

            }
        });
    }


    /**
     * 显示点赞动画
     */
    private void showPraiseAnim() {
        // Shows dialog_praise_anim_lay through the auto-dismissing dialog. Both callbacks are
        // empty, so the dialog only displays the layout and closes by itself.
        DialogUtils.getInstance(mContext).setLayoutId(R.layout.dialog_praise_anim_lay, new DialogConvert() {
            @Override
            public void convertView(ViewHolder holder, final BasePopupView popupView) {

            }
        }).bulid().showAutoDismissCustomDialog(new DialogOnlyComfirmListener() {
            @Override
            public void comfirm() {

            }
        });
    }

    /**
     * Same toggle as momentPraise but for a comment. It sends the comment's id, updates that
     * FindComment in place (e.g. a count of 3 becomes 4 or 2) and rebinds this post's row so the
     * comment icon refreshes. entity must be non-null, because its id is read before the request.
     */
    private void commenClickPrise(FindComment entity, int position) {
        if (!DataStorageUtils.isHaveLogin()) {
            AuthUtils.startLoginView(mContext);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", entity.getId());
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_comment_praise, map, new BaseObserver<CommentPriseResp>() {
            @Override
            public void success(CommentPriseResp data) {
                entity.setPraised(data.isPraised());
                if (data.isPraised()) {
                    entity.setPraisedCount(entity.getPraisedCount() + 1);
                } else {
                    entity.setPraisedCount(entity.getPraisedCount() - 1);
                }
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void fail(String error) {

            }
        });
    }

    private void showBottomCommentPop(String emoji) {
        //底部弹窗
        mCommentPopup = new MomentCommentPopup(mContext, emoji);
        mCommentPopup.setMoment(MomentEntity.this);
        new XPopup.Builder(mContext).hasShadowBg(true).moveUpToKeyboard(false).asCustom(mCommentPopup).show();
    }


    /**
     * Needs login. Each open builds a fresh MomentCommentPopup for this post, replacing the stored
     * reference, and shows it with a shadow background and no shift for the keyboard.
     */
    private void showBottomCommentPop() {
        if (!DataStorageUtils.isHaveLogin()) {
            AuthUtils.startLoginView(mContext);
            return;
        }
        //底部弹窗
        mCommentPopup = new MomentCommentPopup(mContext);
        mCommentPopup.setMoment(MomentEntity.this);
        new XPopup.Builder(mContext).hasShadowBg(true).moveUpToKeyboard(false).asCustom(mCommentPopup).show();
    }

    /**
     * Needs login. The comment input dialog moves up with the soft keyboard and opens it
     * automatically; defaultEmjio becomes the default text only when it is non-empty.
     */
    private void showCommitBottomPop(String defaultEmjio) {
        if (!DataStorageUtils.isHaveLogin()) {
            AuthUtils.startLoginView(mContext);
            return;
        }
        DialogUtils.getInstance(mContext)
                .setMoveUpToKeyboard(true)
                .setAutoOpenSoftInput(true)
                .setLayoutId(R.layout.dialog_bottom_mement_commit_lay, new DialogConvert() {
                    @Override
                    public void convertView(ViewHolder holder, BasePopupView popupView) {
                        BaseEmojiEditView emojiEditView = holder.getView(R.id.bee_commit_input);
                        if (!TextUtils.isEmpty(defaultEmjio)) {
                            emojiEditView.setDefaultText(defaultEmjio);
                        }
                        //使用保存的软键盘高度
                        emojiEditView.setKeyBroadHeight(DataStorageUtils.getIntValue("softKeyHeight", 0));
                        // The keyboard height read above defaults to 0 when softKeyHeight was
                        // never saved. The input's setText callback submits the text, and the
                        // popup is passed along so momentComment can close it on success.
                        emojiEditView.setOnEmojiListener(new OnEmojiViewListener() {
                            @Override
                            public void setText(String commitText) {
                                momentComment(commitText, popupView);
                            }
                        });
                    }
                }).bulid().showBottomCustomDialog();
    }

    /**
     * Posts the comment with momentId. On success it closes the dialog and shows a toast; on
     * failure the dialog stays open with its text. commentCount and topComment are not changed
     * here, so the row's counter keeps its value.
     */
    private void momentComment(String commitText, BasePopupView popupView) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("momentId", getId());
        map.put("comment", commitText);
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_comment, map, new BaseObserver<Object>() {
            @Override
            public void success(Object data) {
                popupView.dismiss();
                showToastMsg("评论成功");
            }

            @Override
            public void fail(String error) {

            }
        });
    }

    /**
     * Needs login. Shows a bottom sheet whose report and block actions each dismiss the sheet
     * before sending their request.
     */
    private void reportMoment() {
        if (!DataStorageUtils.isHaveLogin()) {
            AuthUtils.startLoginView(mContext);
            return;
        }
        DialogUtils.getInstance(mContext).setLayoutId(R.layout.dialog_bottom_report_lay, new DialogConvert() {
            @Override
            public void convertView(ViewHolder holder, final BasePopupView popupView) {
                holder.getView(R.id.tv_report).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        popupView.dismiss();
                        report();
                    }
                });
                // The block option is made visible here before its listener is set.
                holder.getView(R.id.tv_shield).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_shield).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        popupView.dismiss();
                        momentShield();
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
     * 举报
     */
    private void report() {
        // Posts momentId to the report endpoint. Success only shows a toast and leaves the row in
        // place.
        HashMap<String, Object> map = new HashMap<>();
        map.put("momentId", getId());
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_report, map, new BaseObserver<Object>() {
            @Override
            public void success(Object data) {
                showToastMsg("举报成功");
            }

            @Override
            public void fail(String error) {

            }
        });
    }

    /**
     * 屏蔽
     */
    private void momentShield() {
        // On success the row at mPosition, the index recorded by the latest convert, is removed
        // from the adapter; with no adapter set, only the toast appears. Anything that is not an
        // RvBaseAdapter is cast to RvManyLayoutAdapter, which holds because convert only stores
        // those two types.
        HashMap<String, Object> map = new HashMap<>();
        map.put("momentId", getId());
        HttpUtil.getInstance().postReq(ConstantConfig.url_moment_block, map, new BaseObserver<Object>() {
            @Override
            public void success(Object data) {
                if (null != mAdapter) {
                    if (mAdapter instanceof RvBaseAdapter) {
                        ((RvBaseAdapter) mAdapter).removeData(mPosition);
                    } else {
                        ((RvManyLayoutAdapter) mAdapter).removeData(mPosition);
                    }
                }
                showToastMsg("屏蔽成功");
            }

            @Override
            public void fail(String error) {

            }
        });
    }

    /**
     * Shows a short toast on the bound context, so convert must have set mContext first.
     */
    private void showToastMsg(String msg) {
        ToastUtils.showToastShort(mContext, msg);
    }
}
