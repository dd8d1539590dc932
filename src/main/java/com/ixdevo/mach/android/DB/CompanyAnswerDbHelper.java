/*
 * Owns the companyAnwer SQLite database at version 1, with one company_anwer table of askId,
 * question and answer rows keyed by an autoincrement id; onUpgrade drops and recreates the table,
 * discarding its rows.
 */
package com.ixdevo.mach.android.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CompanyAnswerDbHelper extends SQLiteOpenHelper {

	public CompanyAnswerDbHelper(Context context) {
		super(context, "companyAnwer", null,
				1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// AUTOINCREMENT keeps ids of deleted rows from being handed out again.
		db.execSQL("CREATE TABLE IF NOT EXISTS  "
				+ "company_anwer" + " ("
				+ "id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "askId"
				+ " text not null, "
				+ "question"
				+ " text not null, " 
				+ "answer"
				+ " text not null, " 
				+ "createTime"
				+ " text not null);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "
				+ "company_anwer");
		onCreate(db);
	}
}
