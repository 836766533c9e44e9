/*
 * Pairs a list of CommentReplyEntity items with one FindComment, on top of whatever BasePageEntity
 * supplies; getList returns the stored ArrayList itself, so a caller's edits show in this object.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.BasePageEntity;
import com.alrilix.android.entity.CommentReplyEntity;
import com.alrilix.android.entity.FindComment;

import java.util.ArrayList;

public class CommentReplyListResp extends BasePageEntity {

    private ArrayList<CommentReplyEntity> list;
    /**
     * A single comment held apart from the reply list; null until setComment is called.
     */
    private FindComment comment;

    public ArrayList<CommentReplyEntity> getList() {
        return list;
    }

    public void setList(ArrayList<CommentReplyEntity> list) {
        this.list = list;
    }

    public FindComment getComment() {
        return comment;
    }

    public void setComment(FindComment comment) {
        this.comment = comment;
    }
}
