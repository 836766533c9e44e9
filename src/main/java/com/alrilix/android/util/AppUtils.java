/*
 * Builds device and app identity values and closes the app. getDeviceId calls createDeviceId
 * first, so the first read also creates and stores a random id in DataStorageUtils, and every
 * later read returns that stored value.
 */
package com.alrilix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 应用信息：设备id、User-Agent 和退出应用
 */
public class AppUtils {

    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * 第一次运行时生成设备id并保存，以后一直使用保存的值
     */
    public static void createDeviceId(Context context) {
        if (TextUtils.isEmpty(DataStorageUtils.getStringValue(KEY_DEVICE_ID))) {
            // A random UUID string has 36 characters, four of them dashes; removing the dashes
            // leaves 32 hex digits. The id is written only when the stored value is null or empty.
            DataStorageUtils.putObject(KEY_DEVICE_ID, UUID.randomUUID().toString().replace("-", ""));
        }
    }

    public static String getDeviceId(Context context) {
        createDeviceId(context);
        return DataStorageUtils.getStringValue(KEY_DEVICE_ID);
    }

    /**
     * 例如 "alrilix/1.0.0 (Android 15; Pixel 8)"。请求头只能是 ASCII，其它字符去掉
     */
    public static String getUserAgent(Context context) {
        String userAgent = "alrilix/" + getVersionName(context)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        // Keeps only printable ASCII, codes 0x20 to 0x7E, so a model name with non-ASCII
        // characters loses just those characters and the rest of the string stays.
        return userAgent.replaceAll("[^\\x20-\\x7E]", "");
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version is empty, so the agent starts "alrilix/ (Android"
            // and no exception reaches the caller.
            return "";
        }
    }

    /**
     * 关闭当前任务里的所有页面，退出应用
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }
}
