/*
 * Runs raw SQL on xrssim.db from DBSimilarHelper and maps rows to GridModel.ArrayBean.CityBean:
 * classID becomes areaid, className becomes area, and area_pic stays area_pic. The handle opens in
 * the constructor and stays open until closeDB. queryData replaces the public columnList each
 * time.
 */
package com.dortanex.xrs.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dortanex.xrs.model.GridModel;

import java.util.ArrayList;
import java.util.List;

public class DBSimilarManager {
    private DBSimilarHelper helper;
    public SQLiteDatabase db;
    /**
     * Holds the result of the latest queryData call.
     */
    public List<GridModel.ArrayBean.CityBean> columnList;

    public DBSimilarManager(Context context) {
        helper = new DBSimilarHelper(context);
        db = helper.getWritableDatabase();
    }

    // insert
    public void insertData(String table, String classID, String className, String style) {
        // Positional insert of three values after the NULL id. The table must be laid out as _id,
        // classID, className, area_pic, as deleteOldTable makes it, and the argument named style
        // fills area_pic.
        db.execSQL("INSERT INTO " + table + " VALUES (NULL,?, ?, ?)",
                new Object[]{classID, className, style});
    }

    //delete old table
    public void deleteOldTable(String tablename){
        // Recreating the table is what adds the area_pic column that queryData reads by name.
        db.execSQL("DROP TABLE IF EXISTS " + tablename);
        String sql = "CREATE TABLE "+ tablename + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,classID VARCHAR,className VARCHAR," +
                "area_pic VARCHAR)";
        db.execSQL(sql);

    }

    // delete
    public void deleteRow(String table, String classID) {
        db.delete(table, "classID = ?", new String[]{classID});
    }

    // query all data
    public List<GridModel.ArrayBean.CityBean> queryData(String table) {
        Cursor c = null;
        columnList = new ArrayList<>();
        // Skips rows whose className is a single space or NULL.
        String sql = "SELECT * FROM "+table+ " WHERE className != ?";
        c = db.rawQuery(sql, new String[]{" "});
        int classID;
        String className;
        String area_pic;
        // The finally block closes the cursor even when reading a row throws.
        try {
        while (c.moveToNext()) {
            GridModel.ArrayBean.CityBean cc = new GridModel.ArrayBean.CityBean();
            classID = c.getInt(c.getColumnIndex("classID"));
            className = c.getString(c.getColumnIndex("className"));
            // area_pic is looked up by name, so the table must have that column.
            area_pic = c.getString(c.getColumnIndex("area_pic"));

            cc.setAreaid(classID + "");
            cc.setArea(className);
            cc.setArea_pic(area_pic);


            columnList.add(cc);
        }
        } finally {
            c.close();
        }

        return columnList;
    }

    // db query  classID  by id
    public String queryclassID(String table, String id) {
        Cursor c = null;
        int classID = 0;
        String className;
        // Returns the matching row's classID, or "0" when no row has this _id.
        String sql = "SELECT * FROM "+table+ " WHERE _id == ?";
        c = db.rawQuery(sql, new String[]{id});
        while (c.moveToNext()) {
            classID = c.getInt(c.getColumnIndex("classID"));
            className = c.getString(c.getColumnIndex("className"));
        }
        c.close();
        return String.valueOf(classID);
    }


    //get cursor
    public Cursor queryTheCursor(String table) {
        // The returned cursor stays open until the caller closes it.
        String sql = "SELECT * FROM "+table;
        Cursor c = db.rawQuery(sql, null);
        return c;
    }

    // close db
    public void closeDB() {
        db.close();
    }
}
