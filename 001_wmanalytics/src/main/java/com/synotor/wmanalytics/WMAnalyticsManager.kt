package com.synotor.wmanalytics

import android.app.Activity

import com.synotor.wmanalytics.trackers.WMSuperTracker

import java.util.ArrayList

/**
 * An Analytics Manager that send different kind of analytics commands to the active trackers.<br>
 * To send analytics calls you add tracker to the add trackers list<br>
 * and then you can send analytics events from [WMAnalyticsManager] and it'll get the pass to each tracker you added.
 */
class WMAnalyticsManager {

    /**
     * The tracker list is shared by the whole process, so a tracker added once stays active for
     * every later call until it is removed, across activities.
     */
    companion object {
        /**
         * A plain ArrayList with no locking: adding or removing a tracker while a dispatch loop is
         * running on another thread, or from inside a tracker callback, can throw
         * ConcurrentModificationException.
         */
        private val _trackers : ArrayList<WMSuperTracker> = ArrayList()

        /**
         * Duplicates are not rejected; adding the same tracker twice makes it receive every call
         * twice.
         */
        fun addTracker(tracker: WMSuperTracker) {
            _trackers.add(tracker)
        }

        /**
         * Throws IndexOutOfBoundsException when position is outside 0 until the list size; later
         * trackers shift down by one, so their positions change.
         */
        fun removeTracker(position: Int) {
            _trackers.removeAt(position)
        }

        /**
         * Removes only the first matching entry, so a tracker added twice keeps receiving calls
         * once more. Removing a tracker that was never added does nothing.
         */
        fun removeTracker(tracker: WMSuperTracker) {
            _trackers.remove(tracker)
        }

        /**
         * sending events to every added tracker
         * @param category A top level category for these events, for example "App Catalog Games".
         * @param action A description of the behavior, for example "Played a Game".
         * @param label The game name, for example "Tennis Fall-Down".
         */
        fun sendEvent(category: String, action: String = "-", label: String? = null) {
            // Trackers are called in the order they were added. An exception from one stops the
            // loop, so the trackers after it miss this event.
            for (t in _trackers)
                t.sendEvent(category, action, label)
        }

        /**
         * log purchase event
         * @param price The price of the purchased thing
         * @param currency The currency of the purchase or total shopping value.
         * @param success Was the purchase successful.
         * @param itemName A name identifying the purchased item.
         * @param type A category identifier for what type of item was purchased. This could be any category from your app, such as SKIN, FOOD, AVATAR, etc.
         * @param itemID The unique item id.
         * @param customAttributes Additional attribute information for the event.
         */
        fun logPurchaseWithPrice(price: Float, currency: String,
                                 success: Boolean, itemName: String,
                                 type: String, itemID: String,
                                 customAttributes: Map<String, String>) {
            for (t in _trackers)
                t.logPurchaseWithPrice(price, currency, success, itemName, type, itemID, customAttributes)
        }

        /**
         * log log in event
         * @param method A string describing the method.
         * @param success Was the log in successful.
         * @param customAttributes Additional attribute information for the event.
         */
        fun logLogInWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>) {
            for (t in _trackers)
                t.logLogInWithMethod(method, success, customAttributes)
        }

        /**
         * log log out event
         * @param method A string describing the method.
         * @param success Was the log out successful.
         * @param customAttributes Additional attribute information for the event.
         */
        fun logLogOutWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>) {
            for (t in _trackers)
                t.logLogOutWithMethod(method, success, customAttributes)
        }

        /**
         * log invite event
         * @param method A string describing the method.
         * @param customAttributes Additional attribute information for the event.
         */
        fun logInviteWithMethod(method: String, customAttributes: Map<String, String>) {
            for (t in _trackers)
                t.logInviteWithMethod(method, customAttributes)
        }

        /**
         * log share event
         * @param method A string describing the method.
         * @param name The name of item shared.
         * @param type The type of item shared.
         * @param ID The ID of item shared.
         * @param customAttributes Additional attribute information for the event.
         */
        fun logShareWithMethod(method: String, name: String, type: String, ID: String, customAttributes: Map<String, String>) {
            for (t in _trackers)
                t.logShareWithMethod(method, name, type, ID, customAttributes)
        }

        /**
         * log level start
         * @param level Level name. e.g. "5" or "HARD"
         * @param screen Current screen name.
         * @param customAttributes Additional attribute information for the event.
         */
        fun logLevelStart(level: String, screen: String, customAttributes: Map<String, String>) {
            for (t in _trackers)
                t.logLevelStart(level, screen, customAttributes)
        }

        /**
         * log level end
         * @param level Level name. e.g. "5" or "HARD"
         * @param score The end score of the level.
         * @param success Was successfully ended.
         * @param quit Was game quit ended.
         * @param customAttributes Additional attribute information for the event.
         */
        fun logLevelEnd(level: String, score: Int, success: Boolean, quit: Boolean, customAttributes: Map<String, String>) {
            for (t in _trackers)
                t.logLevelEnd(level, score, success, quit, customAttributes)
        }

        /**
         * log error
         * @param error The error.
         * @param from Object which raises the error.
         */
        fun logError(error: String, from: Any) {
            for (t in _trackers)
                t.logError(error, from)
        }

        /**
         * log a unique event
         * @param name event name.
         * @param customAttributes Additional attribute information for the event.
         */
        fun logCustomEventWithName(name: String, customAttributes: Map<String, String>) {
            for (t in _trackers)
                t.logCustomEventWithName(name, customAttributes)
        }

        /**
         * Each tracker decides whether to use this; a tracker may ignore it entirely.
         */
        fun setScreenName(screenName: String) {
            for (t in _trackers)
                t.setScreenName(screenName)
        }

        /**
         * log screen of the game
         * @param screenName The name of the screen.
         */
        fun logScreen(screenName: String) {
            // Forwarded as sendPageView, not setScreenName, so a tracker that only implements one
            // of the two sees only the matching call.
            for (t in _trackers)
                t.sendPageView(screenName)
        }

        /**
         * Forward from each Activity's onStart so trackers that hold an activity or context can
         * refresh it.
         */
        fun onStart(activity: Activity) {
            for (t in _trackers)
                t.onStart(activity)
        }

        fun onStop(activity: Activity) {
            for (t in _trackers)
                t.onStop(activity)
        }
    }
}
