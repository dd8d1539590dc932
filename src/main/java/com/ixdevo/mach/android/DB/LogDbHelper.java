/*
 * Creates and maintains the lepos_log.db SQLite database at version 1, which holds the single
 * table_log table that DataProvider reads and writes. onCreate goes through createAllTables to
 * createLogTable, which builds one CREATE TABLE statement and runs it. onUpgrade drops table_log
 * and rebuilds it whenever the versions differ, discarding all stored log rows.
 */
package com.ixdevo.mach.android.DB;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdevo.mach.android.util.AppLog;

public class LogDbHelper extends SQLiteOpenHelper {
    private final String tag = this.getClass().getSimpleName();

    private Context context = null;

    public LogDbHelper(Context context) {
        // Raising this version number is what makes SQLiteOpenHelper run onUpgrade on devices that
        // already have the database.
        super(context, "lepos_log.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLog.logDebug(tag, "onCreate");
        createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLog.logDebug(tag, "onUpgrade oldVersion=" + oldVersion
                + " newVersion=" + newVersion);
        // The drop runs only when the versions differ, so a call with equal versions leaves the
        // existing rows in place.
        if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + "table_log");
            onCreate(db);
        }
    }

    /**
     * This is the single entry point for building the schema, reached from both onCreate and
     * onUpgrade, so a new table added here is picked up on both paths.
     */
    private void createAllTables(SQLiteDatabase db) {
        AppLog.logDebug(tag, "CreateAllTable");
        createLogTable(db);
    }

    private void createLogTable(SQLiteDatabase db) {

        // A null database is only logged, and onCreate then returns without creating the table.
        if (db == null) {
            AppLog.logDebug(tag, "db instance is null");
            return;
        }

        StringBuilder builder = new StringBuilder();
        // Plain CREATE TABLE without IF NOT EXISTS works here because onUpgrade has just dropped
        // table_log and onCreate runs on a new file. Every column except _id accepts NULL, so
        // inserts may carry only some fields, and SQLite fills _id.
        builder.append("CREATE TABLE ").append("table_log")
                .append(" ( ")
                .append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("app_type")
                .append(" TEXT NULL , ")
                .append("come_from")
                .append(" TEXT NULL , ")
                .append("cost")
                .append(" TEXT NULL , ")
                .append("device_id")
                .append(" TEXT NULL , ")
                .append("device_info")
                .append(" TEXT NULL , ")
                .append("error_info")
                .append(" TEXT NULL , ")
                .append("error_type")
                .append(" TEXT NULL , ")
                .append("gps")
                .append(" TEXT NULL , ")
                .append("tbs")
                .append(" TEXT NULL , ")
                .append("time")
                .append(" TEXT NULL , ")
                .append("result")
                .append(" TEXT NULL , ")
                .append("version")
                .append(" TEXT NULL , ")
                .append("ip")
                .append(" TEXT NULL , ")
                .append("op")
                .append(" TEXT NULL , ")
                .append("server_ip")
                .append(" TEXT NULL , ")
                .append("uname")
                .append(" TEXT NULL , ")
                .append("mobile")
                .append(" TEXT NULL , ")
                .append("page_type")
                .append(" TEXT NULL , ")
                .append("network_type")
                .append(" TEXT NULL , ")
                .append("channel_name")
                .append(" TEXT NULL , ")
                .append("event_type")
                .append(" TEXT NULL , ")
                .append("access_session_id")
                .append(" TEXT NULL , ")
                .append("trans_type")
                .append(" TEXT NULL , ")
                .append("trans_fail_info")
                .append(" TEXT NULL , ")
                .append("province")
                .append(" TEXT NULL , ")
                .append("city")
                .append(" TEXT NULL , ")
                .append("session_id")
                .append(" TEXT NULL ")
                .append(")");

        // SQLException is caught and logged rather than rethrown, so onCreate returns normally
        // even when the table was not created.
        try {
            //执行Sql
            String sql = builder.toString();
            AppLog.logDebug(tag, "create table sql=" + sql);
            db.execSQL(sql);
            AppLog.logDebug(tag, "create logTable success ");
        } catch (SQLException e) {
            e.printStackTrace();
            AppLog.logDebug(tag, "create logTable fail ");
        }

    }
}
