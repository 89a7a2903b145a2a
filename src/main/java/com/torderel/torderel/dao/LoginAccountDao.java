/*
 * Keeps login accounts in loginAccountsTable, one row per accountUser, and maps each row to an
 * OrderDetail that also carries the account's delivery address. Account fields (user, password,
 * remembered flag, time) and address fields (name, mobile, province, city, address) are written by
 * separate methods. So save and update never touch the address, and updateProfile never touches
 * the account fields. save, clearRemembered and updateProfile check DatabaseHelper.recordExists on
 * accountUser first, and listRecent reads back the newest accounts by accounttime. One shared
 * instance wraps DatabaseHelper.
 */
package com.torderel.torderel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torderel.torderel.data.DatabaseHelper;
import com.torderel.torderel.data.LoginAccountColumns;
import com.torderel.torderel.model.OrderDetail;

import java.util.ArrayList;

public class LoginAccountDao {
    private static volatile LoginAccountDao instance = null;
    private static final Object LOCK = new Object();
    private DatabaseHelper dbHelper;

    private LoginAccountDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * The instance is built once under LOCK with double-checked locking, and only the first
     * caller's Context is used.
     */
    public static LoginAccountDao getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LoginAccountDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 使用cursor获取数据
     *
     * @param c
     * @return OrderDetail
     */
    public static OrderDetail fromCursor(Cursor c) {
        // Fills both the login fields and the address fields of OrderDetail from the row the
        // cursor is on, so the query projection must include all ten columns read here; _id
        // becomes the order id. A null or empty cursor gives null.
        OrderDetail model = null;
        if (c != null && c.getCount() != 0) {
            model = new OrderDetail();
            model.setOrderId(c.getInt(c.getColumnIndex("_id")));
            model.setUserName(c.getString(c.getColumnIndex("accountUser")));
            model.setPassword(c.getString(c.getColumnIndex("accountPassword")));
            model.setChecked(c.getInt(c.getColumnIndex("accountRemembered")));
            model.setTime(c.getString(c.getColumnIndex("accounttime")));

            model.setReceiverName(c.getString(c.getColumnIndex("name")));
            model.setReceiverMobile(c.getString(c.getColumnIndex("mobile")));
            model.setReceiverProvince(c.getString(c.getColumnIndex("province")));
            model.setReceiverCity(c.getString(c.getColumnIndex("city")));
            model.setReceiverAddress(c.getString(c.getColumnIndex("address")));
        } else {
            Log.w("LoginAccountsTableDao", "Cann't parse Cursor, bacause cursor is null or empty.");
        }
        return model;
    }

    /**
     * 更新登录账号信息
     *
     * @return
     */
    public int update(OrderDetail model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the four account columns are written, and the address columns keep their stored
        // values. There is no existence check here: if the user has no row, nothing changes and 0
        // is returned.
        ContentValues values = new ContentValues();
        values.put("accountUser", model.getUserName());
        values.put("accountPassword", model.getPassword());
        values.put("accountRemembered", model.getChecked());
        values.put("accounttime", model.getTime());

        // userName is both a written value and the where key, so this method cannot rename an
        // account.
        return db.update("loginAccountsTable", values, "accountUser =? ", new String[]{model.getUserName()});
    }

    /**
     * 清空密码
     *
     * @param userName
     * @return
     */
    public int clearRemembered(String userName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Stays -1 when the user has no row; otherwise it becomes the number of rows changed.
        int updatedRows = -1;
        if (DatabaseHelper.recordExists("loginAccountsTable", "accountUser", userName)) {
            ContentValues values = new ContentValues();
            values.put("accountUser", userName);
            // The password becomes an empty string and the remembered flag false, while
            // accounttime and the address stay as they were, so the account can still appear in
            // listRecent.
            values.put("accountPassword", "");
            values.put("accountRemembered", false);

            updatedRows = db.update("loginAccountsTable", values, "accountUser =? ", new String[]{userName});
        }
        return updatedRows;
    }

    /**
     * 读取最近登陆的5个账户(按时间降序排序)
     *
     * @return
     */
    public ArrayList<OrderDetail> listRecent() {
        ArrayList<OrderDetail> modelList = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The limit "5" caps the result at five rows, sorted by the stored accounttime values in
        // descending order.
        Cursor c = db.query("loginAccountsTable", LoginAccountColumns.columns, null, null, null, null, "accounttime DESC", "5");
        if (c != null) {
            // The result is an empty list when no accounts are stored, and null only when no
            // cursor comes back.
            modelList = new ArrayList<OrderDetail>();
            try {
                // A parse error stops the loop and returns the accounts read so far.
                while (c.moveToNext()) {
                    OrderDetail model = LoginAccountDao.fromCursor(c);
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
     * 保存或者更新登录账号信息
     *
     * @param model
     * @return
     */
    public long save(OrderDetail model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // If the user exists, the result is update's changed-row count widened to long; otherwise
        // it is the new row id, or -1 if the insert fails.
        long rowId = -1;
        if (DatabaseHelper.recordExists("loginAccountsTable", "accountUser", model.getUserName())) {
            rowId = update(model);
        } else {
            // A new row gets only the account columns; its address is filled in later through
            // updateProfile.
            ContentValues values = new ContentValues();
            values.put("accountUser", model.getUserName());
            values.put("accountPassword", model.getPassword());
            values.put("accountRemembered", model.getChecked());
            values.put("accounttime", model.getTime());
            rowId = db.insert("loginAccountsTable", null, values);
        }
        return rowId;
    }

    /**
     * 根据用户名查找用户信息
     *
     * @param userName
     * @return
     */
    public OrderDetail findByUser(String userName) {
        OrderDetail model = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("loginAccountsTable", LoginAccountColumns.columns, "accountUser =? ",
                new String[]{userName}, null, null, null);
        try {
            if (cursor != null) {
                // With no match the cursor has no first row, so moveToFirst is false and null is
                // returned.
                if (cursor.moveToFirst()) {
                    model = LoginAccountDao.fromCursor(cursor);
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
        return model;
    }

    /**
     * 根据用户名更新收货地址信息
     *
     * @return
     */
    public int updateProfile(OrderDetail model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Stays -1 when the user has no row, so an address can only be attached to an account that
        // was saved before.
        int updatedRows = -1;
        if (DatabaseHelper.recordExists("loginAccountsTable", "accountUser", model.getUserName())) {
            ContentValues values = new ContentValues();
            // Only the five address columns are written; password, remembered flag and time stay
            // as they are.
            values.put("name", model.getReceiverName());
            values.put("mobile", model.getReceiverMobile());
            values.put("province", model.getReceiverProvince());
            values.put("city", model.getReceiverCity());
            values.put("address", model.getReceiverAddress());
            updatedRows = db.update("loginAccountsTable", values, "accountUser =? ", new String[]{model.getUserName()});
        }
        return updatedRows;
    }

    /**
     * 根据用户名删除登录信息
     *
     * @return
     */
    public int deleteByUser(String userName) {
        SQLiteDatabase SQLiteDatabase = dbHelper.getWritableDatabase();
        // Deletes every row with this accountUser and returns how many were removed, 0 when none
        // match.
        return SQLiteDatabase.delete("loginAccountsTable", "accountUser =? ", new String[]{userName});
    }
}
