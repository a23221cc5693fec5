/*
 * Stand-in for Google Analytics v4's Tracker (see GoogleAnalytics). It sends every hit with the
 * screen name that it was last given.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final GoogleAnalytics analytics;

    private final String trackingId;

    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        Log.i(GoogleAnalytics.TAG, (analytics.dryRun ? "dry run, not sent: " : "") + "hit " + trackingId + " " + hit);
    }
}
