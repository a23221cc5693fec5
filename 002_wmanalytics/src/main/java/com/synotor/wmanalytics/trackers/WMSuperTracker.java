/*
 * Defines the calls every tracker must accept so WMAnalyticsManager can forward to it without
 * knowing the backend. Subclasses implement the three-argument sendEvent plus every screen,
 * lifecycle and log method, and the shorter sendEvent overloads here funnel into that
 * three-argument form.
 */
package com.synotor.wmanalytics.trackers;

import android.app.Activity;

import java.util.Map;

/**
 * Base class for the analytics trackers used by WMAnalyticsManager.
 *
 */
public abstract class WMSuperTracker {
    /**
     * Chains down the overloads, so sendEvent("Menu") ends as sendEvent("Menu", "-", null).
     */
    public void sendEvent(String category) {
        sendEvent(category,"-");
    }
    public void sendEvent(String category, String action) {
        sendEvent(category,action,null);
    }
    /**
     * Implementations receive a null label from the shorter overloads and must handle it.
     */
    public abstract void sendEvent(String category, String action, String label);
    public abstract void setScreenName(String screenName);
    public abstract void sendPageView(String url);

    /**
     * These take the Activity whose lifecycle is being reported, and an implementation may leave
     * them empty.
     */
    public abstract void onStart(Activity activity);
    public abstract void onStop(Activity activity);

    /**
     * customAttributes may be null, and an implementation decides which fields it records.
     */
    public abstract void logPurchaseWithPrice(float price, String currency, boolean success, String itemName, String type, String itemID, Map<String,String> customAttributes);
    public abstract void logLogInWithMethod(String method, boolean success, Map<String,String> customAttributes);
    public abstract void logLogOutWithMethod(String method, boolean success, Map<String, String> customAttributes);
    public abstract void logInviteWithMethod(String method, Map<String, String> customAttributes);
    public abstract void logShareWithMethod(String method, String name, String type, String ID, Map<String, String> customAttributes);
    public abstract void logLevelStart(String level, String screen, Map<String, String> customAttributes);
    public abstract void logLevelEnd(String level, int score, boolean success, boolean quit, Map<String, String> customAttributes);
    public abstract void logError(String error ,Object from);
    public abstract void logCustomEventWithName(String name, Map<String, String> customAttributes);



}
