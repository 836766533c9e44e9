/*
 * Converts between JSON strings and objects with one shared Gson instance, which Gson allows
 * across threads.
 */
package com.cydanix.baselibrary.util;

import com.google.gson.Gson;

/**
 * json 与对象互转
 */
public class DataUtils {
    private static Gson gson = new Gson();

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String gsonObjectToJson(Object object) {
        return gson.toJson(object);
    }
}
