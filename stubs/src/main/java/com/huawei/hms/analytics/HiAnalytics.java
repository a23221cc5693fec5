/*
 * Stand-in for HMS Analytics, which no registry here serves. It hands out the one
 * HiAnalyticsInstance of the process.
 */
package com.huawei.hms.analytics;

import android.content.Context;

public final class HiAnalytics {

    private static HiAnalyticsInstance instance;

    private HiAnalytics() {
    }

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
