/*
 * Only a JSONObject response reaches doComplete; any other response type, errors and cancels are
 * dropped unless a subclass overrides them.
 */
package com.cydanix.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ SDK 回调的默认实现：成功时把返回的 JSON 交给 doComplete，其余不处理，子类按需覆盖
 */
public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject) {
            doComplete((JSONObject) response);
        }
    }

    protected void doComplete(JSONObject values) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
