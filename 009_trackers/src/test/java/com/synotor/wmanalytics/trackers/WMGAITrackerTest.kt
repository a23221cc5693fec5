/*
 * Tests a WMGAITracker built from an Activity alone, registered with WMAnalyticsManager before
 * each test and removed after, through FirebaseAnalytics-tagged log lines. One test runs the plain
 * event and the named events, then calls the tracker directly with a null category. The other test
 * shows how updateUserConsent starts and stops collection.
 */
package com.synotor.wmanalytics.trackers

import android.app.Activity
import com.synotor.wmanalytics.WMAnalyticsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WMGAITrackerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Assigned in addTracker and removed in removeTracker, so the static manager holds it only
     * during one test.
     */
    private lateinit var tracker: WMGAITracker

    private fun firebase() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Before
    fun addTracker() {
        // No extra argument is given, and the lines come out under the FirebaseAnalytics tag.
        tracker = WMGAITracker.init(activity)
        WMAnalyticsManager.addTracker(tracker)
    }

    @After
    fun removeTracker() {
        WMAnalyticsManager.removeTracker(tracker)
    }

    @Test
    fun eventsAndNamedEventsArriveUnderTheirFirebaseNames() {
        WMAnalyticsManager.sendEvent("Main Menu")
        // success=false gives Action=Fail under the name ecommerce_purchase.
        WMAnalyticsManager.logPurchaseWithPrice(1.99f, "EUR", false, "Sword", "WEAPON", "sw1", null)
        WMAnalyticsManager.logLogInWithMethod("Google", true, null)
        WMAnalyticsManager.logLogOutWithMethod("Google", false, null)
        WMAnalyticsManager.logInviteWithMethod("Mail", null)
        WMAnalyticsManager.logShareWithMethod("Chat", "Score", "text", "s1", null)
        WMAnalyticsManager.logLevelStart("5", "Game", null)
        // quit=true gives Quit Half Game; level and score do not appear.
        WMAnalyticsManager.logLevelEnd("5", 120, true, true, null)
        // The Activity's simple class name becomes the label.
        WMAnalyticsManager.logError("Crash", activity)
        WMAnalyticsManager.logCustomEventWithName("Boss Fight", null)
        // Sent directly to the tracker; no line is expected, so a null category is dropped.
        tracker.sendEvent(null, "Tap", "Play")

        assertEquals(listOf(
                "event Main_Menu {Action=-}",
                "event ecommerce_purchase {Action=Fail, Label=Sword}",
                "event login {Action=Google, Label=Success}",
                "event Log_Out {Action=Google, Label=Fail}",
                "event Invite {Action=Mail, Label=-}",
                "event share {Action=Chat, Label=Score}",
                "event Level_Start {Action=Game, Label=5}",
                "event Level_End {Action=Quit Half Game, Label=-}",
                "event Error {Action=Crash, Label=Activity}",
                "event Boss_Fight {Action=-, Label=-}"), firebase())
    }

    @Test
    fun refusedConsentStopsCollectingUntilGivenOrNotNeeded() {
        // Consent is needed but refused, so Refused is not logged.
        WMAnalyticsManager.updateUserConsent(true, false)
        WMAnalyticsManager.sendEvent("Refused")
        // Consent given, so Given is logged.
        WMAnalyticsManager.updateUserConsent(true, true)
        WMAnalyticsManager.sendEvent("Given")
        WMAnalyticsManager.updateUserConsent(true, false)
        // The refusal before it no longer matters once consent is not needed, so Not Needed is
        // logged.
        WMAnalyticsManager.updateUserConsent(false, false)
        WMAnalyticsManager.sendEvent("Not Needed")

        assertEquals(listOf("event Given {Action=-}", "event Not_Needed {Action=-}"), firebase())
    }
}
