/*
 * Adds to BasePageEntity a list of FindComment items plus one separate FindComment held as the top
 * comment.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.BasePageEntity;
import com.alrilix.android.entity.FindComment;

import java.util.ArrayList;

public class MomentCommentResp extends BasePageEntity {

    private ArrayList<FindComment> list;
    /**
     * 置顶评论
     */
    private FindComment topComment;

    public ArrayList<FindComment> getList() {
        return list;
    }

    public void setList(ArrayList<FindComment> list) {
        this.list = list;
    }

    public FindComment getTopComment() {
        return topComment;
    }

    public void setTopComment(FindComment topComment) {
        this.topComment = topComment;
    }
}
