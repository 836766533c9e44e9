/*
 * Wraps one FindComment; getComment hands back the same reference setComment stored, or null if
 * none was set.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.FindComment;
import com.cydanix.baselibrary.entity.BaseEntity;

public class CommentResp extends BaseEntity {

    private FindComment comment;

    public FindComment getComment() {
        return comment;
    }

    public void setComment(FindComment comment) {
        this.comment = comment;
    }

}
