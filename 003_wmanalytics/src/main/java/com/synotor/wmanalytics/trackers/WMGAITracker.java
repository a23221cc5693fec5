/*
 * Adapts the tracker interface to Google Analytics through one shared Tracker. Only the first init
 * call creates the instance, building the Tracker from a property key or from an XML resource id.
 * Later calls return that instance and ignore their arguments, including dry run and dispatch
 * period. The short key overload uses dry run off and a 30-second local dispatch period.
 */
package com.synotor.wmanalytics.trackers;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class WMGAITracker extends WMSuperTracker {

	private static WMGAITracker _instance;

	public static WMGAITracker init(Context context, String key) {
		return init(context,key,false,30);
	}
	
	public static WMGAITracker init(Context context,
			String key, boolean dryRun, int localDispatchPeriod) {
		if (_instance == null) {
			_instance = new WMGAITracker();
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			analytics.setDryRun(dryRun);
			analytics.setLocalDispatchPeriod(localDispatchPeriod);
			_instance.tracker=analytics.newTracker(key);

		}
		return _instance;
	}

	public static WMGAITracker init(Context context, int xml) {
		if (_instance == null) {
			_instance = new WMGAITracker();
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			_instance.tracker=analytics.newTracker(xml);
		}
		return _instance;
	}

	Tracker tracker;

	@Override
	public void sendEvent(String category, String action, String label) {
		if (category == null)
			return;
		HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder();
		eb.setCategory(category);
		// A null action is sent as "-", the same default the shorter overloads use.
		eb.setAction(action == null ? "-" : action);
		if (label != null) {
			eb.setLabel(label);
		}
		tracker.send(eb.build());	
	}

	@Override
	public void setScreenName(String name) {
		tracker.setScreenName(name);
	}

	@Override
	public void sendPageView(String name) {
		// The name set here stays on the tracker, so later hits carry it too.
		tracker.setScreenName(name);
		tracker.send(new HitBuilders.AppViewBuilder().build());

	}

	@Override
	public void onStart(Activity activity) {
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);	
	}

	@Override
	public void onStop(Activity activity) {
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}

}
