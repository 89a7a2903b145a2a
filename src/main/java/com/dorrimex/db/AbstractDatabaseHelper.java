/*
 * Base for a database owner: a subclass supplies the name, version, log tag and the create and
 * drop SQL. open() turns these into a DatabaseOpenHelper and keeps its writable handle in mDb, and
 * close() releases it.
 */
package com.dorrimex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库辅助类。
 */
public abstract class AbstractDatabaseHelper {

    protected DatabaseOpenHelper mDbHelper;

    public SQLiteDatabase mDb;

    public AbstractDatabaseHelper() {
        mDbHelper = null;
        mDb = null;
    }

    public void open(Context context) {
        mDbHelper = new DatabaseOpenHelper(this, context);
        mDb = mDbHelper.getWritableDatabase();
    }

    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    protected abstract String[] createDBTables();

    protected abstract String[] dropDBTables();

    protected abstract String getTag();

    protected abstract int getDatabaseVersion();

    protected abstract String getDatabaseName();
}
