/*
 * Keeps the activity reference and answers whether an input device id is in the system's current
 * device list; playVibration has an empty body.
 */
package com;

import android.app.Activity;
import android.view.InputDevice;

public class VuGamePadHelper {

	//========================================================================
	// Private Member Data
	//========================================================================
	
    private static final String LOGTAG = "GamePad";
    
	private static VuGamePadHelper smInstance = new VuGamePadHelper();
	
	private Activity mActivity = null;
	
	//========================================================================
	// Initialization
	//========================================================================
	
	public static VuGamePadHelper getInstance() { return smInstance; }
	
	public void initialize(Activity activity)
	{
		mActivity = activity;
	}
	
	//========================================================================
	// Public API
	//========================================================================

	public boolean isDeviceConnected(int deviceId)
	{
        // The id list is fetched from InputDevice on each pass, and the loop stops at the first
        // match. For example, ids [2, 5] with deviceId 5 give true on the second pass. An empty
        // list gives false.
        boolean connected = false;
        
        for ( int i = 0; i < InputDevice.getDeviceIds().length; ++i) {
            if (InputDevice.getDeviceIds()[i] == deviceId)
            {
            	connected = true;
                break;
            }
        }
        
        return connected;
	}
    
    public void playVibration(int effect)
	{
        // TODO
	}
}
