/*
 * Translates the generic tracking calls of WMSuperTracker into Google Analytics event and
 * screen-view hits. Callers first obtain the single shared instance through init, which creates
 * the GoogleAnalytics object and a Tracker from an XML resource. Every log method then funnels
 * into sendEvent as a category, action and label triple, while the screen methods set the
 * tracker's screen name before sending a screen view. The start and stop hooks do nothing here.
 */
package com.synotor.wmanalytics.trackers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class WMGAITracker : WMSuperTracker() {

    /**
     * Both fields are assigned only in init, so sending from an instance built any other way
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var tracker: Tracker
    internal lateinit var gai: GoogleAnalytics

    override fun onStart(activity: Activity) {}

    override fun onStop(activity: Activity) {}

    override fun sendEvent(category: String?, action: String?, label: String?) {
        // A null category drops the hit silently. Spaces become underscores, so "Log Out" is sent
        // as "Log_Out", and a null action or label is sent as "-".
        if (category == null) return
        val builder = HitBuilders.EventBuilder()
        builder.setCategory(category.replace(" ", "_"))
                .setAction(action ?: "-")
                .setLabel(label ?: "-")
        tracker.send(builder.build())
    }

    override fun logCustomEventWithName(name: String, customAttributes: MutableMap<String, String>?) {
        // Custom attributes are discarded, and only the name reaches Google Analytics, as the
        // category.
        sendEvent(name,
                "-",
                "-")
    }

    override fun logShareWithMethod(method: String, name: String, type: String, ID: String, customAttributes: MutableMap<String, String>?) {
        sendEvent("Share",
                method,
                name)
    }

    override fun logLogInWithMethod(method: String, success: Boolean, customAttributes: MutableMap<String, String>?) {
        sendEvent("Login",
                method,
                if (success) "Success" else "Fail")
    }

    override fun logLogOutWithMethod(method: String, success: Boolean, customAttributes: MutableMap<String, String>?) {
        sendEvent("Log Out",
                method,
                if (success) "Success" else "Fail")
    }

    override fun logLevelEnd(level: String, score: Int, success: Boolean, quit: Boolean, customAttributes: MutableMap<String, String>?) {
        // Level, score and success are not sent; only the quit flag chooses the action.
        sendEvent("Level End",
                if (quit) "Quit Half Game" else "Finished Game",
                "-")
    }

    override fun logLevelStart(level: String, screen: String, customAttributes: MutableMap<String, String>?) {
        sendEvent("Level Start",
                screen,
                level)
    }

    override fun logError(error: String, from: Any?) {
        // The label is the simple class name of the caller object, so passing a MainActivity gives
        // "MainActivity", and a null caller gives "-".
        val className = from?.javaClass?.simpleName ?: "-"
        sendEvent("Error",
                error,
                className)
    }

    override fun logPurchaseWithPrice(price: Float, currency: String, success: Boolean, itemName: String, type: String, itemID: String, customAttributes: MutableMap<String, String>?) {
        // Price, currency, type and item ID are not sent.
        sendEvent("InApp",
                if (success) "Success" else "Fail",
                itemName)
    }

    override fun logInviteWithMethod(method: String, customAttributes: MutableMap<String, String>?) {
        sendEvent("Invite",
                method,
                "-")
    }

    override fun setScreenName(screenName: String) {
        // This goes through the shared instance rather than this, so it throws
        // NullPointerException if init has not run.
        instance!!.tracker.setScreenName(screenName)
        instance!!.tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun sendPageView(screenName: String) {
        instance!!.tracker.setScreenName(screenName)
        instance!!.tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    companion object {
        private var instance: WMGAITracker? = null

        @SuppressLint("MissingPermission")
        fun init(context: Context, xmlRes: Int): WMGAITracker {
            // Only the first call builds the tracker; later calls return it whatever context or
            // resource they pass.
            if (instance == null) {
                instance = WMGAITracker()
                instance?.let {
                    it.gai = GoogleAnalytics.getInstance(context)
                    it.tracker = it.gai.newTracker(xmlRes)
                }
            }
            return instance!!
        }
    }

}
