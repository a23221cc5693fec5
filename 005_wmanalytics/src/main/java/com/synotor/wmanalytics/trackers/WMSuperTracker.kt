/*
 * Defines the contract every tracker implements: a three-part event sender, screen and lifecycle
 * hooks, a consent switch and a set of common named events. Each subclass decides how the named
 * events map onto its own backend.
 */
package com.synotor.wmanalytics.trackers

import android.app.Activity

abstract class WMSuperTracker {

    /**
     * Public functions
     */
    @JvmOverloads
    fun sendEvent(category: String, action: String = "-") {
        // @JvmOverloads also gives Java callers sendEvent(category) and sendEvent(category,
        // action). Both reach the abstract overload with a null label, and the action defaults to
        // "-".
        sendEvent(
            category,
            action,
            null
        )
    }

    /**
     * The parameters are nullable, so an implementation can receive null for any of the three
     * parts.
     */
    abstract fun sendEvent(category: String?, action: String?, label: String?)
    abstract fun setScreenName(screenName: String)
    abstract fun sendPageView(screenName: String)
    /**
     * Receives the current activity. WMAnalyticsManager forwards these calls from its own onStart
     * and onStop.
     */
    abstract fun onStart(activity: Activity)
    abstract fun onStop(activity: Activity)
    abstract fun updateUserConsent(needConsent: Boolean, userGaveConsent: Boolean)

    // COMMON ANALYTIC EVENTS
    abstract fun logPurchaseWithPrice(
        price: Float,
        currency: String,
        success: Boolean,
        itemName: String,
        type: String,
        itemID: String,
        customAttributes: Map<String, String?>?
    )

    abstract fun logLogInWithMethod(
        method: String,
        success: Boolean,
        customAttributes: Map<String, String?>?
    )

    abstract fun logLogOutWithMethod(
        method: String,
        success: Boolean,
        customAttributes: Map<String, String?>?
    )

    abstract fun logInviteWithMethod(
        method: String,
        customAttributes: Map<String, String?>?
    )

    abstract fun logShareWithMethod(
        method: String,
        name: String,
        type: String,
        ID: String,
        customAttributes: Map<String, String?>?
    )

    abstract fun logLevelStart(
        level: String,
        screen: String,
        customAttributes: Map<String, String?>?
    )

    abstract fun logLevelEnd(
        level: String,
        score: Int,
        success: Boolean,
        quit: Boolean,
        customAttributes: Map<String, String?>?
    )

    abstract fun logError(
        error: String,
        from: Any?
    )

    abstract fun logCustomEventWithName(
        name: String,
        customAttributes: Map<String, String?>?
    )
}
