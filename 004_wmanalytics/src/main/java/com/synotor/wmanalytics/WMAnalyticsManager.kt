/*
 * Broadcasts analytics calls to a process-wide list of trackers held in the companion object, so
 * nothing is sent until addTracker has registered at least one tracker. Each method loops over the
 * list in insertion order and passes its arguments unchanged to the matching WMSuperTracker
 * method. With an empty list every call does nothing. The one renamed route is logScreen, which
 * reaches each tracker's sendPageView.
 */
package com.synotor.wmanalytics

import android.app.Activity
import com.synotor.wmanalytics.trackers.WMSuperTracker

class WMAnalyticsManager {
    companion object {
        /**
         * Shared by every caller because it lives in the companion. Insertion order is the order
         * in which trackers receive calls, and a tracker added twice receives each call twice.
         */
        private val _trackers   = mutableListOf<WMSuperTracker>()

        //region Adding / Removing trackers

        fun addTracker(tracker: WMSuperTracker)
        {
            _trackers.add(tracker)
        }

        /**
         * Removes by index into the list. An index outside 0 until the list size throws
         * IndexOutOfBoundsException.
         */
        fun removeTracker(position: Int)
        {
            _trackers.removeAt(position)
        }

        /**
         * Removes only the first entry that is equal to tracker. A tracker that is not in the list
         * leaves it unchanged.
         */
        fun removeTracker(tracker: WMSuperTracker)
        {
            _trackers.remove(tracker)
        }

        //endregion

        //region Analytics methods

        fun sendEvent(category: String, action: String = "-", label: String? = null)
        {
            // action defaults to "-" and label to null, and each tracker decides how to handle a
            // null label. WMGAITracker, for example, leaves the null label out of its bundle.
            for (t in _trackers)
                t.sendEvent(category, action, label)
        }

        fun logPurchaseWithPrice(price: Float,
                                 currency: String,
                                 success: Boolean,
                                 itemName: String,
                                 type: String,
                                 itemID: String,
                                 customAttributes: Map<String, String>?)
        {
            for (t in _trackers)
                t.logPurchaseWithPrice(price, currency, success, itemName, type, itemID, customAttributes)
        }

        fun logLogInWithMethod(method: String,
                               success: Boolean,
                               customAttributes: Map<String, String>?)
        {
            for (t in _trackers)
                t.logLogInWithMethod(method, success, customAttributes)
        }

        fun logLogOutWithMethod(method: String,
                                success: Boolean,
                                customAttributes: Map<String, String>?)
        {
            for (t in _trackers)
                t.logLogOutWithMethod(method, success, customAttributes)
        }

        fun logInviteWithMethod(method: String,
                                customAttributes: Map<String, String>?)
        {
            for (t in _trackers)
                t.logInviteWithMethod(method, customAttributes)
        }

        fun logShareWithMethod(method: String,
                               name: String,
                               type: String,
                               ID: String,
                               customAttributes: Map<String, String>?)
        {
            for (t in _trackers)
                t.logShareWithMethod(method, name, type, ID, customAttributes)
        }

        fun logLevelStart(level: String, screen: String, customAttributes: Map<String, String>?)
        {
            for (t in _trackers)
                t.logLevelStart(level, screen, customAttributes)
        }

        fun logLevelEnd(level: String, score: Int, success: Boolean, quit: Boolean, customAttributes: Map<String, String>?)
        {
            for (t in _trackers)
                // customAttributes is passed by name, and the other arguments keep their
                // positions.
                t.logLevelEnd(level, score, success, quit, customAttributes = customAttributes)
        }

        fun logError(error: String, from: Any?)
        {
            for (t in _trackers)
                t.logError(error, from)
        }

        fun logCustomEventWithName(name: String, customAttributes: Map<String, String>?)
        {
            for (t in _trackers)
                t.logCustomEventWithName(name, customAttributes)
        }

        fun setScreenName(screenName: String)
        {
            for (t in _trackers)
                t.setScreenName(screenName)
        }

        fun logScreen(screenName: String)
        {
            for (t in _trackers)
                // Forwards to sendPageView and not to setScreenName, so the two methods remain
                // separate paths for each tracker.
                t.sendPageView(screenName)
        }

        fun onStart(activity: Activity)
        {
            for (t in _trackers)
                // WMGAITracker uses this activity to fetch a fresh FirebaseAnalytics handle, and
                // its onStop is empty.
                t.onStart(activity)
        }

        fun onStop(activity: Activity)
        {
            for (t in _trackers)
                t.onStop(activity)
        }

        //endregion
    }
}
