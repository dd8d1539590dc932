/*
 * Filters log events by name, then formats them as tab-separated lines and queues them on a shared
 * thread instance. The static entry points log, setUser and shutdown all go through the public
 * instance field and do nothing while it is null. run clears that field, so nothing is queued
 * after the thread has run. init registers the event names that pass the filter while no overrides
 * exist, and it also logs a start event.
 */
package com.ixdevo.mach.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ActivityHelper extends Thread {
	private static Map<String, String> logSwitches = new HashMap<String, String>();
	private static Map<String, String> logOverrides = new HashMap<String, String>();
	public static ActivityHelper instance = null;

	Context context;
	public String userName;
	/**
	 * A Vector is used here because it is synchronized, and messages can be added from threads
	 * other than this one.
	 */
	private Vector<String> pendingLogs;
	private boolean stopped;

	public static void init(Context context) {
		logSwitches.put("crash", "");
		logSwitches.put("GetLogConfig", "");

		ActivityHelper.log("GetLogConfig", "lepos started");
	}

	public static void shutdown() {
		if (instance != null)
			instance.markStopped();
	}

	public static void setUser(String userName) {
		if (instance != null)
			instance.bindUser(userName);
	}

	public static void log(String event, String desc) {
		// with overrides present, only events without an override entry are dispatched
		if (logOverrides.size() > 0) {
			if (logOverrides.get(event) != null) {
				return;
			}
		} else {
			// With no overrides, only names put in logSwitches get through, which is "crash" and
			// "GetLogConfig" after init.
			if (logSwitches.get(event) == null) {
				return;
			}
		}
		// For example, log("crash", "x") queues "crash\tx".
		event = event + "\t" + desc;
		ActivityHelper.dispatch(event);
	}

	private static void dispatch(String message)
	{
		if (instance != null) {
			instance.enqueue(message);
		}
	}

	public void markStopped() {
		stopped = true;
	}

	public void enqueue(String msg) {
		pendingLogs.add(msg);
	}

	public void bindUser(String userName) {
		// Only the first non-blank user name sticks, and later calls return without logging.
		if (this.userName == null || "".equals(this.userName.trim())) {
			this.userName = userName;
		} else {
			return;
		}

		// check sim
		TelephonyManager tm = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The "user started" line is logged only when both the SIM serial and the device id are
		// null.
		if (tm.getSimSerialNumber() != null || tm.getDeviceId() != null)
		{
			return;
		}

		ActivityHelper.log("GetLogConfig", "user " + userName + " started");
	}

	@Override
	public void run() {
		if (!stopped) {
		}

		instance = null;
	}
}
