/*
 * Holds one shared instance that collects event parameters. startParams begins a fresh sorted map,
 * addParam puts pairs into it, and logEvent ends the set by dropping the map.
 */
package com;

import android.app.Activity;

import java.util.TreeMap;

public class VuAnalyticsHelper {

	//========================================================================
	// Private Member Data
	//========================================================================
	
	private static VuAnalyticsHelper smInstance = new VuAnalyticsHelper();

	private Activity mActivity = null;
	private TreeMap<String, String> mEventParams;
	
	//========================================================================
	// Initialization
	//========================================================================
	
	public static VuAnalyticsHelper getInstance() { return smInstance; }
	
	public void initialize(Activity activity)
	{		
		mActivity = activity;
	}
	
	//========================================================================
	// Implementation
	//========================================================================

	public void startParams()
	{
		mEventParams = new TreeMap<String, String>();
	}
	
	/**
	 * startParams has to come first. Before it, or after logEvent, the map is null and put throws
	 * NullPointerException. A repeated key keeps its last value.
	 */
	public void addParam(String key, String value)
	{
		mEventParams.put(key, value);
	}
	
	public void logEvent(String eventId)
	{
		mEventParams = null;
	}
}
