/*
 * Adds a list of ArticleEntity items to BasePageEntity; getArticleList returns the stored
 * ArrayList itself, and the field stays null until setArticleList runs.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.ArticleEntity;
import com.alrilix.android.entity.BasePageEntity;

import java.util.ArrayList;

public class MyPraiseResp extends BasePageEntity {

    private ArrayList<ArticleEntity> articleList;

    public ArrayList<ArticleEntity> getArticleList() {
        return articleList;
    }

    public void setArticleList(ArrayList<ArticleEntity> articleList) {
        this.articleList = articleList;
    }
}
