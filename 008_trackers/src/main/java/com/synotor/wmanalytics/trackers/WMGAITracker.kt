/*
 * Forwards the app's analytics calls to a Google Analytics tracker, turning each kind of log into
 * an event hit (category, action, label) or a screen-view hit. init lazily builds one shared
 * instance and must run before any send, because the tracker fields are lateinit. Activity start
 * and stop are ignored.
 */
package com.synotor.wmanalytics.trackers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class WMGAITracker : WMSuperTracker() {

    internal lateinit var tracker: Tracker
    internal lateinit var gai: GoogleAnalytics

    companion object {
        private var instance: WMGAITracker? = null

        /**
         * After the first call the arguments are ignored, so a later call with a different
         * resource still returns the first tracker.
         */
        @SuppressLint("MissingPermission")
        fun init(context: Context, xmlRes: Int): WMGAITracker {
            if (instance == null) {
                instance = WMGAITracker()
                instance!!.gai = GoogleAnalytics.getInstance(context)
                instance!!.tracker = instance!!.gai.newTracker(xmlRes)
            }
            return instance!!
        }
    }

    override fun onStart(activity: Activity) {}

    override fun onStop(activity: Activity) {}

    override fun sendEvent(category: String?, action: String?, label: String?) {
        // A null category drops the event, while a null action or label becomes "-". Spaces in the
        // category become underscores, so "Log Out" is sent as "Log_Out".
        if (category == null) return

        val builder = HitBuilders.EventBuilder()
        builder.setCategory(category.replace(" ", "_"))
        builder.setAction(action ?: "-")
        builder.setLabel(label ?: "-")
        tracker.send(builder.build())
    }

    override fun setScreenName(screenName: String) {
        // This goes through the companion instance rather than this object, so it requires init to
        // have run.
        instance!!.tracker.setScreenName(screenName)
        instance!!.tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun sendPageView(screenName: String) {
        instance!!.tracker.setScreenName(screenName)
        instance!!.tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun logPurchaseWithPrice(price: Float, currency: String, success: Boolean, itemName: String, type: String, itemID: String, customAttributes: Map<String, String>?) {
        // Price, currency, type, item ID and custom attributes are not sent. Only the outcome and
        // the item name reach the hit.
        sendEvent("InApp", if (success) "Success" else "Fail", itemName)
    }

    override fun logLogInWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>?) {
        sendEvent("Login", method, if (success) "Success" else "Fail")
    }

    override fun logLogOutWithMethod(method: String, success: Boolean, customAttributes: Map<String, String>?) {
        sendEvent("Log Out", method, if (success) "Success" else "Fail")
    }

    override fun logInviteWithMethod(method: String, customAttributes: Map<String, String>?) {
        sendEvent("Invite", method, "-")
    }

    override fun logShareWithMethod(method: String, name: String, type: String, ID: String, customAttributes: Map<String, String>?) {
        sendEvent("Share", method, name)
    }

    override fun logLevelStart(level: String, screen: String, customAttributes: Map<String, String>?) {
        sendEvent("Level Start", screen, level)
    }

    override fun logLevelEnd(level: String, score: Int, success: Boolean, quit: Boolean, customAttributes: Map<String, String>?) {
        // Level, score and success are dropped. Only whether the player quit is reported.
        sendEvent("Level End", if (quit) "Quit Half Game" else "Finished Game", "-")
    }

    override fun logError(error: String, from: Any?) {
        // The label is the source object's simple class name, such as "MainActivity", or "-" when
        // from is null.
        val fromStr = from?.javaClass?.simpleName ?: "-"
        sendEvent("Error", error, fromStr)
    }

    override fun logCustomEventWithName(name: String, customAttributes: Map<String, String>?) {
        sendEvent(name, "-", "-")
    }

}
