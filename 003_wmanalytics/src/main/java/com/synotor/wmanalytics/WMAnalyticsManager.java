/*
 * Keeps one static list of analytics trackers and forwards each event, screen name, page view and
 * activity start or stop to every registered tracker, in the order they were added. With no
 * trackers registered, each call does nothing. The list is created in a static initializer, so it
 * exists before any method runs.
 */
package com.synotor.wmanalytics;

import android.app.Activity;

import com.synotor.wmanalytics.trackers.WMSuperTracker;

import java.util.ArrayList;

public class WMAnalyticsManager {

	private static WMAnalyticsManager _instance;

	private static ArrayList<WMSuperTracker> _trackers;

	static {
		_trackers = new ArrayList<WMSuperTracker>();
		_instance = new WMAnalyticsManager();
	}

	public static void addTracker(WMSuperTracker tracker) {
		_trackers.add(tracker);
	}

	public static void removeTracker(int position) {
		_trackers.remove(position);
	}

	/**
	 * Removes only the first equal entry; a tracker added twice gets every call twice until both
	 * entries are removed.
	 */
	public static void removeTracker(WMSuperTracker tracker) {
		_trackers.remove(tracker);
	}

	/**
	 * The action defaults to "-" and, through the next overload, the label to null.
	 */
	public static void sendEvent(String category) {
		sendEvent(category, "-");
	}

	public static void sendEvent(String category, String action) {
		sendEvent(category, action, null);
	}

	public static void sendEvent(String category, String action, String label) {
		for (WMSuperTracker tracker : _trackers) {
			tracker.sendEvent(category, action, label);
		}
	}

	public static void setScreenName(String name) {
		for (WMSuperTracker tracker : _trackers) {
			tracker.setScreenName(name);
		}
	}

	public static void sendPageView(String name) {
		for (WMSuperTracker tracker : _trackers) {
			tracker.sendPageView(name);
		}
	}

	public static void onStart(Activity activity) {
		for (WMSuperTracker tracker : _trackers) {
			tracker.onStart(activity);
		}
	}

	public static void onStop(Activity activity) {
		for (WMSuperTracker tracker : _trackers) {
			tracker.onStop(activity);
		}
	}
}
