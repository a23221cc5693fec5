/*
 * Checks that a refused consent passed straight to WMHiAnalytics.init blocks events: a tracker
 * built that way and registered with the manager logs nothing under HiAnalytics.
 */
package com.synotor.wmanalytics.trackers

import android.app.Activity
import com.synotor.wmanalytics.WMAnalyticsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Alone in its class, so that its init is the first one in the test JVM. */
@RunWith(RobolectricTestRunner::class)
class WMHiAnalyticsInitTest {

    @Test
    fun initAppliesRefusedConsent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No updateUserConsent call follows, so only these init arguments can have stopped the
        // Refused event.
        val tracker = WMHiAnalytics.init(activity, needsConsent = true, userGaveConsent = false)
        WMAnalyticsManager.addTracker(tracker)
        WMAnalyticsManager.sendEvent("Refused")
        WMAnalyticsManager.removeTracker(tracker)

        assertEquals(listOf<String>(), ShadowLog.getLogsForTag("HiAnalytics"))
    }
}
