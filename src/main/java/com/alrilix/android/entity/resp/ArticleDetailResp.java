/*
 * Wraps a single ArticleDetailEntity; getArticle returns the stored reference as is, which is null
 * until setArticle is called.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.ArticleDetailEntity;
import com.cydanix.baselibrary.entity.BaseEntity;

public class ArticleDetailResp extends BaseEntity {

    /**
     * 文章详情
     */
    private ArticleDetailEntity article;

    public ArticleDetailEntity getArticle() {
        return article;
    }

    public void setArticle(ArticleDetailEntity article) {
        this.article = article;
    }
}
