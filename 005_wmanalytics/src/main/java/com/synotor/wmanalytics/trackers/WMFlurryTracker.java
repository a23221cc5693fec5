/*
 * Routes app analytics calls declared by WMSuperTracker to FlurryAgent. One shared instance is
 * created by init, which also starts the Flurry agent with the tracking id. Each log method turns
 * its arguments into a string map, lays the caller's custom attributes over the fixed keys, and
 * passes the map to the private sendEvent. That private method chooses between Flurry's
 * parameterized and bare event calls. onStart and onStop open and close Flurry sessions along the
 * activity lifecycle.
 */
package com.synotor.wmanalytics.trackers;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class WMFlurryTracker extends WMSuperTracker {
    /**
     * Kept so that onStart can open each session with the same key that was given to
     * FlurryAgent.init.
     */
    String trackingId;
    private static WMFlurryTracker _instance;

    /**
     * Only the first call builds the instance and initializes FlurryAgent. Later calls return that
     * same object and ignore their context and trackingId, so the id cannot change after the first
     * call.
     */
    public static WMFlurryTracker init(Context context, String trackingId) {
        if (_instance == null) {
            _instance = new WMFlurryTracker();
            _instance.trackingId = trackingId;

            FlurryAgent.init(context,trackingId);
        }
        return _instance;
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        // The category becomes the Flurry event name, so an event without one is dropped silently.
        if (category == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // A null action or label is left out rather than stored. If both are null, the map stays
        // empty and the event is sent without parameters.
        if (action != null) {
            params.put("action", action);
        }
        if (label != null) {
            params.put("label", label);
        }

        this.sendEvent(category, params);
    }

    private void sendEvent(String category, Map<String, String> params) {
        // A null or empty map falls back to the name-only call. For example, logError(null, null)
        // and logCustomEventWithName("Tap", null) both end here.
        if (params != null && params.size() > 0) {
            FlurryAgent.logEvent(category, params);
        }
        else {
            FlurryAgent.logEvent(category);
        }
    }

    @Override
    public void setScreenName(String screenName) {

    }

    @Override
    public void sendPageView(String screenName) {
        // The screen name is not passed along, because this Flurry call takes no arguments.
        FlurryAgent.onPageView();
    }

    @Override
    public void onStart(Activity activity) {
        FlurryAgent.onStartSession(activity, trackingId);
    }

    @Override
    public void onStop(Activity activity) { FlurryAgent.onEndSession(activity); }

    @Override
    public void updateUserConsent(boolean needConsent, boolean userGaveConsent) {

    }

    @Override
    public void logPurchaseWithPrice(float price, String currency, boolean bSuccess, String itemName, String type, String itemID, Map<String, String> customAttributes) {
        Map<String, String> dic = new HashMap<>();
        // The price is stored as Float.toString text, so 2.5f becomes "2.5".
        dic.put("price",""+price);
        dic.put("currency", currency);
        dic.put("success", bSuccess ? "true" : "false");
        dic.put("itemName", itemName);
        dic.put("type", type);
        dic.put("itemID", itemID);

        // Custom entries are added after the fixed keys, so a custom "price" or "success" key
        // replaces the computed value.
        if (customAttributes != null) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                dic.put(entry.getKey(), entry.getValue());
            }
        }

        sendEvent("Purchase", dic);
    }

    @Override
    public void logLogInWithMethod(String method, boolean bSuccess, Map<String, String> customAttributes) {
        // Uses the same fixed-keys-then-custom merge as the purchase event, with "method" and
        // "success" as the fixed keys.
        Map<String, String> dic = new HashMap<>();
        dic.put("method",method);
        dic.put("success", bSuccess ? "true" : "false");

        if (customAttributes != null) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                dic.put(entry.getKey(), entry.getValue());
            }
        }

        sendEvent("Log In", dic);
    }

    @Override
    public void logLogOutWithMethod(String method,  boolean bSuccess, Map<String, String> customAttributes) {
        Map<String, String> dic = new HashMap<>();
        dic.put("method",method);
        dic.put("success", bSuccess ? "true" : "false");

        if (customAttributes != null) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                dic.put(entry.getKey(), entry.getValue());
            }
        }

        sendEvent("Log Out", dic);
    }

    @Override
    public void logInviteWithMethod(String method,  Map<String, String> customAttributes) {
        Map<String, String> dic = new HashMap<>();
        dic.put("method",method);

        if (customAttributes != null) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                dic.put(entry.getKey(), entry.getValue());
            }
        }

        sendEvent("Invite", dic);
    }

    @Override
    public void logShareWithMethod(String method, String name, String type, String ID, Map<String, String> customAttributes) {
        Map<String, String> dic = new HashMap<>();
        dic.put("method",method);
        dic.put("name", name);
        dic.put("type", type);
        dic.put("ID", ID);

        if (customAttributes != null) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                dic.put(entry.getKey(), entry.getValue());
            }
        }

        sendEvent("Share", dic);
    }

    @Override
    public void logLevelStart(String level, String screen,  Map<String, String> customAttributes) {
        Map<String, String> dic = new HashMap<>();
        dic.put("level", level);
        dic.put("screen",screen);

        if (customAttributes != null) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                dic.put(entry.getKey(), entry.getValue());
            }
        }
        sendEvent("Level Start", dic);
    }

    @Override
    public void logLevelEnd(String level, int score, boolean bSuccess, boolean bQuit, Map<String, String> customAttributes) {
        Map<String, String> dic = new HashMap<>();
        dic.put("level", level);
        // The score is stored as decimal text, so 120 becomes "120".
        dic.put("score",""+score);
        dic.put("success", bSuccess ? "true" : "false");
        dic.put("quit", bQuit ? "true" : "false");

        if (customAttributes != null) {
            for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
                dic.put(entry.getKey(), entry.getValue());
            }
        }
        sendEvent("Level End", dic);
    }

    @Override
    public void logError(String error, Object from) {
        Map<String, String> dic = new HashMap<>();
        if (error != null) {
            dic.put("error", error);
        }
        if (from != null) {
            // Only the simple class name of the source object is sent. An instance of MainActivity
            // gives "MainActivity", while an anonymous class gives an empty string.
            dic.put("from", from.getClass().getSimpleName());
        }
        sendEvent("Error", dic);
    }

    @Override
    public void logCustomEventWithName(String eventName, Map<String, String> customAttributes) {
        // The caller's map is passed on as it is, so a null or empty map produces a bare event
        // named eventName.
        sendEvent(eventName, customAttributes);
    }
}
