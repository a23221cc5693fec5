package com.synotor.wmanalytics.trackers

import android.app.Activity

/**
 * A base class for all analytics trackers
 * every analytics tracker should extend this class
 * to be able to do the interface actions the base class has support to
 */
abstract class WMSuperTracker {
    /**
     * sending events by category and action
     * @param category A top level category for these events.
     * @param action A description of the behavior, for example "Played a Game".
     */
    fun sendEvent(category: String, action: String) {
        // A null label lets the implementation leave the label out; the manager's own sendEvent
        // passes its label straight through instead.
        sendEvent(category, action, null)
    }

    /**
     * sending events by category
     * @param category A top level category for these events.
     */
    fun sendEvent(category: String) {
        // "-" is the same placeholder action the manager uses by default, so both paths log the
        // same action when none is given.
        sendEvent(category, "-")
    }

    /**
     * sending events by category, action and label
     * @param category A top level category for these events.
     * @param action A description of the behavior, for example "Played a Game".
     * @param label The game name, for example "Tennis Fall-Down".
     */
    abstract fun sendEvent(category: String?, action: String?, label: String?)

    /**
     * Set the screen name of the game
     * @param screenName The current screen name.
     */
    abstract fun setScreenName(screenName: String)

    /**
     * tracks a page view of the game
     * @param screenName The name of the screen.
     */
    abstract fun sendPageView(screenName: String)

    /**
     * should be called from [Activity.onStart] on every activity.
     * @param activity The current activity.
     */
    abstract fun onStart(activity: Activity)

    /**
     * should be called from [Activity.onStop] on every activity.
     * @param activity The current activity.
     */
    abstract fun onStop(activity: Activity)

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
    abstract fun logPurchaseWithPrice(price: Float, currency: String,
                                      success: Boolean, itemName: String,
                                      type: String, itemID: String,
                                      customAttributes: Map<String, String>)

    /**
     * log log in event
     * @param method A string describing the method.
     * @param success Was the log in successful.
     * @param customAttributes Additional attribute information for the event.
     */
    abstract fun logLogInWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>)

    /**
     * log log out event
     * @param method A string describing the method.
     * @param success Was the log out successful.
     * @param customAttributes Additional attribute information for the event.
     */
    abstract fun logLogOutWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>)

    /**
     * log invite event
     * @param method A string describing the method.
     * @param customAttributes Additional attribute information for the event.
     */
    abstract fun logInviteWithMethod(method: String, customAttributes: Map<String, String>)

    /**
     * log share event
     * @param method A string describing the method.
     * @param name The name of item shared.
     * @param type The type of item shared.
     * @param ID The ID of item shared.
     * @param customAttributes Additional attribute information for the event.
     */
    abstract fun logShareWithMethod(method: String, name: String, type: String, ID: String, customAttributes: Map<String, String>)

    /**
     * log level start
     * @param level Level name. e.g. "5" or "HARD"
     * @param screen Current screen name.
     * @param customAttributes Additional attribute information for the event.
     */
    abstract fun logLevelStart(level: String, screen: String, customAttributes: Map<String, String>)

    /**
     * log level end
     * @param level Level name. e.g. "5" or "HARD"
     * @param score The end score of the level.
     * @param success Was successfully ended.
     * @param quit Was game quit ended.
     * @param customAttributes Additional attribute information for the event.
     */
    abstract fun logLevelEnd(level: String, score: Int, success: Boolean, quit: Boolean, customAttributes: Map<String, String>)

    /**
     * log error
     * @param error The error.
     * @param from Object which raises the error.
     */
    abstract fun logError(error: String, from: Any?)

    /**
     * log a unique event
     * @param name event name.
     * @param customAttributes Additional attribute information for the event.
     */
    abstract fun logCustomEventWithName(name: String, customAttributes: Map<String, String>)
}
