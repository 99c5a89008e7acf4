/*
 * SQLiteOpenHelper for xrszz.db at version 2, used by DBlocalManager. It creates the Common.COLUMN
 * and Common.SHOWCOLUMN tables with only _id, classID and className, and no style column.
 */
package com.dortanex.xrs.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBLocalHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "xrszz.db";
    private static final int DATABASE_VERSION = 2;

    public DBLocalHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Two columns after _id match DBlocalManager.insertData, which supplies exactly three
        // values including the NULL id.
        String sql = "CREATE TABLE IF NOT EXISTS " + Common.COLUMN + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "classID VARCHAR,className VARCHAR)";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS " + Common.SHOWCOLUMN + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "classID VARCHAR,className VARCHAR)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade, from whatever oldVersion, adds an other column to both tables, giving each
        // four columns.
        db.execSQL("ALTER TABLE " + Common.COLUMN + " ADD COLUMN other STRING");
        db.execSQL("ALTER TABLE " + Common.SHOWCOLUMN + " ADD COLUMN other STRING");

    }
}
