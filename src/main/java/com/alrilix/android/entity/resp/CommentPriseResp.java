/*
 * Holds one praised flag that defaults to false and changes only through setPraised.
 */
package com.alrilix.android.entity.resp;

import com.cydanix.baselibrary.entity.BaseEntity;

public class CommentPriseResp extends BaseEntity {


    private boolean isPraised;

    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }
}
