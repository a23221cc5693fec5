/*
 * Stand-in for Firebase Analytics, whose SDK is served only as an Android .aar and sends to a
 * service that cannot be reached here. Each event that would go to the service is written to
 * android.util.Log under the tag "FirebaseAnalytics" instead.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FirebaseAnalytics {

    static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    /**
     * On again in each new process; Firebase keeps this setting across runs.
     */
    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    /** One instance for the whole process. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Dropped while collection is switched off. */
    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        Map<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                sorted.put(key, params.get(key));
            }
        }
        Log.i(TAG, "event " + name + " " + sorted);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
