/*
 * Holds the log table's content URI, built by appending a path to the provider's base URI.
 */
package com.ixdevo.mach.android.DB.tables;

import android.net.Uri;

import com.ixdevo.mach.android.DB.DataProvider;

public class LogTable {

	public static final Uri LOG_URI = DataProvider.contentUri.buildUpon().appendPath("table_log").build();

}
