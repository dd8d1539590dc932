/*
 * Installs the crash handler as the process-wide default exception handler as soon as the
 * application is created.
 */
package com.ixdevo.mach.android.crashHandler;

import android.app.Application;

public class CrashApplication extends Application {
	
	public CrashApplication(){
		
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		CrashHandler.getInstance().init(getApplicationContext());
	}

}
