/*
 * Owns the userNews SQLite database at version 2 with one user_news table of messages. Opening a
 * version-1 database runs onUpgrade, which drops user_news and recreates it with this schema,
 * losing its rows.
 */
package com.ixdevo.mach.android.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewsDbHelper extends SQLiteOpenHelper {

	public NewsDbHelper(Context context) {
		super(context, "userNews", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// readflag is the only integer column besides the key; every other field is text not null.
		db.execSQL("CREATE TABLE IF NOT EXISTS  "
				+ "user_news" + " ("
				+ "id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "title" 
				+ " text not null, "
				+ "message"
				+ " text not null, "
				+ "toApplicationNo"
				+ " text not null, "
				+ "readflag" 
				+ " integer not null, "
				+ "userName"
				+ " text not null, " 
				+ "createTime"
				+ " text not null);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "
				+ "user_news");
		onCreate(db);
	}
}
