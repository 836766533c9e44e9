/*
 * Holds an article's detail data, at present only the cover image address, with a plain getter and
 * setter and no checks.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：文章详情实体类，detailCover 是详情页顶部的封面图
 */
public class ArticleDetailEntity extends BaseEntity {

    private String detailCover;

    public String getDetailCover() {
        return detailCover;
    }

    public void setDetailCover(String detailCover) {
        this.detailCover = detailCover;
    }
}
