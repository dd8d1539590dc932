/*
 * Opens the SQLite database cardtransdatabase at schema version 1 and defines three tables in it:
 * bank_list_info, bank_branch_info and bank_settle_time_info. SQLiteOpenHelper calls onCreate when
 * the database file is first made and onUpgrade when the stored version differs. Upgrading drops
 * all three tables and rebuilds them empty, so stored rows are lost. Every column is text not
 * null, so an insert that leaves out any column fails.
 */
package com.ixdevo.mach.android.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BankDbHelper extends SQLiteOpenHelper {

    public BankDbHelper(Context context) {
        super(context, "cardtransdatabase", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // No primary key is declared, so identical rows can be stored more than once; only
        // SQLite's implicit rowid tells them apart.
        db.execSQL("CREATE TABLE IF NOT EXISTS  "
                + "bank_list_info" + " ("
                + "bid"
                + " text not null, "
                + "b"
                + " text not null, "
                + "bv"
                + " text not null, "
                + "p"
                + " text not null, "
                + "pv"
                + " text not null, "
                + "c"
                + " text not null, "
                + "cv"
                + " text not null, "
                + "pa"
                + " text not null, "
                + "ca"
                + " text not null);");

        db.execSQL("CREATE TABLE IF NOT EXISTS  "
                + "bank_branch_info" + " ("
                + "bv"
                + " text not null, "
                + "bid"
                + " text not null, "
                + "brv"
                + " text not null, "
                + "ba"
                + " text not null, "
                + "br"
                + " text not null);");

        // The column names b and bv also appear in bank_list_info, but no foreign key links the
        // tables, so keeping them consistent is left to whoever writes them.
        db.execSQL("CREATE TABLE IF NOT EXISTS  "
                + "bank_settle_time_info" + " ("
                + "b"
                + " text not null, "
                + "bv"
                + " text not null, "
                + "is_realtime"
                + " text not null, "
                + "settle_time"
                + " text not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "bank_list_info");
        db.execSQL("DROP TABLE IF EXISTS "
                + "bank_branch_info");
        db.execSQL("DROP TABLE IF EXISTS "
                + "bank_settle_time_info");
        onCreate(db);
    }
}
