/*
 * Stores and reads app entries in the AppInfoTable SQLite table, one row per appId, through one
 * shared instance that holds the DatabaseHelper. Writes check first and then write:
 * DatabaseHelper.recordExists on appId decides whether save inserts a new row or hands off to
 * update. Both update and updateNotificationStatus do nothing unless that row already exists.
 * Reads run a query, move the cursor onto a row, turn each row into an AppInfo with fromCursor,
 * and close the cursor in a finally block.
 */
package com.torderel.torderel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.torderel.torderel.data.AppInfoColumns;
import com.torderel.torderel.data.DatabaseHelper;
import com.torderel.torderel.model.AppInfo;

import java.util.ArrayList;

public class AppInfoDao {
    /**
     * volatile makes a thread that sees a non-null instance also see its fully built fields, which
     * the double-checked locking in getInstance relies on.
     */
    private static volatile AppInfoDao instance = null;
    private static final Object LOCK = new Object();
    private DatabaseHelper dbHelper;

    private AppInfoDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * The instance is built once under LOCK, and only the Context from the first call is used;
     * later arguments are ignored. The inner null check stops two threads that both passed the
     * outer check from each building an instance.
     */
    public static AppInfoDao getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInfoDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 使用cursor获取数据
     *
     * @param c
     * @return AppInfo
     */
    public static AppInfo fromCursor(Cursor c) {
        // Reads whatever row the cursor is on, so callers must move the cursor first; the count
        // check rejects only null or empty results, which give null and a warning. Each column is
        // looked up by name, so a column missing from the query's projection makes getColumnIndex
        // return -1 and the getter then throws, which every caller here catches.
        AppInfo model = null;
        if (c != null && c.getCount() != 0) {
            model = new AppInfo();
            model.setId(c.getInt(c.getColumnIndex("_id")));
            model.setAppId(c.getString(c.getColumnIndex("appId")));
            model.setAppName(c.getString(c.getColumnIndex("appName")));
            model.setAppStatus(c.getInt(c.getColumnIndex("appStatus")));
            model.setPositionId(c.getInt(c.getColumnIndex("positionId")));

            model.setDrawableId(c.getInt(c.getColumnIndex("drawableId")));
            model.setNotificationId(c.getInt(c.getColumnIndex("notificationId")));
            model.setNotificationTitle(c.getString(c.getColumnIndex("notificationTitle")));
            model.setNotificationMsg(c.getString(c.getColumnIndex("notificationMsg")));
            model.setNotificationStatus(c.getInt(c.getColumnIndex("notificationStatus")));
        } else {
            Log.w("AppInfoModelDao", "Cann't parse Cursor, bacause cursor is null or empty.");
        }
        return model;
    }

    /**
     * 删除所有的应用信息
     *
     * @return
     */
    public int deleteAll() {
        // A null where clause deletes every row, and the result is the number of rows removed.
        SQLiteDatabase SQLiteDatabase = dbHelper.getWritableDatabase();
        return SQLiteDatabase.delete("AppInfoTable", null, null);
    }

    /**
     * 更新通知状态
     *
     * @param appId
     * @param newStatus
     */
    public int updateNotificationStatus(String appId, int newStatus) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Stays -1 when no row has this appId and no update is tried; otherwise it becomes the
        // number of rows the update changed.
        int updatedRows = -1;
        if (DatabaseHelper.recordExists("AppInfoTable", "appId", appId)) {
            ContentValues values = new ContentValues();
            values.put("notificationStatus", newStatus);
            updatedRows = db.update("AppInfoTable", values, "appId =? ", new String[]{appId});
        }
        return updatedRows;
    }

    /**
     * 保存或者更新应用配置信息
     *
     * @param model
     * @return
     */
    public long save(AppInfo model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The result is the new row id from insert (-1 if the insert fails), or, when appId
        // already exists, update's changed-row count widened to long. So a positive result is a
        // row id only on the insert path.
        long rowId = -1;
        if (DatabaseHelper.recordExists("AppInfoTable", "appId", model.getAppId())) {
            rowId = update(model);
        } else {
            ContentValues values = new ContentValues();
            values.put("appId", model.getAppId());
            values.put("appName", model.getAppName());
            values.put("appStatus", model.getAppStatus());
            values.put("positionId", model.getPositionId());

            values.put("drawableId", model.getDrawableId());
            values.put("notificationId", model.getNotificationId());
            values.put("notificationTitle", model.getNotificationTitle());
            values.put("notificationMsg", model.getNotificationMsg());
            rowId = db.insert("AppInfoTable", null, values);
        }
        return rowId;
    }

    /**
     * 根据APPID获取app信息
     *
     * @param appId
     * @return
     */
    public AppInfo getByAppId(String appId) {
        AppInfo model = null;
        // A null or empty appId skips the query, and the method returns null.
        if (!TextUtils.isEmpty(appId)) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("AppInfoTable", AppInfoColumns.columns, "appId=? ",
                    new String[]{appId}, null, null, null);
            try {
                if (cursor != null) {
                    // moveToFirst both positions the cursor for fromCursor and returns false when
                    // nothing matches, which leaves model null.
                    if (cursor.moveToFirst()) {
                        model = AppInfoDao.fromCursor(cursor);
                    }
                }
            } catch (Exception ex) {
                // 解析失败时返回 null
            } finally {
                // Closing in finally frees the cursor even when parsing throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return model;
    }

    /**
     * 更新app信息
     *
     * @param model
     * @return
     */
    public int update(AppInfo model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int updatedRows = -1;
        // When called from save, this repeats the existence lookup save already made before the
        // write happens.
        if (DatabaseHelper.recordExists("AppInfoTable", "appId", model.getAppId())) {
            ContentValues values = new ContentValues();
            // appId is written back unchanged because it is also the where key, so the row keeps
            // its identity.
            values.put("appId", model.getAppId());
            values.put("appName", model.getAppName());
            values.put("appStatus", model.getAppStatus());
            values.put("positionId", model.getPositionId());

            values.put("drawableId", model.getDrawableId());
            values.put("notificationId", model.getNotificationId());
            values.put("notificationTitle", model.getNotificationTitle());
            values.put("notificationMsg", model.getNotificationMsg());
            updatedRows = db.update("AppInfoTable", values, "appId =? ", new String[]{model.getAppId()});
        }
        return updatedRows;
    }

    /**
     * 读取状态不等于指定状态的APP(按位置排序)
     *
     * @return
     */
    public ArrayList<AppInfo> listExcludingStatus(String exceludeingStatus) {
        // Stays null only if the query gives no cursor; with no matching rows the result is an
        // empty list.
        ArrayList<AppInfo> modelList = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The excluded status is bound as a string argument, and rows come back sorted by
        // positionId ascending. For example, passing "0" lists every app whose appStatus is not 0,
        // lowest positionId first.
        Cursor c = db.query("AppInfoTable", AppInfoColumns.columns, "appStatus !=? ", new String[]{exceludeingStatus}, null, null, "positionId");
        if (c != null) {
            modelList = new ArrayList<AppInfo>();
            try {
                // moveToNext from the starting before-first position visits each row once; an
                // exception partway through stops the loop and returns the rows already added.
                while (c.moveToNext()) {
                    AppInfo model = AppInfoDao.fromCursor(c);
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

}
