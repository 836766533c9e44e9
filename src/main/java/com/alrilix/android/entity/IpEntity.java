/*
 * Holds one IP with an id, a name and an image. chinese() returns the name, so whatever CNEntity
 * derives from chinese() is derived from the name.
 */
package com.alrilix.android.entity;

/**
 * 描述：IP 实体类，按名称的拼音首字母排序和分组
 */
public class IpEntity extends CNEntity {

    private String id;
    private String name;
    private String image;

    /**
     * 是否是该首字母的第一个，由列表在本地设置，不来自接口
     */
    private transient boolean cateFrist;

    @Override
    public String chinese() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isCateFrist() {
        return cateFrist;
    }

    public void setCateFrist(boolean cateFrist) {
        this.cateFrist = cateFrist;
    }
}
