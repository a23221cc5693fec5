/*
 * Sends analytics to Google Analytics through one shared Tracker built from an XML configuration
 * resource. init must run first: it creates the single instance, gets the GoogleAnalytics object
 * for the context and builds the Tracker. Later init calls return that same instance and ignore
 * their arguments. Every log method becomes a three-part event (category, action, label) routed
 * through sendEvent, and custom attribute maps are never sent. Screen names go out as screen-view
 * hits.
 */
package com.synotor.wmanalytics.trackers;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.XmlRes;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class WMGAITracker extends WMSuperTracker {

    private static WMGAITracker _instance;
    private GoogleAnalytics gai;
    private Tracker tracker;

    /**
     * Only the first call's context and resource are used. Until that first call, no instance
     * exists to register.
     */
    public static WMGAITracker init(Context context,@XmlRes int googleAnalyticsXmlRes) {
        if(_instance == null) {
            _instance = new WMGAITracker();
            _instance.gai = GoogleAnalytics.getInstance(context);
            _instance.tracker = _instance.gai.newTracker(googleAnalyticsXmlRes);
        }
        return _instance;
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        // An event without a category is dropped silently.
        if(category == null) return; //Cant send
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        // Only the category has spaces replaced. "Level Start" is sent as "Level_Start", while the
        // action and label keep their spaces.
        category = category.replace(" ","_");
        eventBuilder.setCategory(category);
        // A null action or label becomes "-", so the hit always carries both fields.
        if(action != null) {
            eventBuilder.setAction(action);
        } else {
            eventBuilder.setAction("-");
        }
        if(label != null) {
            eventBuilder.setLabel(label);
        } else {
            eventBuilder.setLabel("-");
        }
        tracker.send(eventBuilder.build());
    }

    @Override
    public void setScreenName(String screenName) {

        // The Tracker keeps the screen name after this call, so later event hits are also tagged
        // with it until it changes.
        _instance.tracker.setScreenName(screenName);
        _instance.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void sendPageView(String url) {
        _instance.tracker.setScreenName(url);
        _instance.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }





    /*
    Lifecycle callbacks are not used by this tracker
     */

    @Override
    public void onStart(Activity activity) {}

    @Override
    public void onStop(Activity activity) {}

    @Override
    public void logPurchaseWithPrice(float price, String currency, boolean success, String itemName, String type, String itemID, Map<String, String> customAttributes) {
        // Price, currency, type and item ID are not sent. A successful purchase of "Gems" becomes
        // ("InApp", "Success", "Gems").
        sendEvent("InApp",success ? "Success" : "Fail",itemName);
    }

    @Override
    public void logLogInWithMethod(String method, boolean success, Map<String, String> customAttributes) {
        sendEvent("Login",method,success ? "Success" : "Fail");
    }

    @Override
    public void logLogOutWithMethod(String method, boolean success, Map<String, String> customAttributes) {
        sendEvent("Log Out",method,success ? "Success" : "Fail");
    }

    @Override
    public void logInviteWithMethod(String method, Map<String, String> customAttributes) {
        sendEvent("Invite",method,"-");
    }

    @Override
    public void logShareWithMethod(String method, String name, String type, String ID, Map<String, String> customAttributes) {
        sendEvent("Share",method,name);
    }

    @Override
    public void logLevelStart(String level, String screen, Map<String, String> customAttributes) {
        sendEvent("Level Start",screen,level);
    }

    @Override
    public void logLevelEnd(String level, int score, boolean success, boolean quit, Map<String, String> customAttributes) {
        // Only quit chooses the action; level, score and success are not sent. A level ended with
        // quit=true becomes ("Level_End", "Quit Half Game", "-").
        sendEvent("Level End",quit ? "Quit Half Game": "Finished Game","-");
    }

    @Override
    public void logError(String error, Object from) {
        // The label is the simple class name of the caller's object. For example, an error logged
        // from a MainActivity instance gets the label "MainActivity".
        sendEvent("Error",error,from != null ? from.getClass().getSimpleName() : "-");
    }

    @Override
    public void logCustomEventWithName(String name, Map<String, String> customAttributes) {
        // The caller's name becomes the category, so it goes through the space-to-underscore
        // replacement in sendEvent.
        sendEvent(name,"-","-");
    }
}
