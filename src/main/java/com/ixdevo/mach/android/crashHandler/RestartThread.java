/*
 * Stops location updates on its own thread after a one-second pause; any exception there,
 * including an interrupted sleep, is only printed.
 */
package com.ixdevo.mach.android.crashHandler;

import com.ixdevo.mach.android.util.LocationHelper;

class RestartThread extends Thread
{
	final CrashHandler handler;

	RestartThread(CrashHandler handler)
	{
		super();
		this.handler = handler;
	}
	
	@Override
	public void run()
	{
	  try
	  {
	    sleep(1000L); 
	    LocationHelper.stopLocation();
	  } 
	  catch (Exception e) 
	  {
		  e.printStackTrace();
	  }
	}
}
