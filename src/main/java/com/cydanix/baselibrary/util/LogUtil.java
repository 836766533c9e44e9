/*
 * Logs debug and error lines under one fixed tag; String.valueOf prints a null message as the text
 * "null".
 */
package com.cydanix.baselibrary.util;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * 格式化输出json, 不是json时原样输出
     */
    public static void json(String json) {
        try {
            // Parses the text and prints it again with indentation; text that doesn't parse
            // throws, and the catch logs it unchanged.
            d(new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json)));
        } catch (Exception e) {
            d(json);
        }
    }
}
