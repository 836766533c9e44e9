// Stand-in for the QQ open SDK (com.tencent.tauth), not served here: the result callback of
// Tencent's login and share calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
