/*
 * Owns the useFeedback SQLite database at version 1, holding one user_feedback table of message
 * strings with an autoincrement id; an upgrade drops and recreates the table, so saved feedback is
 * lost.
 */
package com.ixdevo.mach.android.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FeedbackDbHelper extends SQLiteOpenHelper {

	public FeedbackDbHelper(Context context) {
		super(context, "useFeedback", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS  "
				+ "user_feedback" + " ("
				+ "id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "message"
				+ " text not null);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "
				+ "user_feedback");
		onCreate(db);
	}
}
