/*
 * Stand-in for Google Analytics v4 (play-services-analytics), which is served only as an Android
 * .aar and sends to a service that cannot be reached here. Trackers write each hit, and this class
 * each activity report, to android.util.Log under the tag "GoogleAnalytics" instead.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {

    static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    boolean dryRun;

    private GoogleAnalytics() {
    }

    /** One instance for the whole process. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker set up from an XML resource, named after the resource id. */
    public Tracker newTracker(int configResId) {
        // The resource is never read here, unlike Google Analytics, which takes tracker settings
        // from it.
        return new Tracker(this, "res:" + configResId);
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /** In a dry run, hits are still logged, marked as not sent. */
    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    /** Nothing to keep: this stand-in hands each hit on at once. */
    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
    }

    public void reportActivityStart(Activity activity) {
        Log.i(TAG, "activity start " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.i(TAG, "activity stop " + activity.getClass().getSimpleName());
    }
}
