/*
 * Checks what WMAnalyticsManager's static calls make a WMGAITracker log under the
 * FirebaseAnalytics tag, through Robolectric and ShadowLog. Each test builds a tracker from a
 * started Activity, usually registers it with the manager, fires events and compares the whole
 * list of captured messages with exact strings. This pins down the Firebase event names, spaces
 * turned into underscores and the "-" placeholders. A test removes what it registers, because
 * registration on the static manager lasts until removed.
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

    /**
     * A started Activity, new for each test instance; trackers are built from it, and logError
     * reports its simple class name as Label=Activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * One custom attribute handed to every named event; none of the expected Firebase lines shows
     * it.
     */
    private val attributes = mapOf("key" to "value")

    /**
     * Only the messages, in logging order, so an assertion checks both content and sequence of
     * everything logged under that tag.
     */
    private fun firebase() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun sendEventReachesEachAddedTrackerUntilItIsRemoved() {
        val tracker = WMGAITracker.init(activity)
        WMAnalyticsManager.addTracker(tracker)
        // Registering the same tracker twice gives two entries, so the first event is expected two
        // times.
        WMAnalyticsManager.addTracker(tracker)
        WMAnalyticsManager.sendEvent("Main Menu")
        // Removing by object drops only one of the two entries, so Shop is logged once.
        WMAnalyticsManager.removeTracker(tracker)
        WMAnalyticsManager.sendEvent("Shop", "Buy", "Sword")
        // Removing index 0 drops the remaining entry, so Gone reaches no tracker and leaves no
        // line.
        WMAnalyticsManager.removeTracker(0)
        WMAnalyticsManager.sendEvent("Gone")

        // The label key is left out when no label is given, while a missing action shows as
        // Action=-.
        assertEquals(listOf("event Main_Menu {Action=-}", "event Main_Menu {Action=-}",
                "event Shop {Action=Buy, Label=Sword}"), firebase())
    }

    @Test
    fun namedEventsArriveUnderTheirFirebaseNames() {
        val tracker = WMGAITracker.init(activity)
        WMAnalyticsManager.addTracker(tracker)
        // success=true becomes Action=Success and the item name becomes the label; price,
        // currency, type and ID don't appear.
        WMAnalyticsManager.logPurchaseWithPrice(1.99f, "EUR", true, "Sword", "WEAPON", "sw1", attributes)
        WMAnalyticsManager.logLogInWithMethod("Google", true, attributes)
        WMAnalyticsManager.logLogOutWithMethod("Google", false, attributes)
        WMAnalyticsManager.logInviteWithMethod("Mail", attributes)
        WMAnalyticsManager.logShareWithMethod("Chat", "Score", "text", "s1", attributes)
        WMAnalyticsManager.logLevelStart("5", "Game", attributes)
        // quit=true gives Quit Half Game and the next call with quit=false gives Finished Game;
        // level and score never show.
        WMAnalyticsManager.logLevelEnd("5", 120, true, true, attributes)
        WMAnalyticsManager.logLevelEnd("6", 80, true, false, attributes)
        WMAnalyticsManager.logError("Crash", activity)
        WMAnalyticsManager.logCustomEventWithName("Boss Fight", attributes)
        WMAnalyticsManager.removeTracker(tracker)

        // Purchase, login and share arrive under lower-case Firebase names, while the others keep
        // their own name with underscores for spaces.
        assertEquals(listOf(
                "event ecommerce_purchase {Action=Success, Label=Sword}",
                "event login {Action=Google, Label=Success}",
                "event Log_Out {Action=Google, Label=Fail}",
                "event Invite {Action=Mail, Label=-}",
                "event share {Action=Chat, Label=Score}",
                "event Level_Start {Action=Game, Label=5}",
                "event Level_End {Action=Quit Half Game, Label=-}",
                "event Level_End {Action=Finished Game, Label=-}",
                "event Error {Action=Crash, Label=Activity}",
                "event Boss_Fight {Action=-, Label=-}"), firebase())
    }

    @Test
    fun trackerDropsANullCategoryAndLeavesOutAMissingLabel() {
        val tracker = WMGAITracker.init(activity)
        // Called on the tracker without the manager; a null category drops the event although
        // action and label are set.
        tracker.sendEvent(null, "Tap", "Play")
        // With an action but no label the line has only Action=Tap; with neither, as next,
        // Action=- stands alone.
        tracker.sendEvent("Menu", "Tap")
        tracker.sendEvent("Menu")

        assertEquals(listOf("event Menu {Action=Tap}", "event Menu {Action=-}"), firebase())
    }
}
