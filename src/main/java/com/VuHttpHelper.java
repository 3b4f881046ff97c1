package com;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The native side opens a connection, sets headers and timeouts, then calls sendRequest. The body
 * arrives through onDataReceived and completion through onSuccess or onFailure, each tagged with
 * the same id.
 */
public class VuHttpHelper {

	//========================================================================
	// Private Member Data
	//========================================================================
	
    private static final String LOGTAG = "Http";
    
	private static VuHttpHelper smInstance = new VuHttpHelper();
	
	private Activity mActivity = null;
	
	//========================================================================
	// Initialization
	//========================================================================
	
	public static VuHttpHelper getInstance() { return smInstance; }
	
	public void initialize(Activity activity)
	{
		mActivity = activity;
	}
	
	//========================================================================
	// Public API
	//========================================================================
	
	public HttpURLConnection openConnection(String url)
	{
		// Open a connection to a URL

		HttpURLConnection connection = null;
		
		try 
		{			
			// Returns null for a malformed URL or an open failure. Callers must check for null,
			// since the other methods dereference the connection.
			URL requestUrl = new URL(url);			
			connection = (HttpURLConnection)requestUrl.openConnection();
			connection.setUseCaches(false);
			connection.setDoInput(true);
		}
		catch (Exception e)
		{
			connection = null;
		}
	
		return connection;
	}

	public void setRequestProperty(HttpURLConnection connection, String key, String value)
	{
		// Set the value of an HTTP request header

		connection.setRequestProperty(key, value);
	}
	
	/**
	 * One value sets both timeouts. For example, 5000 allows 5 s to connect and 5 s per read, and
	 * 0 means wait indefinitely.
	 */
	public void setTimeoutMS(HttpURLConnection connection, int milliseconds)
	{
		// Set the connect and read timeouts

		connection.setConnectTimeout(milliseconds);
		connection.setReadTimeout(milliseconds);
	}
	
	/**
	 * The task is created and executed on the UI thread, as AsyncTask requires. onSuccess and
	 * onFailure therefore also run there, while onDataReceived runs on the background thread.
	 */
	public void sendRequest(final HttpURLConnection connection, final String method, final byte[] data, final int id)
	{
		// Do this in the UI thread:

		mActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				AsyncHttpRequest asyncHttpRequest = new AsyncHttpRequest(connection, method, data, id);		
				asyncHttpRequest.execute();
			}
		});
	}
	
    //========================================================================
    // Private Classes
    //========================================================================
    
	private class AsyncHttpRequest extends AsyncTask<Void, Void, Boolean>
	{
	    private HttpURLConnection mConnection = null;
	    private String mMethod = null;
		private byte[] mData = null;
		private int mId;

		public AsyncHttpRequest(HttpURLConnection connection, String method, byte[] data, int id)
		{
			mConnection = connection;
			mMethod = method;
			mData = data;
			mId = id;
		}
		
	    @SuppressWarnings("resource")
		@Override
	    protected Boolean doInBackground(Void... params)
	    {	
	    	boolean success = false;
	    	
			// Any exception ends in failure. That includes a null data array or a 4xx/5xx status,
			// where getInputStream throws and no error body is delivered. The connection is
			// disconnected either way.
			try 
			{
				// Set the request method
				
				mConnection.setRequestMethod(mMethod);
				
				// If we have data to send, write it to the output stream
				
				if (mData.length > 0)
				{
					mConnection.setDoOutput(true);
					
					OutputStream ostream = mConnection.getOutputStream();
					
					ostream.write(mData, 0, mData.length);

					ostream.flush();
					ostream.close();
				}

				// Read from the stream
				
				InputStream istream = mConnection.getInputStream();
				
		        // Partial reads accumulate until the buffer is full, then it is passed to native
		        // and reused, so native must copy it before returning. A 10000-byte body gives
		        // chunks of 4096, 4096, then 1808 at end of stream.
		        final int bufferLimit = 4096;
				byte[] buffer = new byte[bufferLimit];
				int index = 0;
				
				while (true)
				{
					// Attempt to fill the whole buffer
					
					int count = istream.read(buffer, index, bufferLimit - index);
					
					// If we reached the end of the stream, break out of the loop
					
					if (count == -1)
					{
						// Flush out anything remaining in the buffer
						
						if (index > 0)
						{
							onDataReceived(mId, buffer, index);
						}
						
						break;
					}
					
					// Otherwise update our current index
					
					index += count;
					
					// If the buffer is full, callback with the full buffer and reset the index to begin again
					
					if (index == bufferLimit)
					{
						onDataReceived(mId, buffer, index);
						
						index = 0;
					}
				}
				
				// Get the result code and report success
				
				final int code = mConnection.getResponseCode();
				// Only 2xx succeeds. For example, 204 / 100 = 2 succeeds, while 304 gives 3 and
				// fails.
				final int resultCategory = code / 100;
				final boolean resultSuccess = (resultCategory == 2);
				
				success = resultSuccess;
			} 
			catch (Exception e) 
			{
			}
			finally
			{
				// Close the connection if we still have it
				
				if (mConnection != null) mConnection.disconnect();
			}
	    	
	    	return success;
	    }
	    
	    @Override
	    protected void onPostExecute(Boolean success)
	    {
	    	// Exactly one of onSuccess or onFailure fires per request, after all of its
	    	// onDataReceived calls.
	    	if (success)
	    	{
	    		onSuccess(mId);
	    	}
	    	else
	    	{
	    		onFailure(mId);
	    	}
	    }
	}
		
	//========================================================================
	// JNI Callback
	//========================================================================
	
	public static native void onDataReceived(int id, byte[] data, int count);
	public static native void onSuccess(int id);
	public static native void onFailure(int id);
}
