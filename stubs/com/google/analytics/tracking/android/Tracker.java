// Stand-in for the Google Analytics v2 tracker: screen views and events go nowhere.
package com.google.analytics.tracking.android;

public class Tracker
{
	public void sendView(String screenName)
	{
	}

	public void sendEvent(String category, String action, String label, Long value)
	{
	}
}
