/*
 * Owns the thirdPayOrder SQLite database at version 1, with a pay_order table of card, amount and
 * date rows; onUpgrade drops and recreates the table, losing its rows.
 */
package com.ixdevo.mach.android.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PayOrderDbHelper extends SQLiteOpenHelper {

	public PayOrderDbHelper(Context context) {
		super(context, "thirdPayOrder", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// create_time defaults to the device's local date and time at insert, so callers can omit
		// it; amount and trans_date are stored as text.
		db.execSQL("CREATE TABLE IF NOT EXISTS  "
				+ "pay_order" + " ("
				+ "id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "card_id"
				+ " text not null," 
				+ "amount"
				+ " text not null," 
				+ "trans_date"
				+ " text not null," 
				+ "create_time"
				+ " TIMESTAMP default (datetime('now', 'localtime')));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "
				+ "pay_order");
		onCreate(db);
	}
}
