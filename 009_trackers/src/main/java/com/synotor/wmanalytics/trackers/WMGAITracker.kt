/*
 * Forwards app analytics calls to Firebase Analytics as named events, each with optional "Action"
 * and "Label" string parameters. The companion's init creates one shared instance and must run
 * first, because onStart, sendEvent and the log methods use the tracker directly. Each log method
 * maps its own arguments onto sendEvent and drops the rest. Collection stays on unless consent is
 * required and was withheld.
 */
package com.synotor.wmanalytics.trackers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class WMGAITracker : WMSuperTracker() {

    internal lateinit var tracker: FirebaseAnalytics

    companion object {
        /**
         * Later init calls return this same object and ignore their arguments.
         */
        private var instance: WMGAITracker? = null

        @SuppressLint("MissingPermission")
        fun init(context: Context, needsConsent: Boolean = false, userGaveConsent: Boolean = true): WMGAITracker {
            if (instance == null) {
                instance = WMGAITracker()
                instance!!.tracker = FirebaseAnalytics.getInstance(context)
                // With needsConsent false, collection is on whatever userGaveConsent says. With
                // true, collection follows userGaveConsent.
                instance!!.tracker.setAnalyticsCollectionEnabled(
                        if (needsConsent) userGaveConsent else true
                )
            }
            return instance!!
        }
    }

    @SuppressLint("MissingPermission")
    override fun onStart(activity: Activity) {
        // Throws if init has not run, since instance is forced non-null.
        instance!!.tracker = FirebaseAnalytics.getInstance(activity)
    }

    override fun onStop(activity: Activity) { }

    override fun sendPageView(screenName: String) { }

    override fun setScreenName(screenName: String) { }

    override fun updateUserConsent(needConsent: Boolean, userGaveConsent: Boolean) {
        // Does nothing before init.
        instance?.also {
            it.tracker.setAnalyticsCollectionEnabled(
                    if (needConsent) userGaveConsent else true
            )
        }
    }

    override fun sendEvent(category: String?, action: String?, label: String?) {
        // Events without a category are dropped silently.
        if (category == null) { return }
        val bundle = Bundle()
        if (action != null) { bundle.putString("Action", action) }
        if (label != null) { bundle.putString("Label", label) }

        // Spaces become underscores, so "Log Out" is logged as "Log_Out".
        tracker.logEvent(category.replace(" ", "_"), bundle)
    }

    override fun logPurchaseWithPrice(price: Float, currency: String, success: Boolean, itemName: String, type: String, itemID: String, customAttributes: Map<String, String?>?) {
        // Price, currency, type, ID and attributes are not sent.
        sendEvent("ecommerce_purchase", if (success) "Success" else "Fail" , itemName)
    }

    override fun logLogInWithMethod(method: String, success: Boolean, customAttributes: Map<String, String?>?) {
        sendEvent("login", method , if (success) "Success" else "Fail")
    }

    override fun logLogOutWithMethod(method: String, success: Boolean, customAttributes: Map<String, String?>?) {
        sendEvent("Log Out", method , if (success) "Success" else "Fail")
    }

    override fun logInviteWithMethod(method: String, customAttributes: Map<String, String?>?) {
        sendEvent("Invite", method , "-")
    }

    override fun logShareWithMethod(method: String, name: String, type: String, ID: String, customAttributes: Map<String, String?>?) {
        sendEvent("share", method , name)
    }

    override fun logLevelStart(level: String, screen: String, customAttributes: Map<String, String?>?) {
        sendEvent("Level Start", screen , level)
    }

    override fun logLevelEnd(level: String, score: Int, success: Boolean, quit: Boolean, customAttributes: Map<String, String?>?) {
        // Only quit picks the action. Level, score and success are not sent.
        sendEvent("Level End", if (quit) "Quit Half Game" else "Finished Game", "-")
    }

    override fun logError(error: String, from: Any?) {
        // Only the simple class name of from is sent, or "-" when from is null.
        val fromText = from?.javaClass?.simpleName ?: "-"
        sendEvent("Error", error, fromText)
    }

    override fun logCustomEventWithName(name: String, customAttributes: Map<String, String?>?) {
        sendEvent(name, "-" , "-")
    }

}
