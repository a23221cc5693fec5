/*
 * Turns the manager's analytics calls into Firebase Analytics events. Each log method reduces to
 * sendEvent, which uses the category as the event name with spaces replaced by underscores.
 * sendEvent puts the action and label into a bundle under the keys "Action" and "Label". init must
 * run first, because it creates the single shared instance and sets its lateinit handle. Prices,
 * scores, currencies and custom attributes are not forwarded.
 */
package com.synotor.wmanalytics.trackers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

@Suppress("unused")
class WMGAITracker : WMSuperTracker() {

    /**
     * Reading this before init or onStart assigns it throws UninitializedPropertyAccessException.
     */
    internal lateinit var tracker : FirebaseAnalytics

    override fun sendEvent(category: String?, action: String?, label: String?) {

        // A null category drops the whole event. A null action or label only omits that key from
        // the bundle.
        category ?: return

        val bundle = Bundle()
        action?.let { bundle.putString("Action", action) }
        label?.let  { bundle.putString("Label", label) }
        // Example: "Level Start" is logged as "Level_Start". Only spaces are replaced, and other
        // characters pass through unchanged.
        tracker.logEvent(category.replace(" ", "_", false), bundle)
    }

    /**
     * Screen names and page views are accepted but send nothing.
     */
    override fun setScreenName(screenName: String) {
    }

    override fun sendPageView(screenName: String) {
    }

    companion object {

        private var instance: WMGAITracker? = null

        @SuppressLint("MissingPermission")
        fun init(context: Context): WMGAITracker {
            // Later calls, even with a different context, return the first instance unchanged.
            if (instance == null) {
                instance = WMGAITracker()
                instance!!.tracker = FirebaseAnalytics.getInstance(context)
            }
            return instance!!
        }
    }

    /**
     * instance!! throws NullPointerException if init has not run. The method updates instance
     * rather than this, and these are the same object only when this came from init.
     */
    @SuppressLint("MissingPermission")
    override fun onStart(activity: Activity) {
        // Refreshes the shared instance's analytics handle with the current activity
        instance!!.tracker = FirebaseAnalytics.getInstance(activity)
    }

    override fun onStop(activity: Activity) {
    }

    override fun logPurchaseWithPrice(price: Float,
                                      currency: String,
                                      success: Boolean,
                                      itemName: String,
                                      type: String,
                                      itemID: String,
                                      customAttributes: Map<String, String>?) {
        // Example: success false with itemName "Gems" logs event "ecommerce_purchase" with Action
        // "Fail" and Label "Gems".
        sendEvent("ecommerce_purchase", if (success) "Success" else "Fail", itemName)
    }

    override fun logLogInWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>?) {
        sendEvent("login", method, if (success) "Success" else "Fail")
    }

    override fun logLogOutWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>?) {
        sendEvent("Log Out", method, if (success) "Success" else "Fail")
    }

    override fun logInviteWithMethod(method: String, customAttributes: Map<String, String>?) {
        sendEvent("Invite", method, "-")
    }

    override fun logShareWithMethod(method: String,
                                    name: String,
                                    type: String,
                                    ID: String,
                                    customAttributes: Map<String, String>?) {
        sendEvent("share", method, name)
    }

    override fun logLevelStart(level: String, screen: String, customAttributes: Map<String, String>?) {
        sendEvent("Level Start", screen, level)
    }

    override fun logLevelEnd(level: String, score: Int, success: Boolean, quit: Boolean, customAttributes: Map<String, String>?) {
        // level, score and success are not sent. quit true gives the Action "Quit Half Game".
        sendEvent("Level End", if (quit) "Quit Half Game" else "Finished Game", "-")
    }

    override fun logError(error: String, from: Any?) {
        // A null from gives the label "-". Otherwise the label is the runtime class's simple name,
        // for example "String".
        val className = from?.javaClass?.simpleName ?: "-"
        sendEvent("Error", error, className)
    }

    override fun logCustomEventWithName(name: String, customAttributes: Map<String, String>?) {
        // name becomes the event name with its spaces underscored, and customAttributes is
        // dropped.
        sendEvent(name, "-", "-")
    }
}
