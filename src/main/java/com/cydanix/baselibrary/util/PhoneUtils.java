/*
 * Keeps a static list of activities that callers add and remove; each entry stays referenced until
 * removeActivity takes it out.
 */
package com.cydanix.baselibrary.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前打开的 Activity
 */
public class PhoneUtils {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice needs two calls.
        activities.remove(activity);
    }
}
