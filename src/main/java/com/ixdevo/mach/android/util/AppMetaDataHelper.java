/*
 * Reads string values from the app's manifest meta-data and records a bind flag in the default
 * shared preferences.
 */
package com.ixdevo.mach.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class AppMetaDataHelper {

    public static String defaultValue = "";

    /**
     * Returns null when the context or key is null, when the package lookup throws
     * NameNotFoundException, when there is no meta-data bundle, or when the key is absent.
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        if (context != null && key != null) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                Bundle bundle = null;
                if (applicationInfo != null) {
                    bundle = applicationInfo.metaData;
                }

                if (bundle != null) {
                    value = bundle.getString(key);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return value;
    }

    /**
     * Stores "ok" for true and "not" for false under "bind_flag". commit writes synchronously, so
     * the caller waits until the value is saved.
     */
    public static void setBindFlag(Context mContext, boolean flag) {
        String bindFlag = "not";
        if (flag)
            bindFlag = "ok";
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            if (editor != null) {
                editor.putString("bind_flag", bindFlag);
                editor.commit();
            }
        }
    }

}
