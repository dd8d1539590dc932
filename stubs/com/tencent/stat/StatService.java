package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in (stubs/) for Tencent MTA statistics, which no registry serves. Nothing is reported:
 * events only go to the log.
 */
public class StatService {
	private StatService() {
	}

	public static void registerActivityLifecycleCallbacks(Application application) {
	}

	public static void trackCustomEvent(Context context, String eventId, String... args) {
		Log.d("StatService", "event " + eventId);
	}
}
