package com;

import android.app.Activity;
import android.util.Log;

/**
 * openFile and seekFile always return false, readFile reads nothing, and closeFile does nothing.
 * Native code must fall back to the regular package data.
 */
public class VuExpansionFileHelper {

	//========================================================================
	// Private Member Data
	//========================================================================
	
	private static VuExpansionFileHelper smInstance = new VuExpansionFileHelper();
	
	private Activity mActivity = null;
	
    //========================================================================
    // Private Helpers
    //========================================================================
    
    protected void debugLog(String text)
    {
    	Log.i("ExpansionFile", text);
    }
    
    //========================================================================
	// Initialization
	//========================================================================
	
	public static VuExpansionFileHelper getInstance() { return smInstance; }
	
	public void initialize(Activity activity)
	{
		mActivity = activity;
	}
    
	//========================================================================
	// Public API
	//========================================================================
  
	// Expansion files are not supported
	
	public boolean openFile()
	{
		return false;
	}
	
	public void closeFile()
	{
	}
	
	/**
	 * Leaves buffer untouched and returns 0 bytes for every call.
	 */
	public int readFile(byte[] buffer)
	{
		return 0;
	}
	
	public boolean seekFile(int position)
	{
		return false;
	}

	// startDownload
	// Call this from the native code to begin using expansion files.
	// The result is reported back through the onDownloadResult JNI callback.
	
	public void startDownload()
	{
		// Call this method to indicate that the download failed
		
		onDownloadResult("ExpansionFail_Unknown");
	}
	
	//========================================================================
	// JNI Callback
	//========================================================================
	
	public static native void onDownloadProgress(long current, long total);
	/**
	 * startDownload calls this synchronously on the caller's thread, with "ExpansionFail_Unknown",
	 * before it returns. onDownloadProgress is never called from this class.
	 */
	public static native void onDownloadResult(String message);
}
