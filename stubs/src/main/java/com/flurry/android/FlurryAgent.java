/*
 * Stand-in for the Flurry SDK, which is served only as an Android .aar and sends to a service that
 * cannot be reached here. Each call that would go to the service is written to android.util.Log
 * under the tag "FlurryAgent" instead; like Flurry, it takes nothing before init.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {

    static final String TAG = "FlurryAgent";

    private static String apiKey;

    private FlurryAgent() {
    }

    public static void init(Context context, String apiKey) {
        FlurryAgent.apiKey = apiKey;
    }

    public static void logEvent(String eventId) {
        send("event " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        send("event " + eventId + " " + new TreeMap<>(parameters));
    }

    public static void onPageView() {
        send("page view");
    }

    public static void onStartSession(Context context, String apiKey) {
        send("session start " + apiKey);
    }

    public static void onEndSession(Context context) {
        send("session end");
    }

    private static void send(String call) {
        if (apiKey != null) {
            Log.i(TAG, call);
        }
    }
}
