/*
 * Defines the Gerawa.db schema, a PLAY table of showings and a CITY table, at version 2 for
 * DatabaseOpenHelper. execSQL opens the database, runs one statement and closes it again. query
 * and rawQuery open it and return a live cursor without closing, so the caller must read and close
 * the cursor and then call close().
 */
package com.dorrimex.db;

import android.content.Context;
import android.database.Cursor;

/**
 * <p>数据库辅助类，处理数据库的创建和表的创建。</p>
 */
public class GewaraDatabaseHelper extends AbstractDatabaseHelper {

    private String databaseName = "Gerawa.db";

    /**
     * Raising this makes DatabaseOpenHelper drop and recreate both tables on the next open.
     */
    private int version = 2;

    private String tag = "Gerawa_database";

    private Context context;

    public GewaraDatabaseHelper(Context context) {
        this.context = context;
    }

    @Override
    protected String[] createDBTables() {
        // IF NOT EXISTS keeps a rerun harmless. Column order matters: PlayService reads PLAY rows
        // by position, expecting SID at 1 through REMARK at 9.
        return new String[]{"" +
                "CREATE TABLE IF NOT EXISTS PLAY(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "SID VARCHAR(32)," +
                "PLAYTIME VARCHAR(10)," +
                "LANGUAGE VARHCHAR(20)," +
                "EDITTION VARHCHAR(20)," +
                "PLAYROOM VARHCHAR(20)," +
                "PRICE VARHCHAR(10)," +
                "GEWAPRICE VARHCHAR(10)," +
                "SEATSTATUS VARHCHAR(10)," +
                "REMARK VARHCHAR(10)," +
                "OPENDATE VARHCHAR(15)" +
                ")",
                "CREATE TABLE IF NOT EXISTS CITY(" +
                        "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "CITYCODE VARCHAR(10)," +
                        "CITYNAME VARHCHAR(20)," +
                        "SHORTNAME VARHCHAR(20)," +
                        "PROVINCENAME VARHCHAR(20)" +
                        ")",

        };
    }

    @Override
    protected String[] dropDBTables() {
        return new String[]{
                "DROP TABLE IF EXISTS PLAY",
                "DROP TABLE IF EXISTS CITY"
        };
    }

    @Override
    protected String getDatabaseName() {
        return databaseName;
    }

    @Override
    protected int getDatabaseVersion() {
        return version;
    }

    @Override
    protected String getTag() {
        return tag;
    }

    public void execSQL(String sql) {
        open(context);
        mDb.execSQL(sql);
        close();
    }

    public void execSQL(String sql, Object[] bindArgs) {
        open(context);
        mDb.execSQL(sql, bindArgs);
        close();
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        open(context);
        // The database stays open here because the returned cursor still reads from it.
        return mDb.rawQuery(sql, selectionArgs);
    }

    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        open(context);
        return mDb.query(table, columns, selection, selectionArgs,
                groupBy, having, orderBy);
    }
}
