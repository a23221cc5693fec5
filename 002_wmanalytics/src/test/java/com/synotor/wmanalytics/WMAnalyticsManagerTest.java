/*
 * Checks what WMAnalyticsManager makes a WMGAITracker send when it is built from an Activity and
 * the number 7, by reading ShadowLog messages under the GoogleAnalytics tag. Each hit is one
 * string that carries res:7 and its fields in alphabetical order, so a test compares whole
 * sequences. Here a missing action or label becomes "-" rather than being left out. Every test
 * that registers the tracker with the static manager removes it again before it ends.
 */
package com.synotor.wmanalytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.synotor.wmanalytics.trackers.WMGAITracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WMAnalyticsManagerTest {

    /**
     * Handed to WMGAITracker.init; every expected hit shows it as res:7.
     */
    private static final int XML = 7;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Custom attributes for the named events; none of them appears in the hits.
     */
    private final Map<String, String> attributes = Collections.singletonMap("key", "value");

    private static List<String> hits() {
        // Messages in logging order; Stream.toList needs Java 16 or newer.
        return ShadowLog.getLogsForTag("GoogleAnalytics").stream().map(item -> item.msg).toList();
    }

    /** The hits without the screen name, which the screen test leaves on the tracker. */
    private static List<String> events() {
        // The pattern takes ", screen=" up to the next comma, so "label=-, screen=Shop,
        // type=event" becomes "label=-, type=event".
        return hits().stream().map(hit -> hit.replaceAll(", screen=[^,]*", "")).toList();
    }

    @Test
    public void sendEventReachesEachAddedTrackerUntilItIsRemoved() {
        WMGAITracker tracker = WMGAITracker.init(activity, XML);
        WMAnalyticsManager.addTracker(tracker);
        // The same tracker registered twice is reached twice, so Main_Menu is expected two times.
        WMAnalyticsManager.addTracker(tracker);
        WMAnalyticsManager.sendEvent("Main Menu");
        // Removing by object drops only one entry, so each Shop event arrives once.
        WMAnalyticsManager.removeTracker(tracker);
        // The two-argument form still writes label=-, and a null action with a label, as next,
        // writes action=- beside label=Sword.
        WMAnalyticsManager.sendEvent("Shop", "Buy");
        WMAnalyticsManager.sendEvent("Shop", null, "Sword");
        // Index 0 is the remaining entry, so Gone leaves no hit.
        WMAnalyticsManager.removeTracker(0);
        WMAnalyticsManager.sendEvent("Gone");

        assertEquals(Arrays.asList(
                "hit res:7 {action=-, category=Main_Menu, label=-, type=event}",
                "hit res:7 {action=-, category=Main_Menu, label=-, type=event}",
                "hit res:7 {action=Buy, category=Shop, label=-, type=event}",
                "hit res:7 {action=-, category=Shop, label=Sword, type=event}"), events());
    }

    @Test
    public void namedEventsArriveAsEventHits() {
        WMGAITracker tracker = WMGAITracker.init(activity, XML);
        WMAnalyticsManager.addTracker(tracker);
        // A purchase lands in category InApp, with success=true as action Success and the item
        // name as label.
        WMAnalyticsManager.logPurchaseWithPrice(1.99f, "EUR", true, "Sword", "WEAPON", "sw1", attributes);
        // success=false gives label Fail here and success=true on the logout below gives Success.
        WMAnalyticsManager.logLogInWithMethod("Google", false, attributes);
        WMAnalyticsManager.logLogOutWithMethod("Google", true, attributes);
        WMAnalyticsManager.logInviteWithMethod("Mail", attributes);
        WMAnalyticsManager.logShareWithMethod("Chat", "Score", "text", "s1", attributes);
        WMAnalyticsManager.logLevelStart("5", "Game", attributes);
        // quit=true gives the action Quit Half Game; level and score are not part of the hit.
        WMAnalyticsManager.logLevelEnd("5", 120, true, true, attributes);
        // With the Activity the label is its simple class name; with null, next, it falls back to
        // "-".
        WMAnalyticsManager.logError("Crash", activity);
        WMAnalyticsManager.logError("Crash", null);
        WMAnalyticsManager.logCustomEventWithName("Boss Fight", attributes);
        WMAnalyticsManager.removeTracker(tracker);

        assertEquals(Arrays.asList(
                "hit res:7 {action=Success, category=InApp, label=Sword, type=event}",
                "hit res:7 {action=Google, category=Login, label=Fail, type=event}",
                "hit res:7 {action=Google, category=Log_Out, label=Success, type=event}",
                "hit res:7 {action=Mail, category=Invite, label=-, type=event}",
                "hit res:7 {action=Chat, category=Share, label=Score, type=event}",
                "hit res:7 {action=Game, category=Level_Start, label=5, type=event}",
                "hit res:7 {action=Quit Half Game, category=Level_End, label=-, type=event}",
                "hit res:7 {action=Crash, category=Error, label=Activity, type=event}",
                "hit res:7 {action=Crash, category=Error, label=-, type=event}",
                "hit res:7 {action=-, category=Boss_Fight, label=-, type=event}"), events());
    }

    @Test
    public void screenNameAndLogScreenSendScreenViewsThatLaterHitsKeep() {
        WMGAITracker tracker = WMGAITracker.init(activity, XML);
        WMAnalyticsManager.addTracker(tracker);
        // setScreenName and logScreen each send a screenview hit, and the event after them carries
        // the last screen set, Shop.
        WMAnalyticsManager.setScreenName("Menu");
        WMAnalyticsManager.logScreen("Shop");
        WMAnalyticsManager.sendEvent("Buy");
        WMAnalyticsManager.removeTracker(tracker);

        // Compared with hits(), not events(), because the screen field is what this test checks.
        assertEquals(Arrays.asList(
                "hit res:7 {screen=Menu, type=screenview}",
                "hit res:7 {screen=Shop, type=screenview}",
                "hit res:7 {action=-, category=Buy, label=-, screen=Shop, type=event}"), hits());
    }

    @Test
    public void trackerDropsAHitWithoutCategory() {
        // Called on the tracker without the manager, so there is nothing to remove; a null
        // category yields no hit at all.
        WMGAITracker.init(activity, XML).sendEvent(null, "Tap", "Play");

        assertEquals(Collections.emptyList(), hits());
    }
}
