/*
 * Registers a WMGAITracker and a WMFlurryTracker with WMAnalyticsManager before each test and
 * removes both after it, so every manager call fans out to both. The GoogleAnalytics and
 * FlurryAgent log tags are then compared separately. Here GA hits carry the UA-1 id passed to
 * init, and they leave out a missing label, while a missing action still shows as "-".
 */
package com.synotor.wmanalytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.synotor.wmanalytics.trackers.WMFlurryTracker;
import com.synotor.wmanalytics.trackers.WMGAITracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WMAnalyticsManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Both trackers are set in addTrackers and taken back out in removeTrackers, so each test sees
     * exactly these two.
     */
    private WMGAITracker ga;
    private WMFlurryTracker flurry;

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    /** The hits without the screen name, which the screen test leaves on the tracker. */
    private static List<String> events() {
        // Same stripping as elsewhere: ", screen=" up to the next comma is removed from each
        // GoogleAnalytics message.
        return logs("GoogleAnalytics").stream().map(hit -> hit.replaceAll(", screen=[^,]*", "")).toList();
    }

    @Before
    public void addTrackers() {
        ga = WMGAITracker.init(activity, "UA-1");
        // The key passed here shows up in the Flurry session start line.
        flurry = WMFlurryTracker.init(activity, "FLURRY-KEY");
        WMAnalyticsManager.addTracker(ga);
        WMAnalyticsManager.addTracker(flurry);
    }

    @After
    public void removeTrackers() {
        // The manager is static, so without this the trackers would still receive calls made by
        // later tests.
        WMAnalyticsManager.removeTracker(ga);
        WMAnalyticsManager.removeTracker(flurry);
    }

    @Test
    public void sendEventReachesBothWithActionAndLabelOrABareFlurryEvent() {
        WMAnalyticsManager.sendEvent("Menu", "Tap", "Play");
        // Explicit nulls give a bare Flurry event, but the one-argument form next gives
        // {action=-}; GA writes both hits the same way.
        WMAnalyticsManager.sendEvent("Menu", null, null);
        WMAnalyticsManager.sendEvent("Menu");
        // A null category leaves no line under either tag.
        WMAnalyticsManager.sendEvent(null, "Tap", "Play");

        assertEquals(Arrays.asList(
                "hit UA-1 {action=Tap, category=Menu, label=Play, type=event}",
                "hit UA-1 {action=-, category=Menu, type=event}",
                "hit UA-1 {action=-, category=Menu, type=event}"), events());
        assertEquals(Arrays.asList("event Menu {action=Tap, label=Play}", "event Menu", "event Menu {action=-}"),
                logs("FlurryAgent"));
    }

    @Test
    public void screenNameTagsLaterHitsAndPageViewSendsAnAppView() {
        // Here setScreenName sends no hit of its own; the following event carries screen=Menu
        // instead.
        WMAnalyticsManager.setScreenName("Menu");
        WMAnalyticsManager.sendEvent("Play");
        // sendPageView becomes an appview hit for GA and a plain "page view" for Flurry.
        WMAnalyticsManager.sendPageView("Shop");

        assertEquals(Arrays.asList(
                "hit UA-1 {action=-, category=Play, screen=Menu, type=event}",
                "hit UA-1 {screen=Shop, type=appview}"), logs("GoogleAnalytics"));
        assertEquals(Arrays.asList("event Play {action=-}", "page view"), logs("FlurryAgent"));
    }

    @Test
    public void startAndStopReportTheActivityAndRunAFlurrySession() {
        // GA logs start and stop with the Activity's simple class name, and Flurry opens a session
        // with the init key and then ends it.
        WMAnalyticsManager.onStart(activity);
        WMAnalyticsManager.onStop(activity);

        assertEquals(Arrays.asList("activity start Activity", "activity stop Activity"), logs("GoogleAnalytics"));
        assertEquals(Arrays.asList("session start FLURRY-KEY", "session end"), logs("FlurryAgent"));
    }
}
