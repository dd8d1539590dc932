/*
 * Reads and deletes rows of the log table through a ContentResolver and maps each row to a
 * LogInfo. A lazily made single instance is shared through getInstance. It holds no database
 * handle: each call goes to the provider behind LogTable.LOG_URI with the resolver the caller
 * passes in. queryLogs returns rows ordered by time ascending, built by fromCursor, and deleteLog
 * removes one row by _id and then notifies observers.
 */
package com.ixdevo.mach.android.DB.store;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.ixdevo.mach.android.DB.tables.LogTable;
import com.ixdevo.mach.android.openpos.bean.LogInfo;
import com.ixdevo.mach.android.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class LogStore {

    private static Uri logUri = LogTable.LOG_URI;
    private static LogStore instance = null;
    private String tag = "LogHelper";

    private final int maxSize = 10;

    private LogStore() {

    }

    /**
     * The first call builds the instance, and later calls return that same object.
     */
    public static LogStore getInstance() {
        if (instance == null) {
            instance = new LogStore();
        }

        return instance;
    }

    public int deleteLog(ContentResolver resolver, String id) {
        // The id is bound as a selection argument instead of being joined into the where clause; a
        // null id becomes the text null and matches no row.
        int result = resolver.delete(logUri, "_id = ?", new String[]{String.valueOf(id)});
        // Observers are told only when a row was actually removed, so a miss that returns 0 sends
        // no notification.
        if (result > 0) {
            resolver.notifyChange(logUri, null);
        }
        AppLog.logDebug(tag, "delete result =" + result);
        return result;
    }

    /**
     * Returns null rather than an empty list when the cursor is null or holds no rows, so callers
     * must check for null before iterating.
     */
    public List<LogInfo> queryLogs(ContentResolver resolver, int maxSize) {
        Cursor cursor = resolver.query(logUri, null, null, null, "time ASC");
        List<LogInfo> results = new ArrayList<LogInfo>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                AppLog.logDebug(tag, "cursor more than 0: " + cursor.getCount());
                try {
                    // The cursor starts before the first row, so moveToNext both advances and ends
                    // the loop after the last row; the finally closes the cursor even if
                    // fromCursor throws.
                    while (cursor.moveToNext()) {
                        LogInfo logInfo = fromCursor(cursor);
                        results.add(logInfo);
                    }
                } finally {
                    cursor.close();
                }
            } else {
                // This branch runs when the count is 0. The cursor is closed here because the
                // finally above covers only the non-empty path.
                AppLog.logDebug(tag, "cursor less than 0");
                cursor.close();
                results = null;
            }
        } else {
            results = null;
        }
        return results;
    }

    /**
     * Reads the cursor's current row without moving it; a null cursor yields null. Each column is
     * looked up by name, so every column listed here must be in the cursor, as with the null
     * projection queryLogs uses.
     */
    public LogInfo fromCursor(Cursor c) {
        LogInfo logInfo = null;
        if (c != null) {
            logInfo = new LogInfo();
            // _id is read as an int and every other field as a string by column name, so the
            // column order in the table does not matter.
            logInfo.setId(c.getInt(c
                            .getColumnIndex("_id")
            ));

            logInfo.setApp_type(c.getString(c
                            .getColumnIndex("app_type")
            ));

            logInfo.setCome_from(c.getString(c
                            .getColumnIndex("come_from")
            ));

            logInfo.setCost(c.getString(c
                            .getColumnIndex("cost")
            ));

            logInfo.setDevice_id(c.getString(c
                            .getColumnIndex("device_id")
            ));

            logInfo.setDevice_info(c.getString(c
                            .getColumnIndex("device_info")
            ));

            logInfo.setError_type(c.getString(c
                            .getColumnIndex("error_type")

            ));

            logInfo.setError_info(c.getString(c
                            .getColumnIndex("error_info")
            ));

            logInfo.setGps(c.getString(c
                            .getColumnIndex("gps")
            ));

            logInfo.setTbs(c.getString(c
                            .getColumnIndex("tbs")
            ));

            logInfo.setTime(c.getString(c
                            .getColumnIndex("time")
            ));

            logInfo.setResult(c.getString(c
                            .getColumnIndex("result")
            ));

            logInfo.setPage_type(c.getString(c
                            .getColumnIndex("page_type")
            ));

            logInfo.setUname(c.getString(c
                            .getColumnIndex("uname")
            ));

            logInfo.setVersion(c.getString(c
                            .getColumnIndex("version")
            ));

            logInfo.setMobile(c.getString(c
                            .getColumnIndex("mobile")
            ));

            logInfo.setIp(c.getString(c
                            .getColumnIndex("ip")
            ));

            logInfo.setServer_ip(c.getString(c
                            .getColumnIndex("server_ip")
            ));

            logInfo.setSession_id(c.getString(c
                            .getColumnIndex("session_id")
            ));

            logInfo.setOp(c.getString(c
                            .getColumnIndex("op")
            ));

            logInfo.setChannel_name(c.getString(c
                            .getColumnIndex("channel_name")
            ));

            logInfo.setEvent_type(c.getString(c
                            .getColumnIndex("event_type")
            ));

            logInfo.setAccess_session_id(c.getString(c
                            .getColumnIndex("access_session_id")
            ));

            logInfo.setTrans_fail_info(c.getString(c
                            .getColumnIndex("trans_fail_info")
            ));

            logInfo.setTrans_type(c.getString(c
                            .getColumnIndex("trans_type")
            ));

            logInfo.setProvince(c.getString(c
                            .getColumnIndex("province")
            ));

            logInfo.setCity(c.getString(c
                            .getColumnIndex("city")
            ));

        }
        return logInfo;
    }
}
