/*
 * Registers a WMGAITracker, a WMFlurryTracker and a WMHiAnalytics tracker with WMAnalyticsManager
 * before each test and removes them after. The tests then compare what each one logs under its own
 * tag. Firebase and HMS lines share one shape, except that Firebase swaps spaces for underscores.
 * Flurry logs named events with all their parameters and custom attributes in alphabetical key
 * order. The consent test shows that updateUserConsent gates Firebase and HMS.
 */
package com.synotor.wmanalytics

import android.app.Activity
import com.synotor.wmanalytics.trackers.WMFlurryTracker
import com.synotor.wmanalytics.trackers.WMGAITracker
import com.synotor.wmanalytics.trackers.WMHiAnalytics
import com.synotor.wmanalytics.trackers.WMSuperTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WMAnalyticsManagerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val attributes = mapOf("key" to "value")
    /**
     * Set in addTrackers and read again in removeTrackers, so exactly the trackers added are taken
     * out.
     */
    private lateinit var trackers: List<WMSuperTracker>

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Before
    fun addTrackers() {
        // Flurry gets its key here, and that key appears in its session start line.
        trackers = listOf(WMGAITracker.init(activity), WMFlurryTracker.init(activity, "FLURRY-KEY"),
                WMHiAnalytics.init(activity))
        trackers.forEach { WMAnalyticsManager.addTracker(it) }
    }

    @After
    fun removeTrackers() {
        trackers.forEach { WMAnalyticsManager.removeTracker(it) }
    }

    @Test
    fun sendEventReachesAllThree() {
        WMAnalyticsManager.sendEvent("Main Menu")
        WMAnalyticsManager.sendEvent("Shop", "Buy", "Sword")

        assertEquals(listOf("event Main_Menu {Action=-}", "event Shop {Action=Buy, Label=Sword}"),
                logs("FirebaseAnalytics"))
        // Flurry keeps the spaces and uses lower-case action and label keys.
        assertEquals(listOf("event Main Menu {action=-}", "event Shop {action=Buy, label=Sword}"), logs("FlurryAgent"))
        // HMS keeps the spaces but uses capitalised Action and Label keys, as Firebase does.
        assertEquals(listOf("event Main Menu {Action=-}", "event Shop {Action=Buy, Label=Sword}"), logs("HiAnalytics"))
    }

    @Test
    fun namedEventsArriveUnderEachSdksNames() {
        WMAnalyticsManager.logPurchaseWithPrice(1.99f, "EUR", true, "Sword", "WEAPON", "sw1", attributes)
        WMAnalyticsManager.logLogInWithMethod("Google", true, attributes)
        // The null map leaves key=value out of this Flurry line only.
        WMAnalyticsManager.logLogOutWithMethod("Google", false, null)
        WMAnalyticsManager.logInviteWithMethod("Mail", attributes)
        WMAnalyticsManager.logShareWithMethod("Chat", "Score", "text", "s1", attributes)
        WMAnalyticsManager.logLevelStart("5", "Game", attributes)
        // Firebase and HMS show only Quit Half Game, while Flurry lists quit=true and
        // success=false with the score.
        WMAnalyticsManager.logLevelEnd("5", 120, false, true, attributes)
        WMAnalyticsManager.logError("Crash", activity)
        WMAnalyticsManager.logCustomEventWithName("Boss Fight", attributes)
        // With null attributes and no parameters Flurry logs a bare "event Quiet".
        WMAnalyticsManager.logCustomEventWithName("Quiet", null)

        val firebase = listOf(
                "event purchase {Action=Success, Label=Sword}",
                "event login {Action=Google, Label=Success}",
                "event log_out {Action=Google, Label=Fail}",
                "event invite {Action=Mail, Label=-}",
                "event share {Action=Chat, Label=Score}",
                "event level_start {Action=Game, Label=5}",
                "event level_end {Action=Quit Half Game, Label=-}",
                "event error {Action=Crash, Label=Activity}",
                "event Boss_Fight {Action=-, Label=-}",
                "event Quiet {Action=-, Label=-}")
        assertEquals(firebase, logs("FirebaseAnalytics"))
        // HMS keeps the spaces that Firebase turns into underscores.
        assertEquals(firebase.map { it.replace('_', ' ') }, logs("HiAnalytics"))
        assertEquals(listOf(
                "event Purchase {currency=EUR, itemID=sw1, itemName=Sword, key=value, price=1.99, success=true, type=WEAPON}",
                "event Log In {key=value, method=Google, success=true}",
                "event Log Out {method=Google, success=false}",
                "event Invite {key=value, method=Mail}",
                "event Share {ID=s1, key=value, method=Chat, name=Score, type=text}",
                "event Level Start {key=value, level=5, screen=Game}",
                "event Level End {key=value, level=5, quit=true, score=120, success=false}",
                "event Error {error=Crash, from=Activity}",
                "event Boss Fight {key=value}",
                "event Quiet"), logs("FlurryAgent"))
    }

    @Test
    fun logScreenGivesAFlurryPageView() {
        // Only the Flurry log is checked here, and logScreen shows up there as a plain page view.
        WMAnalyticsManager.logScreen("Shop")

        assertEquals(listOf("page view"), logs("FlurryAgent"))
    }

    @Test
    fun startAndStopRunAFlurrySessionWithTheKey() {
        // Flurry starts a session with the key given to init and then ends it.
        WMAnalyticsManager.onStart(activity)
        WMAnalyticsManager.onStop(activity)

        assertEquals(listOf("session start FLURRY-KEY", "session end"), logs("FlurryAgent"))
    }

    @Test
    fun refusedConsentStopsFirebaseAndHmsUntilGivenOrNotNeeded() {
        // Consent is needed but refused, so Refused reaches neither Firebase nor HMS.
        WMAnalyticsManager.updateUserConsent(true, false)
        WMAnalyticsManager.sendEvent("Refused")
        // Giving consent resumes collection, so Given is logged.
        WMAnalyticsManager.updateUserConsent(true, true)
        WMAnalyticsManager.sendEvent("Given")
        WMAnalyticsManager.updateUserConsent(true, false)
        // Refused again, but needsConsent=false still lets Not Needed through despite
        // userGaveConsent=false.
        WMAnalyticsManager.updateUserConsent(false, false)
        WMAnalyticsManager.sendEvent("Not Needed")

        // HMS expects the same lines with spaces, e.g. "event Not Needed {Action=-}".
        val collected = listOf("event Given {Action=-}", "event Not_Needed {Action=-}")
        assertEquals(collected, logs("FirebaseAnalytics"))
        assertEquals(collected.map { it.replace('_', ' ') }, logs("HiAnalytics"))
    }
}
