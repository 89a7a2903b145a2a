/*
 * Records the phone numbers entered for each account in PhoneNumRecordTable, where a row is
 * identified by the pair of accountUser and phoneNumber rather than by a single column. save calls
 * exists on that pair to choose between inserting a row and refreshing it through update. update
 * checks the pair again and rewrites its phoneNumberTime. listByAccount returns one user's numbers
 * newest first, up to a limit the caller chooses. delete2 removes one pair and deleteAll removes
 * every row. One shared instance wraps DatabaseHelper.
 */
package com.torderel.torderel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torderel.torderel.data.DatabaseHelper;
import com.torderel.torderel.data.PhoneNumRecordColumns;
import com.torderel.torderel.model.SessionInfo;

import java.util.ArrayList;

public class PhoneNumRecordDao {
    private static volatile PhoneNumRecordDao instance = null;
    private static final Object LOCK = new Object();
    private DatabaseHelper dbHelper;

    private PhoneNumRecordDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * The instance is built once under LOCK with double-checked locking, and only the first
     * caller's Context is used.
     */
    public static PhoneNumRecordDao getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PhoneNumRecordDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 使用cursor获取数据
     *
     * @param c
     * @return SessionInfo
     */
    public static SessionInfo fromCursor(Cursor c) {
        SessionInfo model = null;
        if (c != null && c.getCount() != 0) {
            model = new SessionInfo();
            // _id becomes the account id, and the time column is read as a string.
            model.setAccountId(c.getInt(c.getColumnIndex("_id")));
            model.setUserName(c.getString(c.getColumnIndex("accountUser")));
            model.setPhoneNum(c.getString(c.getColumnIndex("phoneNumber")));
            model.setTime(c.getString(c.getColumnIndex("phoneNumberTime")));
        } else {
            Log.w("PhoneNumRecordTableDao", "Cann't parse Cursor, bacause cursor is null or empty.");
        }
        return model;
    }

    /**
     * 删除所有
     *
     * @return
     */
    public int deleteAll() {
        SQLiteDatabase SQLiteDatabase = dbHelper.getWritableDatabase();
        // Deletes the records of every user and returns how many were removed.
        return SQLiteDatabase.delete("PhoneNumRecordTable", null, null);
    }

    /**
     * 保存或者更新手机号记录
     *
     * @return
     */
    public long save(SessionInfo model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // An existing pair is only updated, so saving the same user and number twice keeps one row
        // with the later time. Example: saving user "a" with number "1" at time "t1" and again at
        // "t2" leaves a single row whose time is "t2".
        long rowId = -1;
        // The arguments must come in the order user, then number, to match the placeholders in
        // exists.
        if (exists("PhoneNumRecordTable", new String[]{model.getUserName(), model.getPhoneNum()})) {
            rowId = update(model);
        } else {
            ContentValues values = new ContentValues();
            values.put("accountUser", model.getUserName());
            values.put("phoneNumber", model.getPhoneNum());
            values.put("phoneNumberTime", model.getTime());
            rowId = db.insert("PhoneNumRecordTable", null, values);
        }
        return rowId;
    }

    /**
     * 读取指定用户的手机号(按时间降序, 最多showTs条)
     *
     * @param userName
     * @return
     */
    public ArrayList<SessionInfo> listByAccount(String userName, String showTs) {
        ArrayList<SessionInfo> modelList = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // showTs is passed as the LIMIT clause, so "3" returns at most three rows, newest
        // phoneNumberTime first; null leaves the result unlimited.
        Cursor c = db.query("PhoneNumRecordTable", PhoneNumRecordColumns.columns, "accountUser =? ",
                new String[]{userName}, null, null, "phoneNumberTime DESC", showTs);
        if (c != null) {
            // The result is an empty list when the user has no records, and null only when no
            // cursor comes back.
            modelList = new ArrayList<SessionInfo>();
            try {
                // A parse error stops the loop and returns the records read so far.
                while (c.moveToNext()) {
                    SessionInfo model = PhoneNumRecordDao.fromCursor(c);
                    if (model != null) {
                        modelList.add(model);
                    }
                }
            } catch (Exception ex) {
                // 读取出错时返回已读取的记录
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return modelList;
    }

    /**
     * Returns true when some row of tableName has accountUser equal to whereArgs[0] and
     * phoneNumber equal to whereArgs[1]. The column names are fixed, so tableName must have both
     * columns. Any query or cursor error counts as no match and gives false.
     */
    public boolean exists(String tableName, String[] whereArgs) {
        boolean exists = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(tableName, new String[]{"_id"}, "accountUser =? AND phoneNumber =? ", whereArgs, null, null, null);
        try {
            if (cursor != null) {
                // moveToFirst is true exactly when the query returned at least one row.
                exists = cursor.moveToFirst();
            }
        } catch (Exception ex) {
            // 查询出错时按不存在处理
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * 更新手机号
     *
     * @param model
     * @return
     */
    public int update(SessionInfo model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int updatedRows = -1;
        // Stays -1 when the pair is missing; otherwise it becomes the number of rows changed.
        if (exists("PhoneNumRecordTable", new String[]{model.getUserName(), model.getPhoneNum()})) {
            ContentValues values = new ContentValues();
            // User and number are written back with their own values because they form the where
            // key, so in effect only phoneNumberTime changes.
            values.put("accountUser", model.getUserName());
            values.put("phoneNumber", model.getPhoneNum());
            values.put("phoneNumberTime", model.getTime());
            updatedRows = db.update("PhoneNumRecordTable", values,
                    "accountUser =? AND phoneNumber =? ", new String[]{model.getUserName(), model.getPhoneNum()});
        }
        return updatedRows;
    }

    /**
     * 删除手机号
     *
     * @param userName
     * @param phoneNum
     * @return
     */
    public int delete2(String userName, String phoneNum) {
        SQLiteDatabase SQLiteDatabase = dbHelper.getWritableDatabase();
        // Removes only the row for this user and number pair and returns the count removed, 0 if
        // there is none.
        return SQLiteDatabase.delete("PhoneNumRecordTable", "accountUser =? AND phoneNumber =? ",
                new String[]{userName, phoneNum});
    }
}
