/*
 * Turns a stream of JSON elements into one typed result: onNext keeps only the latest element, and
 * onComplete parses it as a BaseResponse envelope. Code 0 goes to success with the payload
 * converted to the subclass's type argument; code 1 opens a relogin dialog; any other code goes to
 * fail with the server message. onSubscribe stores the Disposable and, when a context is set,
 * checks the network and shows a loading dialog that onError and onComplete dismiss. Stream errors
 * get their message from NetException before reaching fail.
 */
package com.cydanix.baselibrary.http;

import android.content.Context;

import com.cydanix.baselibrary.entity.BaseResponse;
import com.cydanix.baselibrary.util.NetWorkUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.lxj.xpopup.core.BasePopupView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 返回entity时聚合使用
 *
 */
public abstract class BaseObserver<T> implements Observer<JsonElement> {
    private final static String TAG = "BaseObserver";
    protected Disposable mDisposable;
    protected Gson gson = new Gson();
    protected Context mContext;
    protected BasePopupView myDialog;
    protected boolean mLastShow = true;
    //Json解析Data
    protected JsonElement mResponse;

    public abstract void success(T t);

    public abstract void fail(String errorMsg);

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        this.mContext = context;
    }

    public BaseObserver(Context context, boolean mLastShow) {
        this.mContext = context;
        this.mLastShow = mLastShow;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.mDisposable = d;
        if (null != mContext && !NetWorkUtils.isNetworkConnected(mContext)) {
            showError("网络不可用");
            cancle();
            return;
        }
        showWaitingDialog();
    }

    @Override
    public void onNext(JsonElement response) {
        // Overwrites any earlier element, so when several elements are emitted only the last one
        // is parsed.
        this.mResponse = response;
    }

    @Override
    public void onError(Throwable e) {
        hintWaitingDialog();
        showError(new NetException(e).getErrorMsg());
    }

    @Override
    public void onComplete() {
        hintWaitingDialog();
        // A stream that completed without any onNext ends here.
        if (mResponse == null) {
            showError("请求数据错误");
            return;
        }

        BaseResponse baseResponse = gson.fromJson(mResponse, BaseResponse.class);
        if (baseResponse.getCode() != 0) {
            // Code 1 only shows the relogin dialog; neither success nor fail is called.
            if (1 == baseResponse.getCode()) {
                reLogin();
            } else {
                showError(baseResponse.getMessage());
            }
            return;
        }
        try {
            // The type argument is read from the concrete class's direct superclass, so it must
            // extend BaseObserver or BaseDataObserver with an argument, e.g. new
            // BaseDataObserver<User>(ctx){...}. A raw subclass makes this cast throw
            // ClassCastException, which the catch below does not cover.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if (null != type) {
                // getData lets subclasses choose which part of the response is converted; both
                // shown implementations return the envelope's data field.
                success(gson.fromJson(getData(mResponse, baseResponse), type));
            } else {
                success(null);
            }
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
            // Only malformed payload JSON is caught here; the message reaches fail through
            // showError.
            showError("解析数据错误！");
        }
    }

    private void showError(String errorMsg) {
        if (null != mContext && mLastShow) {
            DialogUtils.getInstance(mContext).setTitle("温馨提示").setContent(errorMsg)
                    .setComfirmListener("确定", (view) -> {
                        view.dismiss();
                    }).bulid().showCenterDialog();
        }
        fail(errorMsg);
    }

    private void reLogin() {
        if (null != mContext && mLastShow) {
            DialogUtils.getInstance(mContext).setTitle("温馨提示").setContent("重新登录")
                    .setComfirmListener("确定", (view) -> {
                        view.dismiss();
                    }).bulid().showCenterDialog();
        }
    }

    //取消Http
    public void cancle() {
        mDisposable.dispose();
    }

    private void showWaitingDialog() {
        if (null == mContext) {
            return;
        }
        myDialog = DialogUtils.getInstance(mContext).setTitle("加载中").setCanDismiss(false).bulid().showLoadingDialog();
    }

    public void hintWaitingDialog() {
        if (null != myDialog) {
            myDialog.dismiss();
        }
    }


    /**
     * Returns the first type argument of the direct superclass when it is parameterized, otherwise
     * null. The unchecked cast assumes that argument is a plain Class and not a nested generic
     * such as List<User>.
     */
    public Class<T> getEntityClass() {

        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type trueType = ((ParameterizedType) type).getActualTypeArguments()[0];
            return (Class<T>) trueType;
        }
        return null;
    }

    /**
     * Default payload hook used by onComplete; nResponse is the raw element, available to
     * overrides that need fields outside data.
     */
    public JsonElement getData(JsonElement nResponse, BaseResponse baseResponse) {
        return baseResponse.getData();
    }

}
