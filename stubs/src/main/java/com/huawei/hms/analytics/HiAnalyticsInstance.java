/*
 * Stand-in for HMS Analytics' instance, which no registry here serves. Each event that would go to
 * the service is written to android.util.Log under the tag "HiAnalytics" instead.
 */
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class HiAnalyticsInstance {

    static final String TAG = "HiAnalytics";

    private boolean analyticsEnabled = true;

    HiAnalyticsInstance() {
    }

    /** Dropped while analytics is switched off. */
    public void onEvent(String eventId, Bundle params) {
        if (!analyticsEnabled) {
            return;
        }
        Map<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                sorted.put(key, params.get(key));
            }
        }
        Log.i(TAG, "event " + eventId + " " + sorted);
    }

    public void setAnalyticsEnabled(boolean enabled) {
        analyticsEnabled = enabled;
    }
}
