/*
 * Registers three trackers with the shared WMAnalyticsManager when the Activity is created, then
 * logs the start and end of level "1" through the manager. The trackers are added before the first
 * log call. onStart and onStop hand this Activity to the manager, so it follows the Activity's
 * visible lifetime.
 */
package com.synotor.wmanalytics.example

import android.app.Activity
import android.os.Bundle
import com.synotor.wmanalytics.WMAnalyticsManager
import com.synotor.wmanalytics.trackers.WMFlurryTracker
import com.synotor.wmanalytics.trackers.WMGAITracker
import com.synotor.wmanalytics.trackers.WMHiAnalytics

/**
 * An app's Activity that sends its analytics through part 005's WMAnalyticsManager.
 */
class ExampleActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WMAnalyticsManager.addTracker(WMGAITracker.init(this))
        WMAnalyticsManager.addTracker(WMFlurryTracker.init(this, "EXAMPLE-FLURRY-KEY"))
        WMAnalyticsManager.addTracker(WMHiAnalytics.init(this))

        WMAnalyticsManager.logLevelStart("1", "Game", null)
        WMAnalyticsManager.logLevelEnd("1", 250, true, false, mapOf("stars" to "3"))
    }

    override fun onStart() {
        super.onStart()
        WMAnalyticsManager.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        WMAnalyticsManager.onStop(this)
    }
}
