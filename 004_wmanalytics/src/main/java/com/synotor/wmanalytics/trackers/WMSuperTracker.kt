/*
 * Abstract contract that WMAnalyticsManager calls on each registered tracker: a generic three-part
 * event, screen reporting, Activity start and stop, and named events for purchases, accounts,
 * sharing, levels, errors and custom names. Subclasses choose how each call is recorded. Only the
 * event's category, action and label, the error source and the custom attribute maps are nullable.
 */
package com.synotor.wmanalytics.trackers

import android.app.Activity

/**
 * Base class of the trackers that [com.synotor.wmanalytics.WMAnalyticsManager] forwards its calls to.
 * Custom attributes may be null.
 */
abstract class WMSuperTracker {

    /**
     * A null category may be dropped; a null action or label is left to the tracker.
     */
    abstract fun sendEvent(category: String?, action: String?, label: String?)

    /**
     * Kept apart from sendPageView: in the shown tests a tracker may attach this name to later
     * events instead of sending a view.
     */
    abstract fun setScreenName(screenName: String)

    /**
     * Called by WMAnalyticsManager.logScreen.
     */
    abstract fun sendPageView(screenName: String)

    /**
     * Receives the Activity itself, which a tracker may name in its log or use to run a session
     * around.
     */
    abstract fun onStart(activity: Activity)

    abstract fun onStop(activity: Activity)

    /**
     * Every item detail is non-null; only customAttributes may be null.
     */
    abstract fun logPurchaseWithPrice(price: Float,
                                      currency: String,
                                      success: Boolean,
                                      itemName: String,
                                      type: String,
                                      itemID: String,
                                      customAttributes: Map<String, String>?)

    abstract fun logLogInWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>?)

    abstract fun logLogOutWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>?)

    abstract fun logInviteWithMethod(method: String, customAttributes: Map<String, String>?)

    abstract fun logShareWithMethod(method: String,
                                    name: String,
                                    type: String,
                                    ID: String,
                                    customAttributes: Map<String, String>?)

    abstract fun logLevelStart(level: String, screen: String, customAttributes: Map<String, String>?)

    /**
     * quit and success are independent flags, so a level can end unsuccessfully without being
     * quit.
     */
    abstract fun logLevelEnd(level: String, score: Int, success: Boolean, quit: Boolean, customAttributes: Map<String, String>?)

    /**
     * Typed Any? so callers may pass an Activity, any other object or null.
     */
    abstract fun logError(error: String, from: Any?)

    abstract fun logCustomEventWithName(name: String, customAttributes: Map<String, String>?)
}
