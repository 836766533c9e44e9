/*
 * Wraps one CommentReplyEntity under the field comment; getComment returns the stored reference,
 * which is null until setComment runs.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.CommentReplyEntity;
import com.cydanix.baselibrary.entity.BaseEntity;

public class CommentReplyResp extends BaseEntity {

    private CommentReplyEntity comment;

    public CommentReplyEntity getComment() {
        return comment;
    }

    public void setComment(CommentReplyEntity comment) {
        this.comment = comment;
    }

}
