/*
 * Holds what a product detail page shows: descriptive strings, score data, the user's want, own
 * and hidden flags, and four lists for the header carousel, same-series items, videos and long
 * detail images. Every value is stored as given, with plain getters and setters and no validation.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

/**
 * <pre>
 *     desc    : 商品详情实体类
 * </pre>
 * score 是 10 分制的平均分，myScore 是当前用户的评分（未评分时为空）。
 */
public class ProductDetailEntity extends BaseEntity {

    private String id;
    private String name;
    private String cover;
    private String brandName;
    private String seriesName;
    private String author;
    private String size;
    /**
     * Kept as a string, so any formatting stays as it was set and no arithmetic is done here.
     */
    private String price;
    /**
     * Stored as a string; no date parsing happens here.
     */
    private String publishDate;
    private String material;
    /**
     * Average on a 10-point scale as a float, for example 8.5, and scoreCount is the number of
     * raters behind it.
     */
    private float score;
    private int scoreCount;
    /**
     * A String rather than a float, so a user who has not rated can be told apart from a score of
     * 0.
     */
    private String myScore;
    /**
     * Primitive int, so a count that is absent reads as 0, not null.
     */
    private int wantCount;
    /**
     * These boolean fields start with "is", while their accessors are isWant/setWant,
     * isOwned/setOwned and isHidden/setHidden, so the field names differ from the bean property
     * names.
     */
    private boolean isWant;
    private boolean isOwned;
    private boolean isHidden;
    /**
     * 头部轮播图地址
     */
    private ArrayList<String> imageList;
    /**
     * 同系列的商品
     */
    private ArrayList<SeriesEntity> seriesItemList;
    /**
     * None of the four lists is initialised here, so each one stays null until it is set.
     */
    private ArrayList<ProductVideoEntity> videoList;
    /**
     * 详情长图
     */
    private ArrayList<ProductLongImageEntity> longImageList;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public int getWantCount() {
        return wantCount;
    }

    public void setWantCount(int wantCount) {
        this.wantCount = wantCount;
    }

    public boolean isWant() {
        return isWant;
    }

    public void setWant(boolean want) {
        isWant = want;
    }

    public boolean isOwned() {
        return isOwned;
    }

    public void setOwned(boolean owned) {
        isOwned = owned;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    /**
     * Stores the caller's list object itself rather than a copy, so later changes to that list
     * show through getImageList; the other list setters work the same way.
     */
    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<SeriesEntity> getSeriesItemList() {
        return seriesItemList;
    }

    public void setSeriesItemList(ArrayList<SeriesEntity> seriesItemList) {
        this.seriesItemList = seriesItemList;
    }

    public ArrayList<ProductVideoEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<ProductVideoEntity> videoList) {
        this.videoList = videoList;
    }

    public ArrayList<ProductLongImageEntity> getLongImageList() {
        return longImageList;
    }

    public void setLongImageList(ArrayList<ProductLongImageEntity> longImageList) {
        this.longImageList = longImageList;
    }
}
