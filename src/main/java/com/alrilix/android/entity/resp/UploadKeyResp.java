/*
 * Carries a list of UploadKeyEntity items under uploadUrls; the getter returns that same
 * ArrayList, and the field is null until setUploadUrls assigns it.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.UploadKeyEntity;
import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

public class UploadKeyResp extends BaseEntity {
    private ArrayList<UploadKeyEntity> uploadUrls;

    public ArrayList<UploadKeyEntity> getUploadUrls() {
        return uploadUrls;
    }

    public void setUploadUrls(ArrayList<UploadKeyEntity> uploadUrls) {
        this.uploadUrls = uploadUrls;
    }
}
