/*
 * Declares four parameterless share operations: image, text, web page and shareSmallProjcet.
 */
package com.alrilix.android.util;

public interface IShareUtil {
    void shareImage();

    void shareText();

    void shareWebPage();

    void shareSmallProjcet();
}
