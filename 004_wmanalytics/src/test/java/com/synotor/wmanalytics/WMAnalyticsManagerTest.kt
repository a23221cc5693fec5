/*
 * Checks what WMAnalyticsManager makes a WMGAITracker log under the FirebaseAnalytics tag, this
 * time passing null custom attributes to every named event. The tests show that null maps get
 * through manager and tracker and still give the usual Firebase names, Success/Fail values and "-"
 * placeholders. Each test removes any tracker it registers with the static manager.
 */
package com.synotor.wmanalytics

import android.app.Activity
import com.synotor.wmanalytics.trackers.WMGAITracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WMAnalyticsManagerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun firebase() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun sendEventReachesEachAddedTrackerUntilItIsRemoved() {
        val tracker = WMGAITracker.init(activity)
        WMAnalyticsManager.addTracker(tracker)
        // Registered twice, the tracker logs Main_Menu two times.
        WMAnalyticsManager.addTracker(tracker)
        WMAnalyticsManager.sendEvent("Main Menu")
        // Removing by object drops one of the two entries, so Shop arrives once.
        WMAnalyticsManager.removeTracker(tracker)
        WMAnalyticsManager.sendEvent("Shop", "Buy", "Sword")
        // Index 0 is the remaining entry, so Gone leaves no line.
        WMAnalyticsManager.removeTracker(0)
        WMAnalyticsManager.sendEvent("Gone")

        assertEquals(listOf("event Main_Menu {Action=-}", "event Main_Menu {Action=-}",
                "event Shop {Action=Buy, Label=Sword}"), firebase())
    }

    @Test
    fun namedEventsWithoutCustomAttributesArriveUnderTheirFirebaseNames() {
        val tracker = WMGAITracker.init(activity)
        WMAnalyticsManager.addTracker(tracker)
        // success=false turns into Action=Fail, the mirror of the Success case.
        WMAnalyticsManager.logPurchaseWithPrice(1.99f, "EUR", false, "Sword", "WEAPON", "sw1", null)
        WMAnalyticsManager.logLogInWithMethod("Google", false, null)
        WMAnalyticsManager.logLogOutWithMethod("Google", true, null)
        WMAnalyticsManager.logInviteWithMethod("Mail", null)
        WMAnalyticsManager.logShareWithMethod("Chat", "Score", "text", "s1", null)
        WMAnalyticsManager.logLevelStart("5", "Game", null)
        // quit=false gives Finished Game even though success is true.
        WMAnalyticsManager.logLevelEnd("5", 120, true, false, null)
        // With no source object the label falls back to "-".
        WMAnalyticsManager.logError("Crash", null)
        WMAnalyticsManager.logCustomEventWithName("Boss Fight", null)
        WMAnalyticsManager.removeTracker(tracker)

        assertEquals(listOf(
                "event ecommerce_purchase {Action=Fail, Label=Sword}",
                "event login {Action=Google, Label=Fail}",
                "event Log_Out {Action=Google, Label=Success}",
                "event Invite {Action=Mail, Label=-}",
                "event share {Action=Chat, Label=Score}",
                "event Level_Start {Action=Game, Label=5}",
                "event Level_End {Action=Finished Game, Label=-}",
                "event Error {Action=Crash, Label=-}",
                "event Boss_Fight {Action=-, Label=-}"), firebase())
    }

    @Test
    fun trackerDropsANullCategory() {
        // Called on the tracker without the manager; a null category drops the event, so the list
        // stays empty.
        WMGAITracker.init(activity).sendEvent(null, "Tap", "Play")

        assertEquals(listOf<String>(), firebase())
    }
}
