/*
 * Adapts the tracker contract to Firebase Analytics by turning each log call into a
 * category/action/label triple and passing it through sendEvent, which builds the Firebase event.
 * The category becomes the event name with spaces replaced by underscores, and action and label go
 * into "Action" and "Label" bundle entries. Price, currency, score, type, IDs and customAttributes
 * are not forwarded. One shared instance made by init holds the FirebaseAnalytics handle, and
 * onStart replaces it; init must run before any send, since the handle is lateinit.
 */
package com.synotor.wmanalytics.trackers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * A Google Analytics Tracker
 * to use you need to do [init] before using it, to setup the instance
 * and then you can use it as [WMAnalyticsManager] calls and it'll know what to do with the command
 */
class WMGAITracker : WMSuperTracker() {

    companion object {
        /**
         * Created once; later init calls return it and ignore their context.
         */
        private var instance : WMGAITracker? = null

        @SuppressLint("MissingPermission")
        fun init(context: Context) : WMGAITracker {
            if (instance == null) {
                instance = WMGAITracker()
                instance!!.tracker = FirebaseAnalytics.getInstance(context)
            }

            return instance!!
        }
    }

    internal lateinit var tracker : FirebaseAnalytics

    /**
     * A null category drops the event; for example ("Level Start", "menu", "5") logs "Level_Start"
     * with Action "menu" and Label "5".
     */
    override fun sendEvent(category: String?, action: String?, label: String?) {
        if (category == null)
            return;
        
        val bundle = Bundle()
        if (action != null)
            bundle.putString("Action", action)
        if (label != null)
            bundle.putString("Label", label)
        
        tracker.logEvent(category.replace(" ", "_"), bundle)
    }
    
    override fun setScreenName(screenName: String) {
        // not tracked by this tracker
    }

    override fun sendPageView(screenName: String) {
        // not tracked by this tracker
    }

    @SuppressLint("MissingPermission")
    override fun onStart(activity: Activity) {
        // Swaps the shared instance's handle for one obtained from this activity.
        instance!!.tracker = FirebaseAnalytics.getInstance(activity)
    }

    override fun onStop(activity: Activity) {
        // the tracker is kept when the activity stops
    }

    override fun logPurchaseWithPrice(price: Float, currency: String,
                                         success: Boolean, itemName: String,
                                         type: String, itemID: String,
                                         customAttributes: Map<String, String>) {

        sendEvent("ecommerce_purchase",  if (success) "Success" else "Fail", itemName)
    }

    override fun logLogInWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>) {
        sendEvent("login", method, if (success) "Success" else "Fail")
    }

    override fun logLogOutWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>) {
        sendEvent("Log Out", method, if (success) "Success" else "Fail")
    }

    override fun logInviteWithMethod(method: String, customAttributes: Map<String, String>) {
        sendEvent("Invite", method, "-")
    }

    override fun logShareWithMethod(method: String, name: String, type: String, ID: String, customAttributes: Map<String, String>) {
        sendEvent("share", method, name)
    }

    override fun logLevelStart(level: String, screen: String, customAttributes: Map<String, String>) {
        sendEvent("Level Start", screen, level)
    }

    override fun logLevelEnd(level: String, score: Int, success: Boolean, quit: Boolean, customAttributes: Map<String, String>) {
        // Only quit picks the action; level, score and success are not sent.
        sendEvent("Level End", if (quit) "Quit Half Game" else "Finished Game", "-")
    }

    override fun logError(error: String, from: Any?) {
        // Labels the error with the sender's simple class name, or "-" when from is null.
        val clazzName = from?.javaClass?.simpleName ?: "-"

        sendEvent("Error", error, clazzName)
    }

    override fun logCustomEventWithName(name: String, customAttributes: Map<String, String>) {
        sendEvent(name, "-", "-")
    }
}
