package com.cydanix.baselibrary.presenter;

/**
 * Presenter 基类接口, 页面销毁时由 BaseActivity 调用 detachView
 */
public interface MvpPresenter {
    void detachView(boolean retainInstance);
}
