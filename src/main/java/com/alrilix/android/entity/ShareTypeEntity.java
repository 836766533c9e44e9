/*
 * Describes one entry in the share panel: a type code, an icon and a label.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：分享面板的一项，shareType 取 ShareType 的常量
 */
public class ShareTypeEntity extends BaseEntity {

    private int shareType;
    /**
     * Held as an int rather than an image address like the other entities' image fields; it reads
     * 0 when unset.
     */
    private int shareIcon;
    private String shareName;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(int shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
