/*
 * Holds the current user's nickname, avatar and four counts for the profile page, each with plain
 * accessors. The counts are primitive ints, so any count that was not set reads as 0 rather than
 * null, and none of them is derived or checked here.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：我的页面的用户信息和统计数
 */
public class UserCountEntity extends BaseEntity {

    private String nickName;
    private String header;
    /**
     * Each count is stored on its own, and nothing here updates them together.
     */
    private int myMomentCount;
    private int myWantCount;
    private int myOwnedCount;
    private int myPraiseCount;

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

    public int getMyMomentCount() {
        return myMomentCount;
    }

    public void setMyMomentCount(int myMomentCount) {
        this.myMomentCount = myMomentCount;
    }

    public int getMyWantCount() {
        return myWantCount;
    }

    public void setMyWantCount(int myWantCount) {
        this.myWantCount = myWantCount;
    }

    public int getMyOwnedCount() {
        return myOwnedCount;
    }

    public void setMyOwnedCount(int myOwnedCount) {
        this.myOwnedCount = myOwnedCount;
    }

    public int getMyPraiseCount() {
        return myPraiseCount;
    }

    public void setMyPraiseCount(int myPraiseCount) {
        this.myPraiseCount = myPraiseCount;
    }
}
