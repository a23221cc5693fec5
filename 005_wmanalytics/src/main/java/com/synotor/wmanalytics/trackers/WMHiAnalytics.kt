/*
 * Forwards the app's analytics calls to the HiAnalytics SDK, turning each typed log method into
 * one event named by a category, with optional "Action" and "Label" string parameters. Every log
 * method goes through sendEvent, which drops the call when category is null. The tracker comes
 * from the constructor's context and is fetched again from the activity in onStart.
 * updateUserConsent switches collection on the tracker held at that moment, and the companion
 * keeps one shared instance.
 */
package com.synotor.wmanalytics.trackers

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsInstance

class WMHiAnalytics(context: Context) : WMSuperTracker() {

    /**
     * Reassigned in onStart, so later events go to the instance obtained from the activity.
     */
    private var tracker: HiAnalyticsInstance = HiAnalytics.getInstance(context)

    override fun sendEvent(category: String?, action: String?, label: String?) {
        // A null action or label is left out of the bundle; for example, sendEvent("login", null,
        // "Fail") sends only Label.
        if (category != null) { //mandatory fields
            val params = Bundle()
            action?.let { params.putString("Action", it) }
            label?.let { params.putString("Label", it) }
            tracker.onEvent(category, params)
        }
    }

    override fun setScreenName(screenName: String) {}

    override fun sendPageView(screenName: String) {}

    override fun onStart(activity: Activity) {
        tracker = HiAnalytics.getInstance(activity)
    }

    override fun onStop(activity: Activity) {}

    override fun logPurchaseWithPrice(
        price: Float,
        currency: String,
        success: Boolean,
        itemName: String,
        type: String,
        itemID: String,
        customAttributes: Map<String, String?>?
    ) {
        // Price, currency, type, itemID and custom attributes are not sent; only the outcome and
        // itemName are.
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

    override fun logShareWithMethod(
        method: String,
        name: String,
        type: String,
        ID: String,
        customAttributes: Map<String, String?>?
    ) {
        sendEvent("share", method, name)
    }

    override fun logLevelStart(level: String, screen: String, customAttributes: Map<String, String?>?) {
        // Screen goes into Action and level into Label, the reverse of the parameter order.
        sendEvent("level start", screen, level)
    }

    override fun logLevelEnd(
        level: String,
        score: Int,
        success: Boolean,
        quit: Boolean,
        customAttributes: Map<String, String?>?
    ) {
        // Level, score and success are dropped; only quit chooses the action.
        sendEvent("level end", if (quit) "Quit Half Game" else "Finished Game", "-")
    }

    override fun logError(error: String, from: Any?) {
        // A null source gives the label "-"; otherwise the label is the runtime class's simple
        // name.
        val className = from?.javaClass?.simpleName ?: "-"
        sendEvent("error", error, className)
    }

    override fun logCustomEventWithName(name: String, customAttributes: Map<String, String?>?) {
        // The custom name becomes the category itself.
        sendEvent(name, "-", "-")
    }

    override fun updateUserConsent(needConsent: Boolean, userGaveConsent: Boolean) {
        // Collection stays on unless consent is required and missing; needConsent=true with
        // userGaveConsent=false disables it.
        tracker.setAnalyticsEnabled(!needConsent || userGaveConsent)
    }

    companion object {
        private var instance: WMHiAnalytics? = null
        fun init(
            context: Context,
            needsConsent: Boolean = false,
            userGaveConsent: Boolean = true
        ): WMHiAnalytics {
            if (instance == null) {
                instance = WMHiAnalytics(context)
                // With the default arguments, collection is enabled.
                instance!!.updateUserConsent(needsConsent, userGaveConsent)
            }
            // Only the first call's context and consent are kept; later calls return the same instance.
            return instance!!
        }
    }

}
