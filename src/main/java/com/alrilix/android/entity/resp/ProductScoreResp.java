package com.alrilix.android.entity.resp;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * The product's average score (out of 10) and number of raters after the user's score is saved.
 */
public class ProductScoreResp extends BaseEntity {

    private float score;
    private int scoreCount;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }
}
