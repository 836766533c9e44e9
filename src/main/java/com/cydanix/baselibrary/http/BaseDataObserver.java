/*
 * A thin BaseObserver subclass that only adds constructors setting the context and the dialog
 * flag, and overrides the payload hook to return the data field of the parsed envelope, as the
 * base class also does.
 */
package com.cydanix.baselibrary.http;

import android.content.Context;

import com.cydanix.baselibrary.entity.BaseResponse;
import com.google.gson.JsonElement;

public abstract class BaseDataObserver<T> extends BaseObserver<T> {

    private final static String TAG = "BaseDataObserver";

    public BaseDataObserver() {
    }

    public BaseDataObserver(Context context) {
        this.mContext = context;
    }

    public BaseDataObserver(Context context, boolean mLastShow) {
        this.mContext = context;
        this.mLastShow = mLastShow;
    }

    @Override
    public JsonElement getData(JsonElement mResponse, BaseResponse baseResponse) {
        return baseResponse.getData();
    }

}
