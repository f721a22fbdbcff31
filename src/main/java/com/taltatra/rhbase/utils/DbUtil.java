/*
 * Deletes stored data, either per model class through LitePal's DataSupport or directly over
 * LitePal's SQLite connection. The class-based methods return true when at least one row was
 * deleted. clearAllTable reads every table name from sqlite_master. For each table, it deletes all
 * rows and then resets that table's autoincrement counter.
 */
package com.taltatra.rhbase.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.rhbase.template.BaseBean;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 数据库操作
 */

public class DbUtil {

    /**
     * 清除数据库用户查阅过的信息
     */
    public static boolean clearAllUserTableRecords() {

        int del = DataSupport.deleteAll(LookRecordBean.class);
        del += DataSupport.deleteAll(TiwenBean.class);

        // Counts from both tables are summed, so the result is true if either table had rows.
        return del > 0;
    }

    public static boolean clearLookRecordTableRecords() {
        int del = DataSupport.deleteAll(LookRecordBean.class);
        return del > 0;
    }

    public static boolean clearTiwenTableRecords() {
        int del = DataSupport.deleteAll(TiwenBean.class);
        return del > 0;
    }

    public static boolean clearAllTable1Records() {

        int del = new BaseBean().delete();
        return del > 0;

    }


    public static boolean clearAllTable() {
        SQLiteDatabase db = Connector.getDatabase();
        // sqlite_master also lists internal tables such as sqlite_sequence, and those are emptied
        // too.
        Cursor c = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
        try {
            while (c.moveToNext()) {
                String tableName = c.getString(0);

                Log.i("System.out", tableName);

                clearTable(db, tableName);

            }
        } finally {
            // The cursor is closed even if a DELETE throws.
            c.close();
        }
        // The result is false in every case, whatever was deleted.
        return false;
    }


    private static void clearTable(SQLiteDatabase db, String tableName) {
        //delete sql
        String deleteSql = "DELETE FROM " + tableName + ";";
        // The table name is concatenated because SQL identifiers cannot be bound as parameters.
        db.execSQL(deleteSql);
        resetSequence(db, tableName);
    }


    private static void resetSequence(SQLiteDatabase db, String tableName) {
        //sqlite 删除后 设置 自增长ID 为 0 ##清零的作用，数据库才会在下一次存放数据的时候，从1开始
        String sql = "update sqlite_sequence set seq=0 where name=?";
        // Tables without AUTOINCREMENT have no sqlite_sequence row, so for them the update matches
        // nothing.
        db.execSQL(sql, new Object[]{tableName});
    }

}
