/*
 * Fans each analytics call out to every tracker in a process-wide list held by the companion
 * object, so callers never deal with a concrete tracker. Trackers can be added or removed at run
 * time. Each public method passes its arguments unchanged to every registered tracker, in the
 * order they were added. While the list is empty, every call does nothing.
 */
package com.synotor.wmanalytics

import android.app.Activity
import com.synotor.wmanalytics.trackers.WMSuperTracker

class WMAnalyticsManager {
    companion object {
        /**
         * Shared by all callers for the life of the process. Duplicates are allowed, so a tracker
         * added twice receives every call twice.
         */
        private val _trackers = ArrayList<WMSuperTracker>()

        fun addTracker(tracker: WMSuperTracker) {
            _trackers.add(tracker)
        }

        /**
         * Removes by index in the order trackers were added. An index outside 0 until the list
         * size throws IndexOutOfBoundsException from the ArrayList.
         */
        fun removeTracker(position: Int) {
            _trackers.removeAt(position)
        }

        /**
         * Removes the first entry that matches by equals. If the tracker is not registered,
         * nothing changes.
         */
        fun removeTracker(tracker: WMSuperTracker) {
            _trackers.remove(tracker)
        }

        /**
         * Calls the three-argument tracker overload directly, so an omitted label arrives as null
         * and an omitted action as "-". For example, sendEvent("menu") reaches each tracker as
         * ("menu", "-", null).
         */
        fun sendEvent(category: String, action: String = "-", label: String? = null) {
            _trackers.forEach { tracker ->
                tracker.sendEvent(category, action, label)
            }
        }

        fun logPurchaseWithPrice(
            price: Float,
            currency: String,
            success: Boolean,
            itemName: String,
            type: String,
            itemID: String,
            customAttributes: Map<String, String?>?
        ) {
            _trackers.forEach { tracker ->
                tracker.logPurchaseWithPrice(
                    price,
                    currency,
                    success,
                    itemName,
                    type,
                    itemID,
                    customAttributes
                )
            }
        }

        fun logLogInWithMethod(method: String, success: Boolean, customAttributes: Map<String, String?>?) {
            _trackers.forEach { tracker -> tracker.logLogInWithMethod(method, success, customAttributes) }
        }

        fun logLogOutWithMethod(method: String, success: Boolean, customAttributes: Map<String, String?>?) {
            _trackers.forEach { tracker -> tracker.logLogOutWithMethod(method, success, customAttributes) }
        }

        fun logInviteWithMethod(method: String, customAttributes: Map<String, String?>?) {
            _trackers.forEach { tracker -> tracker.logInviteWithMethod(method, customAttributes) }
        }

        fun logShareWithMethod(
            method: String,
            name: String,
            type: String,
            ID: String,
            customAttributes: Map<String, String?>?
        ) {
            _trackers.forEach { tracker -> tracker.logShareWithMethod(method, name, type, ID, customAttributes) }
        }

        fun logLevelStart(level: String, screen: String, customAttributes: Map<String, String?>?) {
            _trackers.forEach { tracker -> tracker.logLevelStart(level, screen, customAttributes) }
        }

        fun logLevelEnd(
            level: String,
            score: Int,
            success: Boolean,
            quit: Boolean,
            customAttributes: Map<String, String?>?
        ) {
            _trackers.forEach { tracker ->
                tracker.logLevelEnd(
                    level,
                    score,
                    success,
                    quit,
                    customAttributes
                )
            }
        }

        fun logError(error: String, from: Any?) {
            _trackers.forEach { tracker -> tracker.logError(error, from) }
        }

        fun logCustomEventWithName(name: String, customAttributes: Map<String, String?>?) {
            _trackers.forEach { tracker -> tracker.logCustomEventWithName(name, customAttributes) }
        }

        fun setScreenName(screenName: String) {
            _trackers.forEach { tracker -> tracker.setScreenName(screenName) }
        }

        /**
         * Goes to each tracker's sendPageView, not to setScreenName.
         */
        fun logScreen(screenName: String) {
            _trackers.forEach { tracker -> tracker.sendPageView(screenName) }
        }

        /**
         * Gives each tracker the current activity when it starts. onStop below does the same when
         * it stops.
         */
        fun onStart(activity: Activity) {
            _trackers.forEach { tracker -> tracker.onStart(activity) }
        }

        fun onStop(activity: Activity) {
            _trackers.forEach { tracker -> tracker.onStop(activity) }
        }

        /**
         * Passes both flags through unchanged. Each tracker decides how the pair turns collection
         * on or off.
         */
        fun updateUserConsent(needConsent: Boolean, userGaveConsent: Boolean) {
            _trackers.forEach { tracker -> tracker.updateUserConsent(needConsent, userGaveConsent) }
        }
    }
}
