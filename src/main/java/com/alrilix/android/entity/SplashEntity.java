/*
 * Describes one splash-screen entry as parsed from the server and picks its image for the device.
 * getResourcePath compares the screen's height-to-width ratio with 16:9, 17:9 and 18:9 and returns
 * the matching path from the nested AndroidEntity. It falls back to that entity's common path when
 * the chosen one is empty.
 */
package com.alrilix.android.entity;

import android.text.TextUtils;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * <pre>
 *     desc    : 开屏信息实体类
 * </pre>
 */
public class SplashEntity extends BaseEntity {


    private Integer id;
    private String startTime;
    private Long startTimestamp;
    private String endTime;
    private Long endTimestamp;
    private int startType;
    private Integer jumpType;
    private String jumpUrl;
    private int duration;

    /**
     * Must be non-null before getResourcePath is called, which dereferences it without a check.
     */
    private AndroidEntity android;

    /**
     * 获取最接近屏幕宽高比的开屏资源.
     * @param screenWidth 宽度
     * @param screenHeight 高度
     */
    public String getResourcePath(int screenWidth, int screenHeight) {

        // Height over width as a float, e.g. 1080x2340 gives about 2.167; a zero width leaves
        // every comparison below false, so the 16:9 path is kept.
        float rate = screenHeight * 1F / screenWidth;

        // Distance from each supported ratio: 16:9 is about 1.778, 17:9 about 1.889 and 18:9
        // exactly 2.0. For 2.167 these distances are 0.389, 0.278 and 0.167, so 18:9 wins.
        float rate16x9 = Math.abs(1920 * 1F / 1080 - rate);
        float rate17x9 = Math.abs(2040 * 1F / 1080 - rate);
        float rate18x9 = Math.abs(2160 * 1F / 1080 - rate);

        getAndroid().getCommon();
        String path = getAndroid().getHd16x9();
        float min = rate16x9;
        // Strict less-than keeps the earlier, shorter ratio on a tie.
        if (rate17x9 < min) {
            path = getAndroid().getHd17x9();
            min = rate17x9;
        }
        if (rate18x9 < min) {
            path = getAndroid().getHd18x9();
        }
        // Only the chosen ratio's path is checked; if it is null or empty, the common path is
        // returned, not the next-closest ratio.
        if (TextUtils.isEmpty(path)) {
            return getAndroid().getCommon();
        }
        return path;

    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public void setJumpType(Integer jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Takes an Integer but stores an int, so passing null throws NullPointerException on unboxing.
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public AndroidEntity getAndroid() {
        return android;
    }


    /**
     * Per-ratio image paths plus a common one used as the fallback.
     */
    public static class AndroidEntity {

        private String hd16x9;
        private String hd17x9;
        private String common;
        private String hd18x9;

        public String getHd16x9() {
            return hd16x9;
        }

        public void setHd16x9(String hd16x9) {
            this.hd16x9 = hd16x9;
        }

        public String getHd17x9() {
            return hd17x9;
        }

        public void setHd17x9(String hd17x9) {
            this.hd17x9 = hd17x9;
        }

        public String getCommon() {
            return common;
        }

        public void setCommon(String common) {
            this.common = common;
        }

        public String getHd18x9() {
            return hd18x9;
        }

        public void setHd18x9(String hd18x9) {
            this.hd18x9 = hd18x9;
        }
    }

}
