/*
 * Fans analytics calls out to a shared static list of WMSuperTracker objects. Callers register
 * trackers with addTracker. Each static log or send method then walks the list in registration
 * order and hands the same arguments to every tracker, which decides how to record them. Calls
 * made while the list is empty reach no tracker and are lost. The activity hooks onStart and
 * onStop are forwarded the same way, and logScreen maps onto each tracker's sendPageView.
 */
package com.synotor.wmanalytics;

import android.app.Activity;

import com.synotor.wmanalytics.trackers.WMSuperTracker;

import java.util.ArrayList;
import java.util.Map;

/**
 * Forwards every analytics call to all registered trackers.
 *
 */
public class WMAnalyticsManager {
    /**
     * Every forwarding loop iterates this plain ArrayList directly. Adding or removing a tracker
     * while a loop is running throws ConcurrentModificationException, so register and remove
     * trackers outside those calls.
     */
    private static ArrayList<WMSuperTracker> _trackers = new ArrayList<WMSuperTracker>();
    private static WMAnalyticsManager _instance = new WMAnalyticsManager();

    /**
     * Duplicates are not checked, so a tracker added twice receives every call twice.
     */
    public static void addTracker(WMSuperTracker tracker) {
        _trackers.add(tracker);
    }

    /**
     * Removes by index and shifts later trackers down one place. An index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public static void removeTracker(int position) {
        _trackers.remove(position);
    }
    /**
     * Removes only the first entry equal to the tracker. If the tracker is absent, the list stays
     * unchanged.
     */
    public static void removeTracker(WMSuperTracker tracker) {
        _trackers.remove(tracker);
    }

    /**
     * Supplies "-" as the action, and the two-argument overload then supplies a null label, so
     * sendEvent("Menu") reaches each tracker as ("Menu", "-", null).
     */
    public static void sendEvent(String category) {
        sendEvent(category,"-");
    }
    public static void sendEvent(String category, String action) {
        sendEvent(category,action,null);
    }
    public static void sendEvent(String category, String action, String label) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.sendEvent(category, action, label);
        }
    }

    /**
     * All purchase details pass through unchanged, and each tracker chooses which fields it
     * records.
     */
    public static void logPurchaseWithPrice(float price, String currency, boolean success, String itemName, String type, String itemID, Map<String,String> customAttributes) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.logPurchaseWithPrice(price, currency, success, itemName, type, itemID, customAttributes);
        }
    }
    public static void logLogInWithMethod(String method, boolean success, Map<String,String> customAttributes) {

        for(WMSuperTracker tracker : _trackers) {
            tracker.logLogInWithMethod(method, success, customAttributes);
        }
    }

    public static void logLogOutWithMethod(String method, boolean success, Map<String, String> customAttributes) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.logLogOutWithMethod(method, success, customAttributes);
        }
    }
    public static void logInviteWithMethod(String method, Map<String, String> customAttributes) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.logInviteWithMethod(method, customAttributes);
        }
    }
    public static void logShareWithMethod(String method, String name, String type, String ID, Map<String, String> customAttributes) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.logShareWithMethod(method, name, type, ID, customAttributes);
        }
    }
    public static void logLevelStart(String level, String screen, Map<String, String> customAttributes) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.logLevelStart(level, screen, customAttributes);
        }
    }

    public static void logLevelEnd(String level, int score, boolean success, boolean quit, Map<String, String> customAttributes) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.logLevelEnd(level, score, success, quit, customAttributes);
        }
    }
    public static void logError(String error ,Object from) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.logError(error, from);
        }
    }
    public static void logCustomEventWithName(String name, Map<String, String> customAttributes) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.logCustomEventWithName(name, customAttributes);
        }
    }
    /**
     * Each tracker gets the name through its own setScreenName, while logScreen below goes through
     * sendPageView instead.
     */
    public static void setScreenName(String screenName) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.setScreenName(screenName);
        }
    }
    public static void logScreen(String screenName) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.sendPageView(screenName);
        }
    }
    /**
     * Forwards the activity to each tracker's lifecycle hook; a tracker may leave the hook empty.
     */
    public static void onStart(Activity activity) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.onStart(activity);
        }
    }
    public static void onStop(Activity activity) {
        for(WMSuperTracker tracker : _trackers) {
            tracker.onStop(activity);
        }
    }
}
