/*
 * Maps the tracker contract onto Firebase Analytics, turning every call into one logEvent with a
 * category name and optional "Action" and "Label" strings. A singleton built by init holds the
 * FirebaseAnalytics handle and sets collection from the consent flags. onStart refreshes that
 * handle, and updateUserConsent can change collection later. init must run before any event is
 * sent, because the handle is a lateinit property.
 */
package com.synotor.wmanalytics.trackers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class WMGAITracker: WMSuperTracker() {

    internal lateinit var tracker: FirebaseAnalytics

    // region Companion (Singleton)
    companion object {
        private var instance: WMGAITracker? = null

        @SuppressLint("MissingPermission")
        fun init(context: Context, needsConsent: Boolean = false, userGaveConsent: Boolean = true): WMGAITracker {
            // Only the first call builds the instance and applies consent. Later calls return the
            // same object and ignore their arguments.
            if (instance == null) {
                instance = WMGAITracker()
                instance!!.tracker = FirebaseAnalytics.getInstance(context)
                // Collection is on unless consent is needed and not given. needsConsent=true with
                // userGaveConsent=false turns it off, while needsConsent=false turns it on
                // whatever the second flag is.
                instance!!.tracker.setAnalyticsCollectionEnabled(needsConsent.not() || userGaveConsent)
            }
            return instance!!
        }
    }
    //endregion

    /**
     * Public functions
     */

    override fun sendEvent(category: String?, action: String?, label: String?) {
        // A null category sends nothing. A null action or label only leaves that key out of the
        // bundle.
        if (category == null) return

        val bundle = Bundle()
        if (action != null) bundle.putString("Action", action)
        if (label != null) bundle.putString("Label", label)

        // Spaces in the category become underscores, so "level start" is logged as "level_start"
        // and "log out" as "log_out".
        tracker.logEvent(category.replace(" ", "_"), bundle)
    }

    override fun setScreenName(screenName: String) {
        //No implementation for GA4
    }

    override fun sendPageView(screenName: String) {
        //No implementation for GA4
    }

    @SuppressLint("MissingPermission")
    override fun onStart(activity: Activity) {
        // Writes to the shared instance rather than this, so init must have run first.
        instance!!.tracker = FirebaseAnalytics.getInstance(activity)
    }

    override fun onStop(activity: Activity) {
        // NOTHING TO IMPLEMENT
    }

    override fun updateUserConsent(needConsent: Boolean, userGaveConsent: Boolean){
        // Safe calls make this do nothing before init.
        instance?.tracker?.setAnalyticsCollectionEnabled(needConsent.not() || userGaveConsent)
    }

    override fun logPurchaseWithPrice(price: Float, currency: String, success: Boolean, itemName: String, type: String, itemID: String, customAttributes: Map<String, String?>?) {
        sendEvent("purchase", if (success) "Success" else "Fail", itemName)
    }

    override fun logLogInWithMethod(method: String, success: Boolean, customAttributes: Map<String, String?>?) {
        sendEvent("login", method, if (success) "Success" else "Fail")
    }

    override fun logLogOutWithMethod(method: String, success: Boolean, customAttributes: Map<String, String?>?) {
        sendEvent("log out", method, if (success) "Success" else "Fail")
    }

    override fun logInviteWithMethod(method: String, customAttributes: Map<String, String?>?) {
        sendEvent("invite", method, "-")
    }

    override fun logShareWithMethod(method: String, name: String, type: String, ID: String, customAttributes: Map<String, String?>?) {
        sendEvent("share", method, name)
    }

    override fun logLevelStart(level: String, screen: String, customAttributes: Map<String, String?>?) {
        sendEvent("level start", screen, level)
    }

    override fun logLevelEnd(level: String, score: Int, success: Boolean, quit: Boolean, customAttributes: Map<String, String?>?) {
        sendEvent("level end", if (quit) "Quit Half Game" else "Finished Game", "-")
    }

    override fun logError(error: String, from: Any?) {
        // The label is the simple class name of from, for example "MainActivity", or "-" when from
        // is null.
        sendEvent("error", error, from?.javaClass?.simpleName ?: "-")
    }

    override fun logCustomEventWithName(name: String, customAttributes: Map<String, String?>?) {
        sendEvent(name, "-", "-")
    }
}
