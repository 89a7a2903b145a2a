/*
 * Bridges SQLiteOpenHelper to an AbstractDatabaseHelper: the file name and version come from the
 * helper at construction, and the framework's create and upgrade callbacks run the helper's create
 * or drop SQL. An upgrade to a higher version drops the tables and rebuilds them, so stored rows
 * are lost. All statements for one callback run inside a single transaction.
 */
package com.dorrimex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrimex.util.AppUtil;

/**
 * <code>OpenHelper</code>类，包装创建和升级数据表。
 */
final class DatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * 数据库辅助类
     */
    private AbstractDatabaseHelper helper;

    /**
     * 构造函数。
     *
     * @param ctxt 上下文
     */
    public DatabaseOpenHelper(AbstractDatabaseHelper database, Context ctxt) {
        super(ctxt, database.getDatabaseName(), null, database.getDatabaseVersion());
        helper = database;
    }

    /**
     * 根据sql语句更新数据库
     *
     * @param statements
     * @param db
     */
    private static void executeStatements(String[] statements, SQLiteDatabase db) {
        // Null input does nothing. If any statement throws, the transaction is never marked
        // successful, so endTransaction rolls back the whole batch and the exception is not passed
        // on.
        if (statements != null) {
            db.beginTransaction();
            try {
                for (String item : statements) {
                    db.execSQL(item);
                }
                db.setTransactionSuccessful();
                return;
            } catch (Exception ignored) {
            } finally {
                db.endTransaction();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 创建数据库回调
     *
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
     * .SQLiteDatabase)
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        executeStatements(helper.createDBTables(), db);
    }

    /*
     * (non-Javadoc)
     * 提高数据库版本回调
     *
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
     * .SQLiteDatabase, int, int)
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db,
                                int oldVersion, int newVersion) {
        AppUtil.log(helper.getTag(), "Upgrading database '" + helper.getDatabaseName() + "' from version " + oldVersion + " to " + newVersion);
        executeStatements(helper.dropDBTables(), db);
        onCreate(db);
    }
}
