package com.ixdevo.mach.android.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixdevo.mach.android.openpos.MyActivity;

/**
 * Screen units, and the device facts that loan applications send along.
 */
public class DensityUtil {

	/**
	 * dp to whole pixels, rounded.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * The telephony device id; where it can't be read, the Android id.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
			// no permission or no telephony
		}
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/**
	 * The app's version name, or "" when it can't be read.
	 */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The screen's (a MyActivity's) getLocalHostIp: the first IPv4 address that isn't a loopback
	 * one, or "" without a network.
	 */
	public static String getIpAddress(Context context) {
		return ((MyActivity) context).getLocalHostIp();
	}

	/**
	 * The last location as "longitude,latitude".
	 */
	public static String getLocation(Context context) {
		return LocationHelper.formatLongitude() + "," + LocationHelper.formatLatitude();
	}
}
