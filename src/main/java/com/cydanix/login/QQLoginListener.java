/*
 * Receives the QQ login outcome: token fields, or a failure message.
 */
package com.cydanix.login;

/**
 * QQ登录结果回调
 */
public interface QQLoginListener {

    void success(String accessToken, String expiresIn, String openId);

    void fail(String fail);
}
