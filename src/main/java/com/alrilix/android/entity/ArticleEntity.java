/*
 * Carries one article row for a list: its title, praise count and list cover, each with a plain
 * getter and setter and no checks.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：文章列表实体类
 */
public class ArticleEntity extends BaseEntity {

    private String title;
    /**
     * Primitive int, so a count that was never set reads as 0 rather than null.
     */
    private int praiseCount;
    /**
     * 列表封面
     */
    private String indexCover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getIndexCover() {
        return indexCover;
    }

    public void setIndexCover(String indexCover) {
        this.indexCover = indexCover;
    }
}
