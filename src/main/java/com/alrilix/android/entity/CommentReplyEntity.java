/*
 * Holds one reply under a comment: the replier's nickname and avatar, the text, the time, the
 * praise state and the nickname being replied to. checked is the only transient field, so Java
 * serialization leaves it out, and it is false again in any copy rebuilt that way.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：评论的回复实体类，replyUserNickName 是被回复人的昵称
 */
public class CommentReplyEntity extends BaseEntity {

    private int id;
    private String nickName;
    private String header;
    private String comment;
    /**
     * Kept as the raw string that was set; no date parsing is done here.
     */
    private String created;
    /**
     * The count and the praised flag are independent fields, and nothing here keeps them in step
     * when one of them changes.
     */
    private int praisedCount;
    private boolean praised;
    private String replyUserNickName;
    /**
     * 是否被选中为要回复的对象，只在本地使用
     */
    private transient boolean checked;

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

    public String getReplyUserNickName() {
        return replyUserNickName;
    }

    public void setReplyUserNickName(String replyUserNickName) {
        this.replyUserNickName = replyUserNickName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
