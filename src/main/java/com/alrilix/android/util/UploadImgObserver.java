/*
 * RxJava observer for an upload call that yields an OkHttp ResponseBody, showing dialogs through a
 * Context when one is given. onSubscribe stores the Disposable, checks connectivity, and then
 * either shows an error and disposes or opens a loading dialog. onError and onComplete close that
 * dialog and end in fail or success, which subclasses implement. onNext does not read the body,
 * and success is always called with null. Without a Context no dialogs appear, but fail and
 * success still run.
 */
package com.alrilix.android.util;

import android.content.Context;

import com.cydanix.baselibrary.entity.BaseResponse;
import com.cydanix.baselibrary.http.NetException;
import com.cydanix.baselibrary.util.NetWorkUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lxj.xpopup.core.BasePopupView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class UploadImgObserver<T> implements Observer<ResponseBody> {
    private static final String TAG = "BaseObserver";
    protected Context mContext;
    protected BasePopupView myDialog;
    protected Disposable mDisposable;

    protected Gson            gson       = new Gson();
    /**
     * When false, error dialogs are suppressed, but fail is still called.
     */
    protected boolean         mLastShow  = true;

    public UploadImgObserver(){

    }

    public UploadImgObserver(Context context){
        mContext = context;
    }

    public UploadImgObserver(Context context, boolean lastShow){
        mContext = context;
        mLastShow = lastShow;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        mDisposable = disposable;
        // Connectivity is only checked when a Context is present; with none, the code goes
        // straight to showWaitingDialog, which then returns at once.
        if (mContext!=null && !NetWorkUtils.isNetworkConnected(mContext)) {
            showError("网络不可用");
            cancle();
            return;
        }
        showWaitingDialog();
    }

    @Override
    public void onNext(ResponseBody value) {
    }

    @Override
    public void onError(Throwable e) {
        hintWaitingDialog();
        // NetException turns the throwable into the message that is shown to the user and passed
        // to fail.
        NetException netException = new NetException(e);
        showError(netException.getErrorMsg());
    }

    @Override
    public void onComplete() {
        hintWaitingDialog();
        success(null);
    }

    /**
     * 失败后具体操作在具体的业务接口中实现
     *
     * @param value
     */
    public abstract void fail(String value);

    /**
     * 成功后具体操作在具体的业务接口中实现
     */
    public abstract void success(T value);

    private void showError(String msg) {
        if(mContext!=null && mLastShow){
            DialogUtils.getInstance(mContext).setTitle("温馨提示")
                    .setContent(msg)
                    .setComfirmListener("确定", (popup)->{
                        popup.dismiss();
                    }).bulid().showCenterDialog();
        }
        // fail runs whether or not a dialog was shown.
        fail(msg);
    }

    private void reLogin() {
        if(mContext!=null && mLastShow) {
            DialogUtils.getInstance(mContext).setTitle("温馨提示")
                    .setContent("重新登录")
                    .setComfirmListener("确定", (popup)->{
                        popup.dismiss();
                    }).bulid().showCenterDialog();
        }
    }

    /**
     * Needs onSubscribe to have run first, since mDisposable is only set there.
     */
    public void cancle(){
        mDisposable.dispose();
    }

    private void showWaitingDialog() {
        if(mContext==null) return;
        myDialog = DialogUtils.getInstance(mContext).setTitle("加载中")
                                            .setCanDismiss(false).bulid().showLoadingDialog();
    }

    public void hintWaitingDialog() {
        if(myDialog!=null) myDialog.dismiss();
    }


    public Class<T> getEntityClass() {
        // Works only for a subclass that fixes T: a class extending UploadImgObserver with Foo as
        // its argument yields Foo.class, while a raw subclass yields null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType)
            return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        else return null;
    }

    /**
     * The t argument is ignored; only response.getData() is returned.
     */
    public JsonElement getData(JsonElement t, BaseResponse response){
        return response.getData();
    }
}
