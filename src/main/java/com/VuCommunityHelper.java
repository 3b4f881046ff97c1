/*
 * Keeps one shared, eagerly created instance that stores the Activity handed to initialize.
 */
package com;

import android.app.Activity;

public class VuCommunityHelper {

	//========================================================================
	// Private Member Data
	//========================================================================
	
	private static VuCommunityHelper smInstance = new VuCommunityHelper();
	
	/**
	 * Stays null until initialize is called; each later call replaces the Activity held before.
	 */
	private Activity mActivity = null;
	
	//========================================================================
	// Initialization
	//========================================================================
	
	public static VuCommunityHelper getInstance() { return smInstance; }
	
	public void initialize(Activity activity)
	{
		mActivity = activity;
	}
}
