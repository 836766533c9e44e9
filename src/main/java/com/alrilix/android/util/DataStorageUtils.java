/*
 * Wraps MMKV's default instance as a static key-value store. initialize must run before any other
 * call, since MMKV has to be initialized before defaultMMKV is used. putObject picks the encoding
 * from the value's runtime type and writes other Serializable objects as Gson JSON strings, which
 * getObjectValue parses back. The user is kept under "user" and the token under "token", and the
 * login state is derived from the stored user.
 */
package com.alrilix.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.alrilix.android.entity.UserInfoEntity;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;

public class DataStorageUtils {
    public static void initialize(Context context) {
        MMKV.initialize(context);
    }

    /**
     * 存储变量
     */
    public static void putObject(String key, Object object) {
        MMKV kv = MMKV.defaultMMKV();
        // The order matters because String, Boolean and the boxed numbers are all Serializable.
        // Checking Serializable first would store them as JSON strings. A null value, or one that
        // is neither a listed type nor Serializable, is silently not stored.
        if (object instanceof String) {
            kv.encode(key, (String) object);
        } else if (object instanceof Boolean) {
            kv.encode(key, (boolean) object);
        } else if (object instanceof Integer) {
            kv.encode(key, (int) object);
        } else if (object instanceof Long) {
            kv.encode(key, (long) object);
        } else if (object instanceof Float) {
            kv.encode(key, (float) object);
        } else if (object instanceof Double) {
            kv.encode(key, (double) object);
        } else if (object instanceof byte[]) {
            kv.encode(key, (byte[]) object);
        } else if (object instanceof Serializable) {
            kv.encode(key, new Gson().toJson(object));
        }
    }

    /**
     * 获取String
     */
    public static String getStringValue(String key) {
        MMKV kv = MMKV.defaultMMKV();
        // Returns null when the key is absent, which is why AuthUtils checks the result with
        // TextUtils.isEmpty.
        return kv.decodeString(key);
    }

    /**
     * 获取值
     */
    public static boolean getBooleanValue(String key, boolean defaultValue) {
        MMKV kv = MMKV.defaultMMKV();
        // The defaultValue is returned when the key was never written. The same holds for the
        // other typed getters.
        return kv.decodeBool(key, defaultValue);
    }

    /**
     * 获取值
     */
    public static int getIntValue(String key, int defaultValue) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeInt(key, defaultValue);
    }

    /**
     * 获取值
     */
    public static long getLongValue(String key, long defaultValue) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeLong(key, defaultValue);
    }

    /**
     * 获取值
     */
    public static float getFloatValue(String key, float defaultValue) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeFloat(key, defaultValue);
    }

    /**
     * 获取值
     */
    public static double getDoubleValue(String key, double defaultValue) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeDouble(key, defaultValue);
    }

    /**
     * 获取值
     */
    public static byte[] getBytesValue(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeBytes(key);
    }

    /**
     * 获取对象
     */
    public static Object getObjectValue(String key, Class clazz) {
        MMKV kv = MMKV.defaultMMKV();
        String data = kv.decodeString(key);
        // For a missing key, data is null and Gson.fromJson returns null, so getUserInfo yields
        // null when no user is saved.
        return new Gson().fromJson(data, clazz);
    }


    //保存用户信息
    public static void saveUserInfo(UserInfoEntity userInfoEntity) {
        // Goes through putObject, which stores the entity as Gson JSON only when it is
        // Serializable.
        putObject("user", userInfoEntity);
    }

    /**
     * 清空用户信息
     */
    public static void clearUserInfo() {
        removeValue("user"); //清空用户信息
        // Removing the token as well means AuthUtils stops sending it on later requests.
        removeValue("token"); //清空用户信息
    }

    /**
     * 获取用户信息
     */
    public static UserInfoEntity getUserInfo() {
        return (UserInfoEntity) getObjectValue("user", UserInfoEntity.class);
    }

    public static boolean isHaveLogin() {
        UserInfoEntity userInfo = getUserInfo();
        // Returns true only when a user is stored and its userid is non-empty. A missing user or a
        // blank id both give false.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            return true;
        }
        return false;
    }


    /**
     * 移除值
     */
    public static void removeValue(String key) {
        MMKV.defaultMMKV().remove(key);
    }

    /**
     * 移除值
     */
    public static void removeValues(String... keys) {
        MMKV kv = MMKV.defaultMMKV();
        // Calling this with no keys removes nothing.
        for (String key : keys) {
            kv.remove(key);
        }
    }

    /**
     * 清理所有
     */
    public static void clear() {
        MMKV kv = MMKV.defaultMMKV();
        // isFirst is read before clearAll and written back afterwards, so the first-launch flag
        // survives a full wipe. A flag that was never set is written back explicitly as true.
        boolean isFirst = DataStorageUtils.getBooleanValue("isFirst", true);
        kv.clearAll();
        DataStorageUtils.putObject("isFirst", isFirst);
    }

}
