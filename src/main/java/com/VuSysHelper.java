/*
 * Gives callers system information and UI services through the activity stored by initialize: the
 * app version read once from the package manager, touchscreen presence, a keyboard query fixed at
 * false, an alert and a toast. The alert and toast are posted with runOnUiThread, so they may be
 * requested from any thread.
 */
package com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class VuSysHelper {

	//========================================================================
	// Private Member Data
	//========================================================================
	
    private static final String LOGTAG = "Sys";
    
	private static VuSysHelper smInstance = new VuSysHelper();
	
	private Activity mActivity = null;
	private String mVersion = "n/a";
	
	//========================================================================
	// Initialization
	//========================================================================
	
	public static VuSysHelper getInstance() { return smInstance; }
	
	public void initialize(Activity activity)
	{
		mActivity = activity;

		// If the lookup throws, mVersion keeps "n/a". If the manifest sets no versionName, the
		// field becomes null and getVersion returns null.
		try 
		{	
			PackageManager pm = activity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			mVersion = pi.versionName;
		}
		catch (Exception e0)
		{
		}
	}
	
	//========================================================================
	// Public API
	//========================================================================

	// This should return the app version:

	public String getVersion()
	{
		return mVersion;
	}

	// This should return 'true' if touch is available:

	public boolean hasTouch()
	{		
		// Needs initialize to have run first; otherwise mActivity is null.
		return mActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
	}
	
	// This should return 'true' if a keyboard is connected:
	
	public boolean hasKeyboard()
	{
		// TODO
        return false;
	}
	
	// This should display an alert:
	
	public void showAlert(final String title, final String message)
	{
		mActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				// The dialog cannot be dismissed by back or an outside tap. Its only button
				// finishes the activity, so every alert shown here ends the game screen once
				// acknowledged.
				AlertDialog alertDialog = new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener()  
				{
					public void onClick(DialogInterface dialog, int which)
					{
						mActivity.finish();
					}
				}).setCancelable(false).show();
			}
		});			
	}
	
	// This should display a toast:

	public void showToast(final String message)
	{
		mActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				// Uses the stored activity as context; the message shows for the long toast
				// duration.
				Toast toast = Toast.makeText(mActivity, message, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}
}
