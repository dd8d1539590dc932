/*
 * Exposes the log database built by LogDbHelper to other components as a ContentProvider. Only the
 * table_log path maps to match code 100. Insert, query, update and delete resolve the URI through
 * the UriMatcher, either directly or through getTableName, and throw UnsupportedOperationException
 * for any other URI. onCreate only builds the helper; each call opens the database when it runs,
 * through getWritableDatabase or getReadableDatabase.
 */
package com.ixdevo.mach.android.DB;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.ixdevo.mach.android.DB.tables.LogTable;
import com.ixdevo.mach.android.util.AppLog;

public class DataProvider extends ContentProvider {

    /**
     * This is the base URI of the authority; only table_log appended to it is matched, so this URI
     * on its own throws.
     */
    public static final Uri contentUri = Uri
            .parse("content://com.ixdevo.mach.android.openpos.contentprovider");
    private static final UriMatcher uriMatcher;
    private final String tag = getClass().getSimpleName();
    private LogDbHelper dbHelper = null;

    static {
        // With NO_MATCH as the root code, unregistered paths fall to the default branches.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.ixdevo.mach.android.openpos.contentprovider",
                "table_log", 100);
    }

    @Override
    public boolean onCreate() {
        AppLog.logDebug(tag, "onCreate");
        dbHelper = new LogDbHelper(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        AppLog.logDebug(tag, "insert");
        switch (uriMatcher.match(uri)) {
            case 100:
                // db.insert returns -1 on failure, which leaves result null; otherwise the new
                // primary key is appended, so id 7 gives LOG_URI followed by /7.
                long id = db.insert("table_log", null, values);
                //相当于append一个id.id为插入操作的主键的id
                if (id >= 0) {
                    result = LogTable.LOG_URI.buildUpon()
                            .appendPath(String.valueOf(id)).build();
                }
                break;
            default:
                throw new UnsupportedOperationException("URI: " + uri
                        + " not supported.");
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        AppLog.logDebug(tag, "query");
        // Gets a handle to the database helper object and get a cursor for the
        // query
        String table = getTableName(uri);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(table);
        Cursor cursor = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);

        // Resolvers that watch this URI are told about later notifyChange calls.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        AppLog.logDebug(tag, "delete");
        String table = getTableName(uri);
        // No change notification is sent here; LogStore.deleteLog sends its own after a successful
        // delete.
        return db.delete(table, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        AppLog.logDebug(tag, "update");
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = getTableName(uri);
        return db.update(table, values, selection, selectionArgs);
    }

    /**
     * Used by query, update and delete to turn a URI into a table name; an unmatched URI throws
     * before any SQL runs.
     */
    public String getTableName(Uri uri) {
        StringBuilder builder = new StringBuilder();
        AppLog.logDebug(tag, "getTableName");
        switch (uriMatcher.match(uri)) {
            case 100:
                builder.append("table_log");
                break;
            default:
                throw new UnsupportedOperationException("URI: " + uri
                        + " not supported.");
        }
        return builder.toString();
    }
}
