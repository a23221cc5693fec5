/*
 * Adapts the tracker interface to the Flurry agent. The first init call creates the shared
 * instance, initialises the agent with the key and keeps that key for starting sessions. Later
 * init calls return the same instance and ignore their arguments.
 */
package com.synotor.wmanalytics.trackers;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class WMFlurryTracker extends WMSuperTracker {

	private static WMFlurryTracker _instance;

	public static WMFlurryTracker init(Context context, String key) {
		if (_instance == null) {
			_instance = new WMFlurryTracker();
			_instance.trackingId = key;
			FlurryAgent.init(context, key);

		}
		return _instance;
	}

	String trackingId;

	@Override
	public void sendEvent(String category, String action, String label) {
		if (category == null)
			return;
		Map<String, String> params = new HashMap<String, String>();

		if (action != null) {
			params.put("action", action);
		}
		if (label != null) {
			params.put("label", label);
		}
		// Parameters are sent only when action or label is non-null. For example, action "-" with
		// a null label gives a one-entry map.
		if (params.size() > 0) {
			FlurryAgent.logEvent(category, params);
		} else {
			FlurryAgent.logEvent(category);
		}
	}

	@Override
	public void setScreenName(String name) {
		// not supported in Flurry
	}

	@Override
	public void sendPageView(String name) {
		// The page name is not passed to Flurry.
		FlurryAgent.onPageView();
	}

	@Override
	public void onStart(Activity activity) {
		FlurryAgent.onStartSession(activity, trackingId);
	}

	@Override
	public void onStop(Activity activity) {
		FlurryAgent.onEndSession(activity);

	}

}
