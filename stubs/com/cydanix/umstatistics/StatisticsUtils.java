// Stand-in for the app's analytics wrapper (com.cydanix.umstatistics, over the Umeng SDK), not
// served here: nothing is sent anywhere; init only records that statistics were started.
package com.cydanix.umstatistics;

import android.content.Context;

public class StatisticsUtils {
    private static boolean sInitialized;

    private StatisticsUtils() {
    }

    /** logEnabled asks the analytics service for debug logging. */
    public static void init(Context context, boolean logEnabled) {
        sInitialized = true;
    }

    /** Marks the start of a page visit; there is nothing to report it to here. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
