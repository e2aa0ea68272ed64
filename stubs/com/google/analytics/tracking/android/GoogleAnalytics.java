// Stand-in for the Google Analytics v2 SDK, which no registry serves: it hands out trackers
// that send nothing. Only the members the app calls.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics
{
	private static final GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context)
	{
		return instance;
	}

	/**
	 * The tracking id is ignored, unlike the real SDK, which sends under it.
	 */
	public Tracker getTracker(String trackingId)
	{
		return new Tracker();
	}
}
