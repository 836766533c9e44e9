/*
 * Holds a key and a signed URL as a plain pair of strings with getters and setters.
 */
package com.alrilix.android.entity;

public class UploadKeyEntity {

    private String key;
    private String signedUrl;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }
}
