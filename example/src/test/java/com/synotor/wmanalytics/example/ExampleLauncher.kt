package com.synotor.wmanalytics.example

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Runs ExampleActivity with Robolectric as its host and prints what reached each SDK's stand-in.
 * Its name keeps it out of the plain test run; the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleLauncher {

    @Test
    fun run() {
        // Sends what the stubs write to android.util.Log to standard output, so the run prints it.
        ShadowLog.stream = System.out
        // setup() takes the Activity through create, start and resume; stop() then calls onStop.
        Robolectric.buildActivity(ExampleActivity::class.java).setup().stop()
    }
}
