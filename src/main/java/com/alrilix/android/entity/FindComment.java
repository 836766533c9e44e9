/*
 * Holds one comment on a moment: its author, text, time and praise state, a reply count and one
 * embedded reply object. latestReply is a nested CommentReplyEntity, so one comment carries at
 * most one reply, while CommentReplyListResp pairs a comment with a whole page of
 * CommentReplyEntity objects. topComment is transient, so Java serialization skips it and it
 * starts out false.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：动态的评论实体类
 */
public class FindComment extends BaseEntity {

    private int id;
    private String nickName;
    private String header;
    /**
     * 评论内容
     */
    private String comment;
    private String created;
    private int praisedCount;
    private boolean praised;
    /**
     * 回复数
     */
    private int quotedCount;
    /**
     * 最新一条回复
     */
    private CommentReplyEntity latestReply;
    /**
     * 是否是置顶评论，由列表在本地标记，不来自接口
     */
    private transient boolean topComment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(int praisedCount) {
        this.praisedCount = praisedCount;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public int getQuotedCount() {
        return quotedCount;
    }

    public void setQuotedCount(int quotedCount) {
        this.quotedCount = quotedCount;
    }

    public CommentReplyEntity getLatestReply() {
        return latestReply;
    }

    public void setLatestReply(CommentReplyEntity latestReply) {
        this.latestReply = latestReply;
    }

    public boolean isTopComment() {
        return topComment;
    }

    public void setTopComment(boolean topComment) {
        this.topComment = topComment;
    }
}
