/*
 * SQLiteOpenHelper for xrs.db at version 1. It creates two tables with the same layout (_id,
 * classID, className, style), named by Common.COLUMNCLASS and Common.SHOWCOLUMNCLASS, which
 * DBManager opens and works on.
 */
package com.dortanex.xrs.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "xrs.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps creation from failing when a table is already there. classID is
        // stored as text here, although readers convert it to an int.
        String sql = "CREATE TABLE IF NOT EXISTS " + Common.COLUMNCLASS + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "classID VARCHAR,className VARCHAR,style VARCHAR)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS " + Common.SHOWCOLUMNCLASS + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "classID VARCHAR,className VARCHAR,style VARCHAR)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when the stored version is below DATABASE_VERSION. It adds an other column to both
        // tables whatever oldVersion is.
        db.execSQL("ALTER TABLE " + Common.COLUMNCLASS + " ADD COLUMN other STRING");
        db.execSQL("ALTER TABLE " + Common.SHOWCOLUMNCLASS + " ADD COLUMN other STRING");

    }
}
