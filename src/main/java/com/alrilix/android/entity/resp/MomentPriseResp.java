/*
 * Holds one praised flag, false until setPraised assigns it, shaped like the comment praise type.
 */
package com.alrilix.android.entity.resp;

import com.cydanix.baselibrary.entity.BaseEntity;

public class MomentPriseResp extends BaseEntity {


    private boolean isPraised;

    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }
}
