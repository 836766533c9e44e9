/*
 * Adds a list of MomentEntity items to BasePageEntity; getList exposes the stored ArrayList
 * directly, so a caller's edits change this object.
 */
package com.alrilix.android.entity.resp;

import com.alrilix.android.entity.BasePageEntity;
import com.alrilix.android.entity.MomentEntity;

import java.util.ArrayList;

public class MomentListResp extends BasePageEntity {


    private ArrayList<MomentEntity> list;

    public ArrayList<MomentEntity> getList() {
        return list;
    }

    public void setList(ArrayList<MomentEntity> list) {
        this.list = list;
    }

}
