/*
 * Holds two independent flags, want and owned, both false by default; each has its own getter and
 * setter, and setting one leaves the other as it was.
 */
package com.alrilix.android.entity.resp;

import com.cydanix.baselibrary.entity.BaseEntity;

public class ProductPriseResp extends BaseEntity {

    private boolean isWant;
    private boolean isOwned;

    public boolean isWant() {
        return isWant;
    }

    public void setWant(boolean want) {
        isWant = want;
    }

    public boolean isOwned() {
        return isOwned;
    }

    public void setOwned(boolean owned) {
        isOwned = owned;
    }
}
