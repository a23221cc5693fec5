/*
 * Base type for analytics back ends. The one- and two-argument sendEvent forms fill the action
 * with "-" and the label with null, then call the three-argument form that each subclass
 * implements.
 */
package com.synotor.wmanalytics.trackers;

import android.app.Activity;

public abstract class WMSuperTracker {
	
	public void sendEvent(String category) {
		sendEvent(category, "-");
	}

	public void sendEvent(String category, String action) {
		sendEvent(category, action, null);
	}


	public abstract void sendEvent(String category, String action, String label);
	public abstract void setScreenName(String name);

	public abstract void sendPageView(String name);

	public abstract void onStart(Activity activity);

	public abstract void onStop(Activity activity);

}
