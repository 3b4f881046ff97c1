/*
 * Ties FMOD's Java side to the activity lifecycle: initialize calls FMOD.init with the activity,
 * and onDestroy calls FMOD.close. Pause and resume only log under the "Audio" tag. The Dolby
 * queries return false, and the setter has an empty body.
 */
package com;

import android.app.Activity;
import android.util.Log;

import org.fmod.FMOD;

public class VuAudioHelper {

	//========================================================================
	// Private Member Data
	//========================================================================
	
    private static VuAudioHelper smInstance = new VuAudioHelper();
	
	private Activity mActivity = null;
	
    //========================================================================
    // Private Helpers
    //========================================================================
    
    protected void debugLog(String text)
    {
    	Log.i("Audio", text);
    }
    
    //========================================================================
	// Initialization
	//========================================================================
	
	public static VuAudioHelper getInstance() { return smInstance; }
	
	/**
	 * Silver calls this from onCreate and calls onDestroy from its own onDestroy, so each activity
	 * instance opens and closes FMOD once.
	 */
	public void initialize(Activity activity)
	{
		mActivity = activity;
		
	    FMOD.init(activity);
	}
    
	//========================================================================
	// Public API
	//========================================================================

	public void onResume()
	{
		debugLog("onResume()");
	}
	
	public void onPause()
	{
		debugLog("onPause()");
	}

	/**
	 * Must come after initialize, since it closes what FMOD.init opened.
	 */
	public void onDestroy()
	{
		debugLog("onDestroy()");
		
		FMOD.close();
	}
	
    public boolean isDolbyAudioProcessingSupported()
    {
        return false;
    }
    
    public boolean isDolbyAudioProcessingEnabled()
    {
        return false;
    }
    
    public void setDolbyAudioProcessingEnabled(boolean enable)
    {

    }

}
