/*
 * Stores QR payment orders in qrOrderTable, one row per orderSerial, each tied to a userAccount,
 * and maps rows to QrOrder objects. save and update use DatabaseHelper.recordExists on orderSerial
 * to choose between an insert and a full rewrite, and both write the same thirteen columns.
 * listByAccount lists one user's orders newest first. deleteBySerial removes one order and
 * deleteByAccount removes all of a user's orders. A single shared instance holds the
 * DatabaseHelper.
 */
package com.torderel.torderel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torderel.torderel.data.DatabaseHelper;
import com.torderel.torderel.data.QrOrderColumns;
import com.torderel.torderel.model.QrOrder;
import com.torderel.torderel.util.AppLog;

import java.util.ArrayList;

public class QrOrderDao {
    private static volatile QrOrderDao instance = null;
    private static final Object LOCK = new Object();
    private DatabaseHelper dbHelper;

    private QrOrderDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * The instance is built once under LOCK with double-checked locking, and only the first
     * caller's Context is used.
     */
    public static QrOrderDao getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new QrOrderDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 使用cursor获取数据
     *
     * @param c
     * @return QrOrder
     */
    public static QrOrder fromCursor(Cursor c) {
        QrOrder model = null;
        // Only a null cursor is rejected here; an empty cursor is not checked, so the cursor must
        // sit on a real row, which the moveToNext loop in listByAccount ensures.
        if (c == null) {
            AppLog.warn("QrOrderTableDao", "Cann't parse Cursor, bacause cursor is null or empty.");
        } else {
            model = new QrOrder();
            model.setQrId(c.getInt(c.getColumnIndex("_id")));
            model.setUserAccount(c.getString(c.getColumnIndex("userAccount")));
            model.setOrderSerial(c.getString(c.getColumnIndex("orderSerial")));
            model.setOrderStatus(c.getInt(c.getColumnIndex("orderStatus")));
            model.setCreateTime(c.getString(c.getColumnIndex("createTime")));
            model.setPayStatus(c.getInt(c.getColumnIndex("payStatus")));
            model.setProductName(c.getString(c.getColumnIndex("productName")));
            // orderMoney is read as an integer, while transMoney below is read as text, so the two
            // amounts keep different types in QrOrder.
            model.setOrderMoney(c.getInt(c.getColumnIndex("orderMoney")));

            model.setOrderType(c.getInt(c.getColumnIndex("orderType")));
            model.setReason(c.getString(c.getColumnIndex("reason")));
            model.setPayee(c.getString(c.getColumnIndex("payee")));
            model.setPayer(c.getString(c.getColumnIndex("payer")));
            model.setTransMoney(c.getString(c.getColumnIndex("transMoney")));
            model.setPayeeId(c.getString(c.getColumnIndex("payeeId")));
        }
        return model;
    }

    /**
     * 根据订单号删除订单
     *
     * @return
     */
    public int deleteBySerial(String orderSerial) {
        SQLiteDatabase SQLiteDatabase = dbHelper.getWritableDatabase();
        // Deletes the rows with this serial and returns how many were removed, 0 if none match.
        return SQLiteDatabase.delete("qrOrderTable", "orderSerial =? ", new String[]{orderSerial});
    }

    /**
     * 保存订单信息
     *
     * @param model
     * @return
     */
    public long save(QrOrder model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // If the serial exists, the result is update's changed-row count widened to long;
        // otherwise it is the new row id, or -1 if the insert fails.
        long rowId = -1;
        if (DatabaseHelper.recordExists("qrOrderTable", "orderSerial", model.getOrderSerial())) {
            rowId = update(model);
        } else {
            // _id is left for the database to assign, and every other column is taken from the
            // model.
            ContentValues values = new ContentValues();
            values.put("userAccount", model.getUserAccount());
            values.put("orderSerial", model.getOrderSerial());
            values.put("orderStatus", model.getOrderStatus());
            values.put("createTime", model.getCreateTime());
            values.put("payStatus", model.getPayStatus());
            values.put("productName", model.getProductName());
            values.put("orderMoney", model.getOrderMoney());

            values.put("orderType", model.getOrderType());
            values.put("reason", model.getReason());
            values.put("payee", model.getPayee());
            values.put("payer", model.getPayer());
            values.put("transMoney", model.getTransMoney());
            values.put("payeeId", model.getPayeeId());
            rowId = db.insert("qrOrderTable", null, values);
        }
        return rowId;
    }

    /**
     * 更新订单信息
     *
     * @param model
     * @return
     */
    public int update(QrOrder model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Stays -1 when no order has this serial; otherwise it becomes the number of rows changed.
        int updatedRows = -1;
        if (DatabaseHelper.recordExists("qrOrderTable", "orderSerial", model.getOrderSerial())) {
            ContentValues values = new ContentValues();
            values.put("userAccount", model.getUserAccount());
            // orderSerial is written back unchanged because it is the where key, so the order
            // keeps its identity.
            values.put("orderSerial", model.getOrderSerial());
            values.put("orderStatus", model.getOrderStatus());
            values.put("createTime", model.getCreateTime());
            values.put("payStatus", model.getPayStatus());
            values.put("productName", model.getProductName());
            values.put("orderMoney", model.getOrderMoney());

            values.put("orderType", model.getOrderType());
            values.put("reason", model.getReason());
            values.put("payee", model.getPayee());
            values.put("payer", model.getPayer());
            values.put("transMoney", model.getTransMoney());
            values.put("payeeId", model.getPayeeId());
            // Every column is replaced from the model, so callers must pass a fully filled-in
            // order rather than only the fields that changed.
            updatedRows = db.update("qrOrderTable", values, "orderSerial =? ", new String[]{model.getOrderSerial()});
        }
        return updatedRows;
    }

    /**
     * 删除用户下所有订单
     *
     * @param userAccount
     * @return
     */
    public int deleteByAccount(String userAccount) {
        SQLiteDatabase SQLiteDatabase = dbHelper.getWritableDatabase();
        // Removes every order of this account and returns how many were deleted.
        return SQLiteDatabase.delete("qrOrderTable", "userAccount =? ", new String[]{userAccount});
    }

    /**
     * 显示当前登录用户的交易记录
     *
     * @return
     */
    public ArrayList<QrOrder> listByAccount(String userAccount) {
        ArrayList<QrOrder> modelList = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows are sorted by the stored createTime values in descending order.
        Cursor c = db.query("qrOrderTable", QrOrderColumns.columns, "userAccount=? ", new String[]{userAccount}, null, null, "createTime desc ");
        if (c != null) {
            // The result is an empty list when the account has no orders, and null only when no
            // cursor comes back.
            modelList = new ArrayList<QrOrder>();
            try {
                // A parse error stops the loop and returns the orders read so far.
                while (c.moveToNext()) {
                    QrOrder model = QrOrderDao.fromCursor(c);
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
