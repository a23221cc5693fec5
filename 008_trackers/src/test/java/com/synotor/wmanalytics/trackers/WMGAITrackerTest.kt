/*
 * Tests a WMGAITracker built with the number 7, registered with WMAnalyticsManager before each
 * test and removed after, by reading hit strings logged under the GoogleAnalytics tag. One test
 * runs the plain event and all nine named events through the manager, then calls the tracker
 * directly with a null category. The other test checks that screen calls send screenview hits and
 * that the last screen is kept on later events.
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
     * Assigned in addTracker and removed in removeTracker, so the static manager holds it only for
     * the length of one test.
     */
    private lateinit var tracker: WMGAITracker

    /**
     * Messages in logging order, so each assertion checks the full sequence.
     */
    private fun hits() = ShadowLog.getLogsForTag("GoogleAnalytics").map { it.msg }

    /** The hits without the screen name, which the screen test leaves on the tracker. */
    private fun events() = hits().map { it.replace(Regex(", screen=[^,]*"), "") }

    @Before
    fun addTracker() {
        // The 7 shows up in every hit as res:7.
        tracker = WMGAITracker.init(activity, 7)
        WMAnalyticsManager.addTracker(tracker)
    }

    @After
    fun removeTracker() {
        WMAnalyticsManager.removeTracker(tracker)
    }

    @Test
    fun eventsAndNamedEventsArriveAsEventHits() {
        WMAnalyticsManager.sendEvent("Main Menu")
        // A purchase lands in category InApp, with success=true as action Success and the item
        // name as label.
        WMAnalyticsManager.logPurchaseWithPrice(1.99f, "EUR", true, "Sword", "WEAPON", "sw1", null)
        WMAnalyticsManager.logLogInWithMethod("Google", false, null)
        WMAnalyticsManager.logLogOutWithMethod("Google", true, null)
        WMAnalyticsManager.logInviteWithMethod("Mail", null)
        WMAnalyticsManager.logShareWithMethod("Chat", "Score", "text", "s1", null)
        WMAnalyticsManager.logLevelStart("5", "Game", null)
        // quit=false gives Finished Game; level and score stay out of the hit.
        WMAnalyticsManager.logLevelEnd("5", 120, true, false, null)
        // A null source leaves label=-.
        WMAnalyticsManager.logError("Crash", null)
        WMAnalyticsManager.logCustomEventWithName("Boss Fight", null)
        // Sent directly to the tracker; no eleventh hit is expected, so a null category is
        // dropped.
        tracker.sendEvent(null, "Tap", "Play")

        assertEquals(listOf(
                "hit res:7 {action=-, category=Main_Menu, label=-, type=event}",
                "hit res:7 {action=Success, category=InApp, label=Sword, type=event}",
                "hit res:7 {action=Google, category=Login, label=Fail, type=event}",
                "hit res:7 {action=Google, category=Log_Out, label=Success, type=event}",
                "hit res:7 {action=Mail, category=Invite, label=-, type=event}",
                "hit res:7 {action=Chat, category=Share, label=Score, type=event}",
                "hit res:7 {action=Game, category=Level_Start, label=5, type=event}",
                "hit res:7 {action=Finished Game, category=Level_End, label=-, type=event}",
                "hit res:7 {action=Crash, category=Error, label=-, type=event}",
                "hit res:7 {action=-, category=Boss_Fight, label=-, type=event}"), events())
    }

    @Test
    fun screenNameAndLogScreenSendScreenViews() {
        // Both calls send their own screenview hit.
        WMAnalyticsManager.setScreenName("Menu")
        WMAnalyticsManager.logScreen("Shop")
        WMAnalyticsManager.sendEvent("Buy")

        // hits() keeps the screen field, showing that the event carries the last screen set, Shop.
        assertEquals(listOf(
                "hit res:7 {screen=Menu, type=screenview}",
                "hit res:7 {screen=Shop, type=screenview}",
                "hit res:7 {action=-, category=Buy, label=-, screen=Shop, type=event}"), hits())
    }
}
