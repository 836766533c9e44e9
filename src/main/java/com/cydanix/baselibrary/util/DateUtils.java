/*
 * Formats dates for display. getDateStr picks a pattern by type. formatDateGap parses a timestamp
 * or date string and shows the elapsed time in Chinese units, switching to a full date from 30
 * days on.
 */
package com.cydanix.baselibrary.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * type 1: yyyy-MM-dd, 2: yyyy-MM-dd HH:mm, 其它: yyyy-MM-dd HH:mm:ss
     */
    public static String getDateStr(Date date, int type) {
        String pattern;
        if (type == 1) {
            pattern = "yyyy-MM-dd";
        } else if (type == 2) {
            pattern = "yyyy-MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // A new SimpleDateFormat per call shares no formatter state between threads, and the
        // default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 距今的时间: 刚刚 / N分钟前 / N小时前 / N天前, 超过 30 天显示日期(格式见 getDateStr 的 type)
     * time 为毫秒时间戳或 yyyy-MM-dd HH:mm:ss, 无法解析时原样返回
     */
    public static String formatDateGap(String time, int type) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // A time in the future gives a negative gap, which is shown as 刚刚.
        long gap = System.currentTimeMillis() - date.getTime();
        if (gap < MINUTE) {
            return "刚刚";
        } else if (gap < HOUR) {
            // Division rounds down, so 119 seconds gives 1分钟前.
            return gap / MINUTE + "分钟前";
        } else if (gap < DAY) {
            return gap / HOUR + "小时前";
        } else if (gap < 30 * DAY) {
            return gap / DAY + "天前";
        }
        return getDateStr(date, type);
    }

    private static Date parse(String time) {
        // isDigitsOnly rejects signs and decimal points, so such values go to the date-string
        // parser.
        if (TextUtils.isDigitsOnly(time)) {
            long value = Long.parseLong(time);
            // 10 位为秒
            return new Date(time.length() <= 10 ? value * 1000 : value);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // Text that matches neither form makes formatDateGap return the input unchanged.
            return null;
        }
    }
}
